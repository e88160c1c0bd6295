package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import androidx.activity.result.ActivityResultCallback;
import androidx.camera.core.ImageInfo;
import androidx.camera.core.ImageProxy;
import androidx.camera.core.impl.CameraCaptureMetaData;
import androidx.camera.core.impl.CameraCaptureResult;
import androidx.camera.core.impl.ImageReaderProxy;
import androidx.camera.core.internal.CameraCaptureResultImageInfo;
import androidx.compose.runtime.snapshots.SnapshotStateList;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import androidx.lifecycle.LifecycleOwnerKt;

import com.zenveria.app.media.player.MediaHubActivity;
import com.zenveria.app.transfer.TransferActivity;
import com.zenveria.app.userscript.manager.UserScriptsActivity;
import com.google.android.material.internal.CheckableImageButton;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

/**
 * One object serves several callback interfaces. kind picks the branch, and owner is cast to a
 * different type in each method, so kind and owner must match the method that will be called.
 */
public final class MultiCallback implements ActivityResultCallback, ImageReaderProxy.OnImageAvailableListener, sq2, ja5, b01, vc1, bi4, wa5, OnApplyWindowInsetsListener {
    public final byte kind;
    public final Object owner;

    public MultiCallback(final Object owner, final byte kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void a(final boolean b, final ArrayList arrayList, final ArrayList list) {
        final Function1 handler = (Function1)this.owner;
        // Only the flag is forwarded; both lists are ignored.
        if (b) {
            handler.invoke(Boolean.TRUE);
        } else {
            handler.invoke(Boolean.FALSE);
        }
    }

    @Override
    public void accept(final Object o) {
        ((h83)this.owner).b((ug1)o);
    }

    @Override
    public Object apply_2(final Object o) {
        final j84 params = (j84)this.owner;
        final xu6 value = (xu6)o;
        if (value == null) {
            return null;
        }
        // A null value stays null. When bit 0x400 of params.b is set, values for which
        // f41.e(value.g) holds are dropped as null.
        if ((params.b & 0x400) != 0x0) {
            if (f41.e(value.g)) {
                return null;
            }
        }
        return value;
    }

    @Override
    public void b(final long n, final wo4 wo) {
        final byte kind = this.kind;
        final jl5 target = (jl5)this.owner;
        switch (kind) {
            default: {
                jj1.j(n, wo, target.c);
                return;
            }
            // Kind 7 uses jj1.i; every other kind uses jj1.j.
            case 7: {
                jj1.i(n, wo, target.c);
                return;
            }
        }
    }

    @Override
    public void onActivityResult(final Object result) {
        switch (this.kind) {
            case 0: {
                final MediaHubActivity activity = (MediaHubActivity)this.owner;
                final Uri uri = (Uri)result;
                final int flags = MediaHubActivity.defaultFlags;
                // A null uri means nothing was picked, so nothing opens.
                if (uri != null) {
                    try {
                        activity.getContentResolver().takePersistableUriPermission(uri, 1);
                    } catch (Throwable ignored) {
                        // the grant may not be persistable; the file can still be opened once
                    }
                    // Stays null when the query fails or returns no rows, and openPlayer then gets
                    // a null name.
                    String displayName = null;
                    try {
                        final Cursor cursor = activity.getContentResolver()
                                .query(uri, new String[]{"_display_name"}, null, null, null);
                        if (cursor != null) {
                            try {
                                if (cursor.moveToFirst()) {
                                    displayName = cursor.getString(0);
                                }
                            } catch (Throwable e) {
                                nb1.B(cursor, e);
                                throw e;
                            }
                            cursor.close();
                        }
                    } catch (Throwable e) {
                        displayName = null;
                    }
                    // getType may return null for an unknown type.
                    activity.openPlayer(uri, displayName, activity.getContentResolver().getType(uri), null);
                }
                return;
            }
            case 15: {
                final TransferActivity activity = (TransferActivity)this.owner;
                final List<Uri> uris = (List<Uri>)result;
                final int code = TransferActivity.DEFAULT_CODE;
                for (final Uri uri : uris) {
                    final SnapshotStateList sentFiles = activity.sentFiles;
                    final TransferStore store = activity.transferContext;
                    // A missing store stops the whole batch, but files handled earlier in the loop
                    // stay added.
                    if (store == null) {
                        xd3.U("store");
                        throw null;
                    }
                    final Context context = (TransferActivity)store.source;
                    // -1 means the size is unknown. It is kept when the size column is null or the
                    // query fails.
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
                    // The name falls back to the uri's last path segment, and to "file" when there
                    // is no segment.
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
                    // Every pick gets a fresh random id, so picking the same uri twice yields two
                    // separate entries.
                    final String uuid = UUID.randomUUID().toString();
                    final String id = StringsKt.take(uuid, 12);
                    final String type = context.getContentResolver().getType(uri);
                    final TransferFile file = new TransferFile(id, name, size, type);
                    ((CopyOnWriteArrayList)store.extra).add(new TransferFileUri(file, uri));
                    sentFiles.add(file);
                }
                return;
            }
            // Covers every kind except 0 and 15; a null uri is ignored.
            default: {
                final UserScriptsActivity activity = (UserScriptsActivity)this.owner;
                final Uri uri = (Uri)result;
                final int state = UserScriptsActivity.INITIAL_STATE;
                if (uri != null) {
                    nb1.Z(LifecycleOwnerKt.getLifecycleScope(activity), null, null, new ScriptImportCoroutine(activity, uri, null), 3);
                }
                return;
            }
        }
    }

    @Override
    public void d() {
        final CheckableImageButton g0 = ((f16)this.owner).g0;
        z92.h0(g0, g0.getContentDescription());
    }

    public void e() {
        final wq2 observer = (wq2)this.owner;
        // The read-modify-write of rx5.h runs under rx5.c, so concurrent additions cannot
        // overwrite each other.
        synchronized (rx5.c) {
            rx5.h = x41.s0(rx5.h, observer);
        }
    }

    @Override
    public void onImageAvailable(final ImageReaderProxy reader) {
        switch (this.kind) {
            case 1: {
                final q44 target = (q44)this.owner;
                synchronized (target.X) {
                    // The counter is raised under X, but i(reader) runs outside the lock.
                    target.Z++;
                }
                target.i(reader);
                return;
            }
            default: {
                final gl7 imageListener = (gl7)this.owner;
                try {
                    final ImageProxy image = reader.acquireLatestImage();
                    if (image != null) {
                        final jy6 queue = imageListener.c;
                        final ImageInfo imageInfo = image.getImageInfo();
                        CameraCaptureResult state;
                        if (imageInfo instanceof CameraCaptureResultImageInfo) {
                            state = ((CameraCaptureResultImageInfo)imageInfo).getCameraCaptureResult();
                        } else {
                            state = null;
                        }
                        // A frame is kept only when focus is locked or passive-focused and both
                        // other states have converged. Every other image is closed at once so it
                        // cannot hold a reader buffer.
                        if (state != null && (state.getAfState() == CameraCaptureMetaData.AfState.LOCKED_FOCUSED || state.getAfState() == CameraCaptureMetaData.AfState.PASSIVE_FOCUSED) && state.getAeState() == CameraCaptureMetaData.AeState.CONVERGED && state.getAwbState() == CameraCaptureMetaData.AwbState.CONVERGED) {
                            // keep at most three focused frames, dropping the oldest
                            ImageProxy evicted = null;
                            synchronized (queue.Z) {
                                if (((ArrayDeque)queue.Y).size() >= 3) {
                                    evicted = (ImageProxy)queue.j();
                                }
                                ((ArrayDeque)queue.Y).addFirst(image);
                            }
                            // The evicted image is closed outside the queue lock.
                            if (evicted != null) {
                                evicted.close();
                            }
                        } else {
                            image.close();
                        }
                    }
                }
                catch (IllegalStateException ex) {
                    if (h72.J()) {
                        Log.e("CXCP", "Failed to acquire latest image");
                    }
                }
                return;
            }
        }
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(final View view, final WindowInsetsCompat windowInsets) {
        final wa6 dispatcher = (wa6)this.owner;
        final ArrayList b = dispatcher.b;
        final WindowInsetsCompat a = windowInsets;
        final Insets insets = Insets.max(a.getInsets(519), a.getInsets(64));
        final Insets insetsIgnoringVisibility = Insets.max(a.getInsetsIgnoringVisibility(519), a.getInsetsIgnoringVisibility(64));
        // Listeners hear of a change only when either inset set differs from the cached one, and
        // both caches are updated before they are notified.
        if (!insets.equals(dispatcher.c) || !insetsIgnoringVisibility.equals(dispatcher.d)) {
            dispatcher.c = insets;
            dispatcher.d = insetsIgnoringVisibility;
            for (int i = b.size() - 1; i >= 0; --i) {
                final i25 listener = (i25)b.get(i);
                listener.c = insets;
                listener.d = insetsIgnoringVisibility;
                listener.c();
            }
        }
        // The insets are returned unchanged, so they still reach other handlers.
        return windowInsets;
    }
}
