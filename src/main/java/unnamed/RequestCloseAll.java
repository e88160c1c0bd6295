/*
 * Request subtype holding a fresh j71 and printing as RequestCloseAll.
 */
package unnamed;

public final class RequestCloseAll extends Request {
    public final j71 pendingRequests = new j71();

    @Override
    public final String toString() {
        return "RequestCloseAll";
    }
}
