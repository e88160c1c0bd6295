/*
 * Deferred action for one transferred file in TransferActivity. Action 0 removes the file from the
 * store and from the activity's sent list; any other value opens the file's URI in the in-app
 * viewer or an external app. Both paths throw through throwUninitialized when the activity's
 * transferContext is unset, and both return z07.a.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.zenveria.app.R;
import com.zenveria.app.transfer.TransferActivity;
import com.zenveria.app.viewer.DocumentViewerActivity;

import java.util.LinkedHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

public final class TransferFileAction implements Function0 {
    public final byte action;
    public final TransferActivity activity;
    public final TransferFile item;
    
    public TransferFileAction(final TransferActivity activity, final TransferFile item, final byte action) {
        super();
        this.action = action;
        this.activity = activity;
        this.item = item;
    }
    
    @Override
    public final Object invoke() {
        switch (this.action) {
            case 0: {
                final TransferFile item = this.item;
                final TransferActivity activity = this.activity;
                final TransferStore transferContext = activity.transferContext;
                if (transferContext == null) {
                    Objects2.throwUninitialized("store");
                    throw null;
                }
                final String id = item.id;
                // Removes from the store's extra list every entry that a StringPredicate built
                // from this item's id accepts, then drops the item from sentFiles.
                CollectionsKt.removeAll((CopyOnWriteArrayList)transferContext.extra, new StringPredicate(id, (byte)17));
                activity.sentFiles.remove(item);
                return z07.a;
            }
            default: {
                final TransferActivity activity = this.activity;
                final TransferFile item = this.item;
                final int defaultCode = TransferActivity.DEFAULT_CODE;
                final TransferStore transferContext = activity.transferContext;
                if (transferContext == null) {
                    Objects2.throwUninitialized("store");
                    throw null;
                }
                final Uri uri;
                // The URI is read while holding the state map's monitor, and transferContext is
                // read again inside the lock. A file with no recorded URI leads to no action.
                synchronized ((LinkedHashMap)transferContext.state) {
                    final TransferStore currentContext = activity.transferContext;
                    if (currentContext == null) {
                        Objects2.throwUninitialized("store");
                        throw null;
                    }
                    uri = (Uri)((LinkedHashMap)currentContext.state).get(item.id);
                }
                if (uri != null) {
                    // When TypeResolver recognises the name and MIME type, DocumentViewerActivity
                    // opens the file. Flag 1 is FLAG_GRANT_READ_URI_PERMISSION, so the viewer can
                    // read the URI.
                    if (TypeResolver.resolve(item.name, item.mimeType) != null) {
                        final Intent intent = new Intent(activity, DocumentViewerActivity.class).setDataAndType(uri, item.mimeType).putExtra("url", (String)null).addFlags(1);
                        activity.startActivity(intent);
                    }
                    else {
                        try {
                            final Intent intent = new Intent("android.intent.action.VIEW");
                            final String mimeType = item.mimeType;
                            activity.startActivity(intent.setDataAndType(uri, mimeType == null ? "*/*" : mimeType).addFlags(1));
                        }
                        catch (final ActivityNotFoundException ex) {
                            // When no app can handle the intent, a short toast reports it and the
                            // exception goes no further.
                            Toast.makeText(activity, R.string.downloads_no_app, 0).show();
                        }
                    }
                }
                return z07.a;
            }
        }
    }
}
