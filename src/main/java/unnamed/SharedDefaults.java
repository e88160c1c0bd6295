/*
 * Holds one WrappedConverter, built around a SimpleConverter once when the class loads and shared
 * by every user.
 */
package unnamed;

public abstract class SharedDefaults {
    public static final WrappedConverter DEFAULT_CONVERTER;

    static {
        SimpleConverter converter = new SimpleConverter((byte) 2);
        DEFAULT_CONVERTER = new WrappedConverter(converter, (byte) 1);
    }
}
