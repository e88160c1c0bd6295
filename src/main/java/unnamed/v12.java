package unnamed;

/**
 * The minified name of the throw helpers that compiled Kotlin's check/require failures call: each
 * member throws the exception the original call site threw.
 */
public final class v12 {
    private v12() {
    }

    /** check(...) / error(...): IllegalStateException. */
    public static void m(String message) {
        throw new IllegalStateException(message);
    }

    /** require(...): IllegalArgumentException. */
    public static void j(String message) {
        throw new IllegalArgumentException(message);
    }

    /** require(...) with a built message: IllegalArgumentException. */
    public static void h(String message) {
        throw new IllegalArgumentException(message);
    }
}
