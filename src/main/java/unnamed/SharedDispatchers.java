/*
 * Holds two static LazyHolder instances, one built from a FactoryFunction and one from
 * SingletonFactory.INSTANCE.
 */
package unnamed;

public abstract class SharedDispatchers {
  public static final LazyHolder primaryDispatcher =

      new LazyHolder(new FactoryFunction((byte) 20), (byte) 0);

  public static final LazyHolder secondaryDispatcher =

      new LazyHolder(SingletonFactory.INSTANCE, (byte) 0);
}
