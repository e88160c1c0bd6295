/*
 * Passes a cause exception and an int code to BaseException unchanged.
 */
package unnamed;

public final class ErrorWrapper extends BaseException {
    public ErrorWrapper(Exception cause, int code) {
        super(cause, code);
    }
}
