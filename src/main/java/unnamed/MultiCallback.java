/*
 * Adapter that lets one object serve as an activity-result, permission-request or palette
 * callback, with owner cast to whatever the invoked callback expects. Permission results reach a
 * Function1 as a Boolean, and palette results set a BrowserChromeClient's placeholder colour; both
 * ignore kind. Activity results switch on kind: 0 opens a picked media Uri in MediaHubActivity, 15
 * registers picked files with TransferActivity's store, and every other kind starts a script
 * import in UserScriptsActivity. The owner's type must match the callback and kind used, or the
 * cast fails with a ClassCastException.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import androidx.activity.result.ActivityResultCallback;
import androidx.compose.runtime.snapshots.SnapshotStateList;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.palette.graphics.Palette;

import com.permissionx.guolindev.callback.RequestCallback;

import com.zenveria.app.media.player.MediaHubActivity;
import com.zenveria.app.transfer.TransferActivity;
import com.zenveria.app.userscript.manager.UserScriptsActivity;
import com.google.android.material.internal.CheckableImageButton;
import com.permissionx.guolindev.callback.RequestCallback;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

public final class MultiCallback implements ActivityResultCallback, RequestCallback, Palette.PaletteAsyncListener {
    public final byte kind;
    public final Object owner;

    /**
     * Argument order is owner then kind; kind matters only to onActivityResult.
     */
    public MultiCallback(final Object owner, final byte kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onResult(final boolean b, final List arrayList, final List list) {
        // Both lists are ignored; only the overall grant flag b reaches the handler.
        final Function1 handler = (Function1)this.owner;
        if (b) {
            handler.invoke(Boolean.TRUE);
        } else {
            handler.invoke(Boolean.FALSE);
        }
    }

    /**
     * Kind 12 (BrowserChromeClient): the colours of a page's favicon are known; its most vibrant
     * colour (else its dominant one, else the accent colour) becomes the tab's colour.
     */
    @Override
    public void onGenerated(final Palette palette) {
        final BrowserChromeClient client = (BrowserChromeClient)this.owner;
        int color = client.accentColor;
        if (palette != null) {
            color = palette.getVibrantColor(palette.getDominantColor(client.accentColor));
        }
        client.iconPlaceholder.setValue(color);
    }

    @Override
    public void onActivityResult(final Object result) {
        switch (this.kind) {
            case 0: {
                // Kind 0: result is a single Uri, and when it is null nothing happens.
                final MediaHubActivity activity = (MediaHubActivity)this.owner;
                final Uri uri = (Uri)result;
                final int flags = MediaHubActivity.defaultFlags;
                if (uri != null) {
                    try {
                        // Flag 1 is FLAG_GRANT_READ_URI_PERMISSION, asking to keep read access
                        // beyond this one result.
                        activity.getContentResolver().takePersistableUriPermission(uri, 1);
                    } catch (Throwable ignored) {
                        // the grant may not be persistable; the file can still be opened once
                    }
                    String displayName = null;
                    try {
                        // Only the display-name column is requested; displayName stays null if the
                        // cursor has no row.
                        final Cursor cursor = activity.getContentResolver()
                                .query(uri, new String[]{"_display_name"}, null, null, null);
                        if (cursor != null) {
                            try {
                                if (cursor.moveToFirst()) {
                                    displayName = cursor.getString(0);
                                }
                            } catch (Throwable e) {
                                // On a read error the cursor and the error go to nb1.B and the
                                // error is rethrown, so the outer catch sets the name to null.
                                nb1.B(cursor, e);
                                throw e;
                            }
                            // The cursor is closed here only when reading succeeded.
                            cursor.close();
                        }
                    } catch (Throwable e) {
                        displayName = null;
                    }
                    // The player gets the Uri, the name, which may be null, and the MIME type the
                    // resolver reports, which may also be null.
                    activity.openPlayer(uri, displayName, activity.getContentResolver().getType(uri), null);
                }
                return;
            }
            case 15: {
                final TransferActivity activity = (TransferActivity)this.owner;
                // Kind 15: result is a list of Uris, and each becomes one TransferFile in list
                // order; an empty list adds nothing.
                final List<Uri> uris = (List<Uri>)result;
                final int code = TransferActivity.DEFAULT_CODE;
                for (final Uri uri : uris) {
                    final SnapshotStateList sentFiles = activity.sentFiles;
                    final TransferStore store = activity.transferContext;
                    // A missing transferContext ends the loop: xd3.U is called with "store" and
                    // throw null raises a NullPointerException, after files from earlier Uris were
                    // already added.
                    if (store == null) {
                        xd3.U("store");
                        throw null;
                    }
                    final Context context = (TransferActivity)store.source;
                    // -1 marks an unknown size, kept when there is no row, when the size column is
                    // null or when the query fails.
                    long size = -1L;
                    String name = null;
                    try {
                        final Cursor cursor = context.getContentResolver()
                                .query(uri, new String[]{"_display_name", "_size"}, null, null, null);
                        if (cursor != null) {
                            try {
                                if (cursor.moveToFirst()) {
                                    name = cursor.getString(0);
                                    if (!cursor.isNull(1)) {
                                        size = cursor.getLong(1);
                                    }
                                }
                            } catch (Throwable e) {
                                nb1.B(cursor, e);
                                throw e;
                            }
                            cursor.close();
                        }
                    } catch (RuntimeException e) {
                        // keep whatever was read before the failure
                    }
                    // Without a provider name, the part of the last path segment after its final
                    // slash is used, e.g. "docs/a.pdf" gives "a.pdf" and "a.pdf" stays whole; with
                    // no segment at all the name is "file".
                    if (name == null) {
                        final String lastPathSegment = uri.getLastPathSegment();
                        if (lastPathSegment != null) {
                            name = StringsKt.substringAfterLast(lastPathSegment, '/', lastPathSegment);
                        } else {
                            name = null;
                        }
                        if (name == null) {
                            name = "file";
                        }
                    }
                    // The id is the first 12 characters of a random UUID string: eight hex digits,
                    // a hyphen and three more hex digits.
                    final String uuid = UUID.randomUUID().toString();
                    final String id = StringsKt.take(uuid, 12);
                    final String type = context.getContentResolver().getType(uri);
                    // The same TransferFile goes into store.extra paired with its Uri and into the
                    // snapshot list sentFiles, so both hold every picked file.
                    final TransferFile file = new TransferFile(id, name, size, type);
                    ((CopyOnWriteArrayList)store.extra).add(new TransferFileUri(file, uri));
                    sentFiles.add(file);
                }
                return;
            }
            default: {
                // Any other kind: a non-null Uri starts importScripts on the activity's lifecycle
                // scope through nb1.Z, and a null Uri does nothing.
                final UserScriptsActivity activity = (UserScriptsActivity)this.owner;
                final Uri uri = (Uri)result;
                final int state = UserScriptsActivity.INITIAL_STATE;
                if (uri != null) {
                    nb1.Z(LifecycleOwnerKt.getLifecycleScope(activity), null, null, ScriptImportCoroutine.Blocks.INSTANCE.importScripts(activity, uri), 3);
                }
                return;
            }
        }
    }
}
