/*
 * Wraps a Throwable as a value in the public exception field.
 */
package unnamed;

public final class ErrorResult {
    public final Throwable exception;

    public ErrorResult(Throwable th) {
        this.exception = th;
    }
}
