/*
 * Pairs a persistence flag with a level narrowed to a byte; the factories fix the flag, and a
 * level such as 300 wraps to 44.
 */
package unnamed;

public final class CacheMode {
   public final boolean persistent;
   public final byte level;

   public CacheMode(int size, boolean isValidate) {
      this.persistent = isValidate;
      this.level = (byte)size;
   }

   public static CacheMode ofNonPersistent(int size) {
      return new CacheMode(size, false);
   }

   public static CacheMode ofPersistent(int size) {
      return new CacheMode(size, true);
   }
}
