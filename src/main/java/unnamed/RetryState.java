/*
 * Adds a mutable retry flag and retry count to BaseState.
 */
package unnamed;

public final class RetryState extends BaseState {

    public boolean isRetrying;
    public int retryCount;
}
