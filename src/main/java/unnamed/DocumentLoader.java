/*
 * Runs one of two background jobs, chosen by label. For label 1, invokeSuspend makes sure the
 * viewer activity has a local copy of the document. A file already under the cache's documents
 * directory is used in place, and anything else is copied in with a size cap. It then picks a
 * viewer type from the mime types or by sniffing the file, returns the loaded content, and turns
 * failures into LoadException codes. For other labels it clears a script directory except
 * values.json, writes the script, its required files and its resources, then saves the metadata.
 */
package unnamed;

import android.net.Uri;

import com.zenveria.app.viewer.DocumentViewerActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.io.CloseableKt;
import kotlin.io.FilesKt;
import kotlin.jvm.functions.Function2;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;

/**
 * One class serves the jobs chosen by label (label 0's library body is in leftout/):
 * label 1 loads a document for the viewer, and any other value installs a user script from a
 * bundle. The field names fit only some jobs; each branch shows what blob, documentUrl, mimeType
 * and password hold.
 */
public final class DocumentLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Stores the job selector and its four inputs; create passes either a viewer activity, Uri,
     * mime type and password with type 1, or a script store, the String key for getDirectory and
     * writeState, a bundle and metadata with type 2.
     */
    public DocumentLoader(Object context, Comparable second, Object p2, Object p3, Continuation continuation, byte type) {
        super(2, continuation);
        this.label = type;
        this.blob = context;
        this.documentUrl = second;
        this.mimeType = p2;
        this.password = p3;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Every throwable, checked or not, is rethrown as is through rethrowUnchecked, so callers
        // see the original LoadException or IOException rather than a wrapper.
        try {
            int label = this.label;
            Unit unit = Unit.INSTANCE;
            Object documentUrl = this.documentUrl;
            Object mimeType = this.mimeType;
            Object password = this.password;
            switch (label) {
                case 1: {
                    ResultChecks.throwOnFailure(result);
                    DocumentViewerActivity activity = (DocumentViewerActivity) this.blob;
                    // The activity keeps the resolved file, so a later run for the same activity
                    // skips copying and goes straight to type detection.
                    File documentFile = activity.documentFile;
                    if (documentFile == null) {
                        Uri uri = (Uri) documentUrl;
                        // getClass() here only forces a NullPointerException for a null Uri,
                        // before any cache file is created.
                        uri.getClass();
                        // Files already inside the documents cache are used in place; anything else is copied there
                        if (Objects2.areEqual(uri.getScheme(), "file")) {
                            String uriPath = uri.getPath();
                            // A Uri with no path becomes new File(""), whose canonical path is the
                            // working directory, so it normally falls through to the copy branch.
                            File file = new File(uriPath == null ? "" : uriPath);
                            // The canonical path resolves ".." segments and symbolic links, so a
                            // path that only looks as if it is under the cache cannot pass the
                            // prefix test below.
                            String canonicalPath = file.getCanonicalPath();
                            canonicalPath.getClass();
                            File cacheDir = new File(activity.getCacheDir(), "documents");
                            cacheDir.mkdirs();
                            // Appending the separator means only entries inside documents match:
                            // the directory itself and a sibling such as documentsX both fail the
                            // prefix test and get copied instead.
                            if (StringMatchUtils.startsWith(canonicalPath, cacheDir.getCanonicalPath() + File.separator, false)) {
                                documentFile = file;
                            } else {
                                // The new cache file is named from the mime type and becomes the
                                // document only after the whole stream has been copied into it.
                                File tempFile = DocumentFiles.createCacheFile(activity, (String) mimeType);
                                try {
                                    InputStream inputStream = activity.getContentResolver().openInputStream(uri);
                                    if (inputStream == null) {
                                        // openInputStream may return null; raising IOException
                                        // here lets the catch below delete the empty temp file and
                                        // report UNREADABLE.
                                        throw new IOException("No stream for ".concat(String.valueOf(uri)));
                                    }
                                    try {
                                        FileOutputStream fileOutputStream = new FileOutputStream(tempFile);
                                        try {
                                            // Copies in 64 KiB chunks while keeping a running byte
                                            // count across all reads.
                                            byte[] buffer = new byte[65536];
                                            long total = 0;
                                            while (true) {
                                                int bytesRead = inputStream.read(buffer);
                                                if (bytesRead < 0) {
                                                    break;
                                                }
                                                total += bytesRead;
                                                // The cap is 300 * 1024 * 1024 = 314,572,800 bytes;
                                                // the check runs before write, so the chunk that
                                                // crosses the cap is never written and the copy ends
                                                // with TOO_LARGE.
                                                if (total > 300 * 1024 * 1024) {
                                                    throw new LoadException(ArchiveErrorCode.TOO_LARGE);
                                                }
                                                fileOutputStream.write(buffer, 0, bytesRead);
                                            }
                                        } catch (Throwable th) {
                                            // closeFinally closes the output stream while keeping
                                            // th as the exception that propagates.
                                            CloseableKt.closeFinally(fileOutputStream, th);
                                            throw th;
                                        }
                                        fileOutputStream.close();
                                    } catch (Throwable th) {
                                        CloseableKt.closeFinally(inputStream, th);
                                        throw th;
                                    }
                                    inputStream.close();
                                } catch (Exception e) {
                                    // Any exception removes the partial copy; a LoadException such
                                    // as TOO_LARGE passes on unchanged, anything else is wrapped
                                    // as UNREADABLE with the cause kept.
                                    tempFile.delete();
                                    throw !(e instanceof LoadException) ? new LoadException(ArchiveErrorCode.UNREADABLE, e) : e;
                                }
                                documentFile = tempFile;
                            }
                        } else {
                            // This copy repeats the one above step for step, so a change to the
                            // cap, buffer or cleanup has to be made in both places.
                            File javaFile = DocumentFiles.createCacheFile(activity, (String) mimeType);
                            try {
                                InputStream stream = activity.getContentResolver().openInputStream(uri);
                                if (stream == null) {
                                    throw new IOException("No stream for ".concat(String.valueOf(uri)));
                                }
                                try {
                                    FileOutputStream fileOutputStream = new FileOutputStream(javaFile);
                                    try {
                                        byte[] buffer = new byte[65536];
                                        long total = 0;
                                        while (true) {
                                            int bytesRead = stream.read(buffer);
                                            if (bytesRead < 0) {
                                                break;
                                            }
                                            total += bytesRead;
                                            if (total > 300 * 1024 * 1024) {
                                                throw new LoadException(ArchiveErrorCode.TOO_LARGE);
                                            }
                                            fileOutputStream.write(buffer, 0, bytesRead);
                                        }
                                    } catch (Throwable th) {
                                        CloseableKt.closeFinally(fileOutputStream, th);
                                        throw th;
                                    }
                                    fileOutputStream.close();
                                } catch (Throwable th) {
                                    CloseableKt.closeFinally(stream, th);
                                    throw th;
                                }
                                stream.close();
                            } catch (Exception e) {
                                javaFile.delete();
                                throw !(e instanceof LoadException) ? new LoadException(ArchiveErrorCode.UNREADABLE, e) : e;
                            }
                            documentFile = javaFile;
                        }
                        // Saved on the activity only after a successful copy or in-place match, so
                        // a failed load leaves documentFile null and the next attempt starts over.
                        activity.documentFile = documentFile;
                    }
                    TypeResolver resolver = ViewerType.Companion;
                    String activityMime = activity.mimeType;
                    resolver.getClass();
                    // The passed mime type and the activity's own mime type both go to resolve;
                    // only a null result leads to sniffing the file's first bytes.
                    ViewerType viewerType = TypeResolver.resolve((String) mimeType, activityMime);
                    // The password is used only by the archive branch of the dispatch below.
                    String str = (String) password;
                    mimeType.getClass();
                    if (viewerType == null) {
                        FileInputStream fileInputStream = new FileInputStream(documentFile);
                        byte[] header;
                        try {
                            // new byte[4] starts as zeros, so a file shorter than four bytes keeps
                            // zero in the unread slots and cannot match "%PDF".
                            header = new byte[4];
                            fileInputStream.read(header);
                        } catch (Throwable th) {
                            CloseableKt.closeFinally(fileInputStream, th);
                            throw th;
                        }
                        fileInputStream.close();
                        String h = StringsKt.decodeToString(header);
                        if (StringMatchUtils.startsWith(h, "%PDF", false)) {
                            viewerType = ViewerType.PDF;
                        } else if (header[0] == 80 && header[1] == 75) {
                            try {
                                ZipArchive zipFile = new ZipArchive(documentFile);
                                try {
                                    viewerType = zipFile.hasEntry("word/document.xml") ?
                                            ViewerType.WORD :
                                            (zipFile.hasEntry("xl/workbook.xml") ?
                                                    ViewerType.EXCEL :
                                                    (zipFile.hasEntry("ppt/presentation.xml") ?
                                                            ViewerType.POWERPOINT :
                                                            ViewerType.ARCHIVE));
                                } catch (Throwable th) {
                                    CloseableKt.closeFinally(zipFile, th);
                                    throw th;
                                }
                                zipFile.close();
                            } catch (IOException e) {
                                // A file that fails to open as a zip is not passed to
                                // detectArchiveType; it ends as UNSUPPORTED below.
                                viewerType = null;
                            }
                        } else {
                            // Any other file counts as an archive only when detectArchiveType
                            // returns a non-null result.
                            viewerType = (ConfigHelper.detectArchiveType(documentFile) != null ? ViewerType.ARCHIVE : null);
                        }
                        if (viewerType == null) {
                            throw new LoadException(ArchiveErrorCode.UNSUPPORTED);
                        }
                    }
                    try {
                        // The dispatch goes by enum ordinal, so reordering ViewerType's constants
                        // changes which loader each type reaches; ordinals 1 to 3 and any above 6
                        // share the generic load path.
                        switch (viewerType.ordinal()) {
                            case 0:
                                return new PdfContent(new PdfPageRenderer(documentFile));
                            case 1:
                                return new TypedContent(viewerType, viewerType.load(documentFile));
                            case 2:
                                return new TypedContent(viewerType, viewerType.load(documentFile));
                            case 3:
                                return new TypedContent(viewerType, viewerType.load(documentFile));
                            case 4:
                                return DocumentFiles.loadContent(documentFile);
                            case 5:
                                // Only this path receives the mime type and password.
                                return new ArchiveSource(DocumentFiles.openArchive(documentFile, (String) mimeType, str));
                            case 6:
                                return new FileContent(DocumentFiles.readContent(documentFile));
                            default:
                                return new TypedContent(viewerType, viewerType.load(documentFile));
                        }
                    } catch (SecurityException e) {
                        // SecurityException extends RuntimeException, so this handler has to come
                        // before the RuntimeException one, or it would be unreachable and fail to
                        // compile.
                        throw new LoadException(ArchiveErrorCode.PASSWORD, e);
                    } catch (PasswordException e) {
                        // A true wrongPassword maps to ARCHIVE_WRONG_PASSWORD and a false one to
                        // ARCHIVE_PASSWORD.
                        throw new LoadException(e.wrongPassword ? ArchiveErrorCode.ARCHIVE_WRONG_PASSWORD : ArchiveErrorCode.ARCHIVE_PASSWORD, e);
                    } catch (IOException e) {
                        throw new LoadException(ArchiveErrorCode.UNREADABLE, e);
                    } catch (OutOfMemoryError e) {
                        // Running out of memory while loading is reported as TOO_LARGE rather than
                        // leaving as an Error.
                        throw new LoadException(ArchiveErrorCode.TOO_LARGE, e);
                    } catch (RuntimeException e) {
                        throw new LoadException(ArchiveErrorCode.UNREADABLE, e);
                    }
                } default: {
                    ResultChecks.throwOnFailure(result);
                    // Every label other than 1 takes this path: the store's directory for the
                    // given key is cleared and refilled from the bundle.
                    ScriptRepository store = (ScriptRepository) this.blob;
                    File scriptDir = store.getDirectory((String) documentUrl);
                    ScriptBundle bundle = (ScriptBundle) mimeType;
                    // listFiles returns null when the path is not a readable directory, such as
                    // before the first install; the empty array then skips the cleanup.
                    File[] files = scriptDir.listFiles();
                    if (files == null) {
                        files = new File[0];
                    }
                    ArrayList accepted = new ArrayList();
                    for (int i = 0, length = files.length; i < length; i++) {
                        File f = files[i];
                        // values.json is the only entry kept; every other file and subdirectory is
                        // removed, so nothing left from an earlier install of the script survives.
                        if (!Objects2.areEqual(f.getName(), "values.json")) {
                            accepted.add(f);
                        }
                    }
                    int size = accepted.size();
                    for (int i = 0; i < size; i++) {
                        File f2 = (File) accepted.get(i);
                        FilesKt.deleteRecursively(f2);
                    }
                    // Recreated because the directory may not exist yet, and every write below
                    // needs it.
                    scriptDir.mkdirs();
                    FilesKt.writeText(new File(scriptDir, "script.user.js"), bundle.getSource(), Charsets.UTF_8);
                    int i = 0;
                    // Each required source is written as require-<index>.js in iteration order;
                    // three items give require-0.js, require-1.js and require-2.js.
                    Iterator iterator = bundle.getItems().iterator();
                    while (true) {
                        if (!iterator.hasNext()) {
                            break;
                        }
                        Object item = iterator.next();
                        int i2 = i + 1;
                        // The index only goes negative after wrapping past Integer.MAX_VALUE; the
                        // check then throws instead of writing a negative file name.
                        if (i < 0) {
                            Objects2.throwIndexOverflow();
                            throw null;
                        }
                        String reqContent = (String) item;
                        FilesKt.writeText(new File(scriptDir, MiscUtils.concatStringIntString("require-", i, ".js")), reqContent, Charsets.UTF_8);
                        i = i2;
                    }
                    int i3 = 0;
                    Iterator it = bundle.getResources().iterator();
                    while (true) {
                        if (!it.hasNext()) {
                            break;
                        }
                        Object item = it.next();
                        int i4 = i3 + 1;
                        if (i3 < 0) {
                            Objects2.throwIndexOverflow();
                            throw null;
                        }
                        ScriptSource u = (ScriptSource) item;
                        // The i-th bundle resource is stored under the cacheKey of the i-th entry
                        // in the metadata's resources, so both must be in the same order and the
                        // metadata needs at least as many entries.
                        File resFile = new File(scriptDir, ((ResourceState) ((ScriptMeta) password).resources.get(i3)).cacheKey);
                        // A cacheKey that resolves outside the script directory, for example one
                        // starting with "../", is rejected with IOException before any bytes are
                        // written for it.
                        if (!resFile.getCanonicalPath().startsWith(scriptDir.getCanonicalPath() + File.separator)) {
                            throw new IOException("Resource path outside script directory: " + resFile.getName());
                        }
                        byte[] content = u.getBytes();
                        content.getClass();
                        FileOutputStream fos = new FileOutputStream(resFile);
                        try {
                            fos.write(content);
                        } catch (Throwable th) {
                            CloseableKt.closeFinally(fos, th);
                            throw th;
                        }
                        fos.close();
                        i3 = i4;
                    }
                    // State is saved last, so it is written only when every file above was written
                    // without error.
                    store.writeState((String) documentUrl, (ScriptMeta) password);
                    return unit;
                }
            }
        } catch (Throwable t) {
            throw rethrowUnchecked(t);
        }
    }

    /**
     * Each call runs a fresh instance built by create on the given completion; only label 1 passes
     * its content back, the others return Unit.
     */
    @Override
    public final Object invoke(Object p1, Object p2) {
        int label = this.label;
        Unit unit = Unit.INSTANCE;
        switch (label) {
            case 0: {
                ((DocumentLoader) create(p1, (Continuation) p2)).invokeSuspend(unit);
                return unit;
            }
            case 1: {
                return ((DocumentLoader) create(p1, (Continuation) p2)).invokeSuspend(unit);
            }
            default: {
                ((DocumentLoader) create(p1, (Continuation) p2)).invokeSuspend(unit);
                return unit;
            }
        }
    }

    /**
     * Label 1 rebuilds a viewer job; every other label yields a label 2 script job with the fields
     * cast to the script types. The first argument is not used.
     */
    @Override
    public final Continuation create(Object p2, Continuation completion) {
        int label = this.label;
        Object documentUrl = this.documentUrl;
        Object bundle = this.mimeType;
        Object meta = this.password;
        switch (label) {
            case 1: {
                return new DocumentLoader((DocumentViewerActivity) this.blob, (Uri) documentUrl, (String) bundle, (String) meta, completion, (byte) 1);
            }
            default: {
                return new DocumentLoader((ScriptRepository) this.blob, (String) documentUrl, (ScriptBundle) bundle, (ScriptMeta) meta, completion, (byte) 2);
            }
        }
    }

    // Lets checked exceptions leave invokeSuspend unchanged
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Holds the activity or the script store; it is the only input field that is not final.
     */
    public Object blob;
    public final Object documentUrl;
    public final Object mimeType;
    public final Object password;

    /**
     * Job selector read by invokeSuspend, invoke and create; instances built through create carry
     * only 1 or 2.
     */
    public final byte label;
}
