/*
 * Shows a document opened from an intent URI: onCreate resolves a display name, starts
 * loadDocument and renders DocumentContent over three Compose states. contentState moves from
 * LoadingState to a LoadedState or FailureState. For archives, openArchiveEntry and extractEntry
 * launch ViewerCoroutine tasks, and a non-null extractState stops either one from starting
 * another. Loading and extraction run in the lifecycle scope, and onDestroy closes whatever PDF
 * handle or archive the loaded state still holds.
 */
package com.zenveria.app.viewer;

import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import androidx.activity.compose.ComponentActivityKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.lifecycle.LifecycleOwnerKt;

import com.zenveria.app.R;
import com.zenveria.app.ThemableActivity;

import java.io.File;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.flow.StateFlow;

import unnamed.AnimatorUtils;
import unnamed.AppComponent2;
import unnamed.ArchiveErrorCode;
import unnamed.ArchiveExtractCoroutine;
import unnamed.ArchiveSource;
import unnamed.BrowserSettings;
import unnamed.ContentSource;
import unnamed.DataHolder;
import unnamed.DocumentContent;
import unnamed.FailureState;
import unnamed.LoadedState;
import unnamed.LoadingState;
import unnamed.Objects2;
import unnamed.PdfContent;
import unnamed.ServiceHolder;
import unnamed.StringUtils;
import unnamed.ViewerCoroutine;
import unnamed.ViewerFile;
import unnamed.ViewerRequest;

public final class DocumentViewerActivity extends ThemableActivity {

    public DataHolder documentSaver;

    /**
     * Starts as LoadingState, and loadDocument sets it to LoadingState or FailureState. The loaded
     * source is read back from a LoadedState in openArchiveEntry and onDestroy.
     */
    public final MutableState contentState = SnapshotStateKt.mutableStateOf(LoadingState.INSTANCE, SnapshotStateKt.structuralEqualityPolicy());
    /**
     * Null means no extraction is running; extractEntry sets it to 0 before launching, and both
     * entry methods return early while it is non-null.
     */
    public final MutableState extractState = SnapshotStateKt.mutableStateOf(null, SnapshotStateKt.structuralEqualityPolicy());
    public final MutableState pendingEntry = SnapshotStateKt.mutableStateOf(null, SnapshotStateKt.structuralEqualityPolicy());
    public String mimeType;
    public File documentFile;
    public static final int INITIAL_STATE = 0;
    public String displayName = "";

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Dependency injection for this activity.
        DataHolder builder = AnimatorUtils.getAppComponent(this).dataHolder();
        builder.third = Boolean.FALSE;
        builder.first = this;
        ServiceHolder component = builder.createLoader();
        themeState = component.themeState();
        AppComponent2 singleton = AnimatorUtils.getAppComponent(this);
        appThemeState = (StateFlow) singleton.shareProvider.get();
        documentSaver = new DataHolder(singleton.app, singleton.fileProvider.get(), (BrowserSettings) singleton.bookmarkProvider.get());
        super.onCreate(savedInstanceState);
        Uri data = getIntent().getData();
        String resolved;
        // The display name falls back to the viewer_untitled string both when the intent carries
        // no URI and when no name can be resolved from it.
        if (data != null && (resolved = resolveDisplayName(data)) != null) {
            displayName = resolved;
        }
        else {
            String string = getResources().getString(R.string.viewer_untitled);
            string.getClass();
            displayName = string;
        }
        mimeType = getIntent().getType();
        // A null URI is still passed on, so loadDocument sets FailureState(UNREADABLE) right away
        // instead of launching a load.
        loadDocument(data, displayName, null);
        ComponentActivityKt.setContent(this, null, (Function2) ComposableLambdaKt.composableLambdaInstance(-1783234698, true, new DocumentContent(this, (byte) 0)));
    }

    private final String resolveDisplayName(Uri uri) {
        // Only content URIs are queried through the content resolver; other schemes, and content
        // URIs whose query yields no name, fall through to the last path segment.
        if (Objects2.equal(uri.getScheme(), "content")) {
            try {
                // A null cursor, an empty result or a null _display_name column leaves string
                // null. A RuntimeException from the resolver, such as a SecurityException without
                // read permission, is caught and also leads to the path fallback.
                Cursor query = getContentResolver().query(uri, new String[]{"_display_name"}, null, null, null);
                String string = null;
                if (query != null) {
                    try {
                        if (query.moveToFirst() && !query.isNull(0)) {
                            string = query.getString(0);
                        }
                    }
                    catch (Throwable th) {
                        // On a read failure, the cursor and the error go to
                        // closeFinally before the error propagates. A RuntimeException
                        // is then swallowed by the outer catch.
                        try {
                            throw th;
                        }
                        finally {
                            CloseableKt.closeFinally(query, th);
                        }
                    }
                    query.close();
                }
                if (string != null) return string;
            }
            catch (RuntimeException ignored) {
            }
        }
        String lastPathSegment = uri.getLastPathSegment();
        // A URI with no path segments yields null, which makes onCreate use the untitled string.
        return lastPathSegment != null ? StringUtils.substringAfterLast(lastPathSegment, '/', lastPathSegment) : null;
    }

    public final void loadDocument(Uri uri, String str, String str2) {
        if (uri == null) {
            ((MutableState) contentState).setValue(new FailureState(ArchiveErrorCode.UNREADABLE));
        }
        else {
            ((MutableState) contentState).setValue(LoadingState.INSTANCE);
            // The loading state is set before the coroutine is launched, so a repeated call shows
            // loading again while the new load runs.
            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ArchiveExtractCoroutine(
                this, uri, str, str2, null, (byte) 3));
        }
    }

    public final void openArchiveEntry(ViewerFile viewerFile) {
        LoadedState loadedState;
        Object value = ((MutableState) contentState).getValue();
        if (value instanceof LoadedState) {
            loadedState = (LoadedState) value;
        }
        else {
            loadedState = null;
        }
        ContentSource contentSource = loadedState != null ? loadedState.source : null;
        ArchiveSource archiveSource;
        if (contentSource instanceof ArchiveSource) {
            archiveSource = (ArchiveSource) contentSource;
        }
        else {
            archiveSource = null;
        }
        // Returns without effect unless the current state is a LoadedState whose source is an
        // ArchiveSource; with a PDF source or a failed load the call does nothing.
        if (archiveSource == null) return;
        ViewerRequest viewerRequest = archiveSource.archive;
        // Checks extractState but, unlike extractEntry, does not set it, so this launch by itself
        // does not block later calls.
        if (((MutableState) extractState).getValue() != null) return;
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (Function2) new ViewerCoroutine(this, viewerRequest, viewerFile, (byte) 24));
    }

    public final void extractEntry(ViewerRequest viewerRequest, String str) {
        if (((MutableState) extractState).getValue() != null) return;
        ((MutableState) extractState).setValue(0);
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (Function2) new ViewerCoroutine(this, viewerRequest, str, (byte) 23));
    }

    @Override
    public final void onDestroy() {
        try {
            // super.onDestroy runs first. After that, only a source still held in a LoadedState is
            // closed, and the Loading and Failure states close nothing.
            super.onDestroy();
            LoadedState loadedState;
            Object value = ((MutableState) contentState).getValue();
            if (value instanceof LoadedState) {
                loadedState = (LoadedState) value;
            }
            else {
                loadedState = null;
            }
            ContentSource contentSource = loadedState != null ? loadedState.source : null;
            if (contentSource != null) {
                if (contentSource instanceof PdfContent) {
                    ((PdfContent) contentSource).handle.close();
                }
                else if (contentSource instanceof ArchiveSource) {
                    ((ArchiveSource) contentSource).archive.close();
                }
            }
        }
        catch (Throwable th) {
            // Any exception from closing the handle or archive is rethrown as is, including
            // checked ones that onDestroy cannot declare.
            throw sneakyThrow(th);
        }
    }

    // Rethrows any throwable unchanged without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
