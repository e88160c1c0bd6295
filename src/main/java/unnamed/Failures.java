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

    public static void error(String message) {
        throw new IllegalStateException(message);
    }

    /** Kotlin's check/error: IllegalStateException with the message. */
    public static void fail() {
        throw new IllegalStateException();
    }

    public static void illegalState(String message) {
        throw new IllegalStateException(message);
    }

    public static void noSuchElement() {
        throw new java.util.NoSuchElementException();
    }

    public static void noSuchElement(String message) {
        throw new java.util.NoSuchElementException(message);
    }

    public static void noWhenBranch() {
        throw new kotlin.NoWhenBranchMatchedException();
    }
}
