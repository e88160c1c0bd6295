package unnamed;

import java.net.ServerSocket;
import java.util.concurrent.ExecutorService;

/**
 * The transfer page's server: the store of offered and received files, the access key every
 * request must carry (?k=), the callback told of each received file, and, while it runs, the
 * listening socket and the pool that serves the connections (TransferActivity opens and closes
 * them).
 */
public final class PolymorphicHolder {
    public final TransferStore store;
    public final String key;
    public final TransferCallback callback;
    public ServerSocket serverSocket;
    public ExecutorService executor;

    public PolymorphicHolder(TransferStore store, String key, TransferCallback callback) {
        this.store = store;
        this.key = key;
        this.callback = callback;
    }
}
