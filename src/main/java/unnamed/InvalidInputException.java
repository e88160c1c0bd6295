/*
 * Unchecked exception that carries only a message, so throwers need not declare it.
 */
package unnamed;

public final class InvalidInputException extends RuntimeException {
    public InvalidInputException(String message) {
        super(message);
    }
}
