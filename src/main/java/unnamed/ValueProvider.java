package unnamed;

/**
 * provideValue's result depends on the implementing class.
 */
public interface ValueProvider extends wp1 {
    Object provideValue();
}
