package unnamed;

import android.os.Build;
import android.os.Bundle;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.view.inputmethod.InputContentInfo;

/**
 * Lets a listener handle committed content before the wrapped connection sees it.
 */
public final class ContentCommitConnection extends InputConnectionWrapper {
    public final ContentCommitListener listener;

    public ContentCommitConnection(InputConnection inputConnection, ContentCommitListener listener) {
        super(inputConnection, false);
        this.listener = listener;
    }

    @Override // android.view.inputmethod.InputConnectionWrapper, android.view.inputmethod.InputConnection
    public final boolean commitContent(InputContentInfo inputContentInfo, int flags, Bundle bundle) {
        TypedWrapper typedWrapper;
        // InputContentInfo exists only from API 25, so older devices pass null to the listener.
        if (inputContentInfo != null && Build.VERSION.SDK_INT >= 25) {
            typedWrapper = new TypedWrapper(new ContentInfoWrapper(inputContentInfo), (byte) 29);
        } else {
            typedWrapper = null;
        }
        // A true result consumes the content. Otherwise the wrapped connection handles it.
        if (this.listener.onCommitContent(typedWrapper, flags, bundle)) {
            return true;
        }
        return super.commitContent(inputContentInfo, flags, bundle);
    }
}
