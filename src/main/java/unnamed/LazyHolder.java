/*
 * Stores a provider and two volatile cache slots, both null until assigned.
 */
package unnamed;

public final class LazyHolder {
   public final HolderProvider provider;
   public volatile ServiceHolder cachedSecond;
   public volatile StateHolder2 cachedFirst;

   public LazyHolder(HolderProvider provider) {
      this.provider = provider;
   }
}
