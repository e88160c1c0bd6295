package unnamed;

/**
 * The name the decompiled code gives the throw helpers that Kotlin's check, error and require
 * compile to: each member throws the exception the library would.
 */
public final class Failures {
    private Failures() {
    }

    public static void unexpected(Object value, String message) {
        throw new IllegalStateException(message + value);
    }
}
