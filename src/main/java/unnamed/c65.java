/*
 * Abstract checked exception base; fillInStackTrace captures nothing and returns null, and the
 * static fields hold a test-classpath property check and an empty frame array.
 */
package unnamed;

// Base exception that never records a stack trace.
public abstract class c65 extends Exception {
    public static final boolean X = System.getProperty("surefire.test.class.path") != null;
    public static final StackTraceElement[] Y = new StackTraceElement[0];

    @Override
    public final Throwable fillInStackTrace() {
        synchronized (this) {}
        return null;
    }

    public c65() {}

    public c65(Throwable cause) {
        super(cause);
    }
}
