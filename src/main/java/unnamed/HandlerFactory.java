package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * Shared factory that wraps a new Handler in a TaskQueue.
 */
public final class HandlerFactory {
    public static final HandlerFactory INSTANCE = new HandlerFactory();

    public final TaskQueue createHandlerWrapper(Looper looper, Handler.Callback callback) {
        return new TaskQueue(new Handler(looper, callback));
    }
}
