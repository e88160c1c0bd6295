package unnamed;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.zenveria.app.transfer.TransferActivity;

/**
 * Told by the transfer server of each file it received (kind 0, the only one the page makes): the
 * uri is recorded in the store under the file's id, and the file joins the page's received list
 * on the main thread.
 */
public final class TransferCallback {
    public final TransferActivity activity;
    public final byte kind;

    public TransferCallback(TransferActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    public void onReceived(TransferFile file, Uri uri) {
        TransferStore store = activity.transferContext;
        synchronized (store.state) {
            store.state.put(file.id, uri);
        }
        new Handler(Looper.getMainLooper()).post(() -> activity.receivedFiles.add(file));
    }
}
