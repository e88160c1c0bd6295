/*
 * Callback that takes a Payload and may throw any checked exception.
 */
package unnamed;

public interface ThrowingConsumer {
    /**
     * The caller must handle or propagate whatever this throws.
     */
    void accept(Payload v) throws Exception;
}
