/*
 * Wraps an InputConnection so that commitContent calls go first to the stored listener, and the
 * call reaches the wrapped connection only when the listener returns false.
 */
package unnamed;

import android.os.Build;
import android.os.Bundle;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.view.inputmethod.InputContentInfo;
import androidx.core.view.inputmethod.InputConnectionCompat;
import androidx.core.view.inputmethod.InputContentInfoCompat;

public final class ContentCommitConnection extends InputConnectionWrapper {
    public final InputConnectionCompat.OnCommitContentListener listener;

    public ContentCommitConnection(InputConnection inputConnection, InputConnectionCompat.OnCommitContentListener listener) {
        // Passing false means the target is not mutable, so setTarget cannot later swap this
        // connection for another.
        super(inputConnection, false);
        this.listener = listener;
    }

    @Override // android.view.inputmethod.InputConnectionWrapper, android.view.inputmethod.InputConnection
    public final boolean commitContent(InputContentInfo inputContentInfo, int flags, Bundle bundle) {
        InputContentInfoCompat typedWrapper;
        // The info is wrapped only on API 25 and up. On older versions, or when the info is null,
        // the listener receives null.
        if (inputContentInfo != null && Build.VERSION.SDK_INT >= 25) {
            typedWrapper = InputContentInfoCompat.wrap(inputContentInfo);
        } else {
            typedWrapper = null;
        }
        if (this.listener.onCommitContent(typedWrapper, flags, bundle)) {
            return true;
        }
        return super.commitContent(inputContentInfo, flags, bundle);
    }
}
