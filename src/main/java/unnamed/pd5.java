package unnamed;

/**
 * The minified name of the throw helpers the compiled code calls: each member throws the
 * exception the original call site threw.
 */
public final class pd5 {
    private pd5() {
    }

    public static void d() {
        throw new IllegalArgumentException();
    }

    /** A view binding found no view with the id: NullPointerException. */
    public static void e(String message) {
        throw new NullPointerException(message);
    }

    /** first() of an empty CharSequence: NoSuchElementException. */
    public static void j(String message) {
        throw new java.util.NoSuchElementException(message);
    }

    public static void i() {
        throw new IllegalStateException();
    }
}
