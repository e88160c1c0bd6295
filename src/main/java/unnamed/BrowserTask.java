package unnamed;

import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.fragment.app.FragmentActivity;

import com.zenveria.app.browser.BrowserActivity;
import com.zenveria.app.viewer.DocumentViewerActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.TimeZone;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * One coroutine body that runs one of fifteen background jobs, selected by taskId. receiver,
 * secondArg and thirdArg hold that job's inputs, and their types depend on taskId.
 */
public final class BrowserTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final byte taskId;
    public final Object secondArg;
    public final Object thirdArg;
    public Object receiver;

    /**
     * Used by jobs whose main input is fixed when the task is built. The receiver passed later to
     * create is ignored for these ids.
     */
    public BrowserTask(Object receiver, Object secondArg, Object thirdArg, Continuation continuation, byte taskId) {
        super(2, continuation);
        this.taskId = taskId;
        this.receiver = receiver;
        this.secondArg = secondArg;
        this.thirdArg = thirdArg;
    }

    /**
     * Builds a fresh task for the given continuation and runs it straight away. Cases 1, 2, 4, 8,
     * 12 and the default discard the body's result and return Unit, so callers only ever see Unit
     * from them.
     */
    @Override
    public final Object invoke(Object receiver, Object continuation) {
        byte taskId = this.taskId;
        Unit unit = Unit.INSTANCE;
        switch (taskId) {
            case 0:
                return ((BrowserTask) create((Continuation) continuation, (ScopeProvider) receiver)).invokeSuspend(unit);
            case 1:
                ((BrowserTask) create((Continuation) continuation, (ScopeProvider) receiver)).invokeSuspend(unit);
                return unit;
            case 2:
                ((BrowserTask) create((Continuation) continuation, (ScopeProvider) receiver)).invokeSuspend(unit);
                return unit;
            case 3:
                return ((BrowserTask) create((Continuation) continuation, (ScopeProvider) receiver)).invokeSuspend(unit);
            case 4:
                ((BrowserTask) create((Continuation) continuation, receiver)).invokeSuspend(unit);
                return unit;
            case 5:
                return ((BrowserTask) create((Continuation) continuation, (ScopeProvider) receiver)).invokeSuspend(unit);
            case 6:
                return ((BrowserTask) create((Continuation) continuation, (ScopeProvider) receiver)).invokeSuspend(unit);
            case 7:
                return ((BrowserTask) create((Continuation) continuation, (ScopeProvider) receiver)).invokeSuspend(unit);
            case 8:
                ((BrowserTask) create((Continuation) continuation, (ScopeProvider) receiver)).invokeSuspend(unit);
                return unit;
            case 9:
                return ((BrowserTask) create((Continuation) continuation, (ScopeProvider) receiver)).invokeSuspend(unit);
            case 10:
                return ((BrowserTask) create((Continuation) continuation, (MutablePreferences) receiver)).invokeSuspend(unit);
            case 11:
                return ((BrowserTask) create((Continuation) continuation, (MutablePreferences) receiver)).invokeSuspend(unit);
            case 12:
                ((BrowserTask) create((Continuation) continuation, (ScopeProvider) receiver)).invokeSuspend(unit);
                return unit;
            case 13:
                return ((BrowserTask) create((Continuation) continuation, (ScopeProvider) receiver)).invokeSuspend(unit);
            default:
                ((BrowserTask) create((Continuation) continuation, (ScopeProvider) receiver)).invokeSuspend(unit);
                return unit;
        }
    }

    /**
     * Each call returns a new instance, so one BrowserTask can be started more than once without
     * sharing state. Ids 4 and 9 to 13 take their receiver from the argument rather than from
     * this.receiver.
     */
    @Override
    public final Continuation create(Continuation continuation, Object receiver) {
        byte taskId = this.taskId;
        Object thirdArg = this.thirdArg;
        Object secondArg = this.secondArg;
        switch (taskId) {
            case 0:
                return new BrowserTask((Application) this.receiver, (ClientListener) secondArg, (SuggestionHolder) thirdArg, continuation, (byte) 0);
            case 1:
                return new BrowserTask((BookmarkDatabase) this.receiver, (LocalBookmark) secondArg, (LocalBookmark) thirdArg, continuation, (byte) 1);
            case 2:
                return new BrowserTask((BookmarkDatabase) this.receiver, (String) secondArg, (String) thirdArg, continuation, (byte) 2);
            case 3:
                return new BrowserTask((File) this.receiver, (BookmarkSyncer) secondArg, (List) thirdArg, continuation, (byte) 3);
            case 4:
                // The four-argument constructor leaves receiver null, so it must be set here
                // before the body runs.
                BrowserTask task = new BrowserTask((SuspendFunction2) secondArg, thirdArg, continuation, (byte) 4);
                task.receiver = receiver;
                return task;
            case 5:
                return new BrowserTask((BrowserActivity) this.receiver, (Uri) secondArg, (String) thirdArg, continuation, (byte) 5);
            case 6:
                return new BrowserTask((BrowserActions) this.receiver, (String) secondArg, (Bitmap) thirdArg, continuation, (byte) 6);
            case 7:
                return new BrowserTask((DocumentViewerActivity) this.receiver, (ViewerFile) secondArg, (ViewerRequest) thirdArg, continuation, (byte) 7);
            case 8:
                return new BrowserTask((String) this.receiver, (EventSink) secondArg, (String) thirdArg, continuation, (byte) 8);
            case 9:
                BrowserTask task2 = new BrowserTask((Callback) secondArg, (Options) thirdArg, continuation, (byte) 9);
                task2.receiver = receiver;
                return task2;
            case 10:
                BrowserTask task3 = new BrowserTask((StateHolder2) secondArg, thirdArg, continuation, (byte) 10);
                task3.receiver = receiver;
                return task3;
            case 11:
                BrowserTask task4 = new BrowserTask(secondArg, (CaptureRequestPair) thirdArg, continuation, (byte) 11);
                task4.receiver = receiver;
                return task4;
            case 12:
                BrowserTask task5 = new BrowserTask((Host) secondArg, (Callback) thirdArg, continuation, (byte) 12);
                task5.receiver = receiver;
                return task5;
            case 13:
                BrowserTask task6 = new BrowserTask((FilterRequest) secondArg, (Callback) thirdArg, continuation, (byte) 13);
                task6.receiver = receiver;
                return task6;
            default:
                return new BrowserTask((ScriptRepository) this.receiver, (String) secondArg, (UpdateRequest) thirdArg, continuation, (byte) 14);
        }
    }

    /**
     * All exceptions, checked ones included, leave through rethrow unchanged, so callers see the
     * original type rather than a wrapper.
     */
    @Override
    public final Object invokeSuspend(Object result) {
        try {
            byte taskId = this.taskId;
            boolean success = false;
            // Every launch below passes this start mode, so each child coroutine begins on the
            // calling thread and stays there until its first suspension.
            CoroutineStart start = CoroutineStart.UNDISPATCHED;
            Unit singleton = null;
            Unit unit = Unit.INSTANCE;
            Object thirdArg = this.thirdArg;
            Object secondArg = this.secondArg;
            switch (taskId) {
                case 0: {
                    // Each case first rethrows any failure carried in the resume result before
                    // doing its own work.
                    ResultKt.throwOnFailure(result);
                    File cacheDir = ((Application) this.receiver).getCacheDir();
                    File file = new File(cacheDir, "suggestion_responses");
                    HttpConfig config = new HttpConfig();
                    ClientListener listener = (ClientListener) secondArg;
                    TimeZone timeZone = TimeZones.DEFAULT;
                    config.interceptor = new MultiCallback(listener, (byte) 19);
                    String downloadsPath = DownloadsPath.DOWNLOADS_PATH;
                    config.cache = new DiskCache(file);
                    CacheDefaults cacheDefaults = Defaults.CACHE_DEFAULTS;
                    // Cached suggestion responses are treated as fresh for one day.
                    long maxAgeMillis = ColorUtils.toDuration(1, Durations.DAYS);
                    MaxAge maxAge = new MaxAge(maxAgeMillis);
                    config.interceptors.add(maxAge);
                    return new HttpClient(config);
                }
                case 1: {
                    ResultKt.throwOnFailure(result);
                    BookmarkDatabase database = (BookmarkDatabase) this.receiver;
                    LocalBookmark bookmark = (LocalBookmark) secondArg;
                    Column[] columns = BookmarkDatabase.columns;
                    ContentValues values = database.toContentValues(bookmark);
                    String[] ss = new String[1];
                    // thirdArg supplies the old URL that identifies the row, and secondArg
                    // supplies the new column values.
                    String s = ss[0] = ((LocalBookmark) thirdArg).url;
                    // If the raw URL matches no row, the update is tried once more with the
                    // escaped URL. When both attempts match nothing, nothing is inserted.
                    if (database.db().update("bookmark", values, "url=?", ss) == 0) {
                        String[] ss1 = {BookmarkDatabase.escape(s)};
                        database.db().update("bookmark", values, "url=?", ss1);
                    }
                    return unit;
                }
                case 2: {
                    ResultKt.throwOnFailure(result);
                    ContentValues values = new ContentValues(1);
                    values.put("folder", (String) thirdArg);
                    BookmarkDatabase database = (BookmarkDatabase) this.receiver;
                    Column[] columns = BookmarkDatabase.columns;
                    // Moves every bookmark in folder secondArg into folder thirdArg. If no
                    // bookmark is in the source folder, nothing changes.
                    database.db().update("bookmark", values, "folder=?", new String[]{(String) secondArg});
                    return unit;
                }
                case 3: {
                    ResultKt.throwOnFailure(result);
                    File target = (File) this.receiver;
                    // The result of mkdirs is ignored. If the directory cannot be made, the
                    // temp-file write below fails.
                    File parentFile = target.getParentFile();
                    if (parentFile != null) {
                        parentFile.mkdirs();
                    }
                    // The data is written next to the target as "<target>.tmp" and then renamed
                    // over it, so a failed write never leaves a half-written target.
                    String tmpPath = FormatBits.withSuffix(target.getPath(), ".tmp");
                    File tmpFile = new File(tmpPath);
                    JsonCodec format = ((BookmarkSyncer) secondArg).json;
                    Serializer serializer = (Serializer) BookmarkFile.Companion.serializer();
                    List list = (List) thirdArg;
                    FileWriters.writeAtomic(tmpFile, format.encode(serializer, new BookmarkFile(list)));
                    // Returns the rename result. When it is false, the target is unchanged and the
                    // .tmp file stays on disk.
                    return tmpFile.renameTo(target);
                }
                case 4: {
                    Object receiver = this.receiver;
                    ResultKt.throwOnFailure(result);
                    ((SuspendFunction2) secondArg).invoke(thirdArg, receiver);
                    return unit;
                }
                case 5: {
                    ResultKt.throwOnFailure(result);
                    IOException e;
                    l1: {
                        OutputStream stream;
                        String text;
                        try {
                            // Returns true only when the stream opens, the UTF-8 bytes are written
                            // and the stream closes. A null stream or an IOException gives false.
                            stream = ((BrowserActivity) this.receiver).getContentResolver().openOutputStream((Uri) secondArg);
                            if (stream == null) {
                                break l1;
                            }
                            text = (String) thirdArg;
                        } catch (IOException e1) {
                            e = e1;
                            return success;
                        }
                        try {
                            byte[] bytes = text.getBytes(Charsets.UTF_8);
                            bytes.getClass();
                            stream.write(bytes);
                        } catch (Throwable e1) {
                            try {
                                throw e1;
                            } catch (Throwable e2) {
                                try {
                                    Closeables.closeSuppressed(stream, e1);
                                    throw e2;
                                } catch (IOException e3) {
                                    e = e3;
                                    return success;
                                }
                            }
                        }
                        try {
                            stream.close();
                            // Set only after a successful close. It is what turns success to true
                            // below.
                            singleton = unit;
                        } catch (IOException e1) {
                            e = e1;
                            return success;
                        }
                    }
                    try {
                        if (false) {
                            throw (IOException) null;
                        }
                        if (singleton != null) {
                            success = true;
                        }
                    } catch (IOException e1) {
                        e = e1;
                    }
                    return success;
                }
                // Saves the bitmap as "<name>.jpg" at JPEG quality 90. The bitmap is recycled on
                // every exit, success or failure, so the caller must not use it afterwards.
                case 6: {
                    BrowserActions actions = (BrowserActions) this.receiver;
                    String name = (String) secondArg;
                    Bitmap bitmap = (Bitmap) thirdArg;
                    ResultKt.throwOnFailure(result);
                    Boolean saved;
                    l2: {
                        l3: {
                            l4: {
                                OutputStream stream;
                                Throwable e;
                                IOException e1;
                                l5: {
                                    FileOutputStream stream1;
                                    try {
                                        // From API 29 the image goes through MediaStore into a
                                        // subfolder of the shared Pictures collection. Older
                                        // versions write to the app's own external Pictures
                                        // directory instead.
                                        if (Build.VERSION.SDK_INT >= 29) {
                                            ContentValues values = new ContentValues();
                                            values.put("_display_name", name + ".jpg");
                                            values.put("mime_type", "image/jpeg");
                                            values.put("relative_path",
                                                    Environment.DIRECTORY_PICTURES + "/B浏览器");
                                            ContentResolver contentResolver = ((FragmentActivity) actions.host)
                                                    .getContentResolver();
                                            Uri uri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                                    values);
                                            // A null insert result returns Boolean.FALSE, which is
                                            // distinct from the false returned after an I/O
                                            // failure.
                                            if (uri == null) {
                                                saved = Boolean.FALSE;
                                                break l2;
                                            }
                                            stream = contentResolver.openOutputStream(uri);
                                            if (stream != null) {
                                                break l5;
                                            }
                                            // A null output stream returns false. The MediaStore
                                            // row inserted above is not removed here.
                                            break l3;
                                        }
                                        File externalFilesDir = ((FragmentActivity) actions.host)
                                                .getExternalFilesDir(Environment.DIRECTORY_PICTURES);
                                        File file = new File(externalFilesDir, "B浏览器");
                                        file.mkdirs();
                                        String fileName = name + ".jpg";
                                        File file1 = new File(file, fileName);
                                        // File-path branch. Its stream is separate from the
                                        // MediaStore stream, and both reach the same
                                        // compress-and-close steps.
                                        stream1 = new FileOutputStream(file1);
                                    } catch (IOException e2) {
                                        // IOExceptions end in a false result. Any other Throwable
                                        // recycles the bitmap and is rethrown.
                                        e1 = e2;
                                        break l4;
                                    } catch (Throwable e2) {
                                        e = e2;
                                        bitmap.recycle();
                                        throw e;
                                    }
                                    boolean compress;
                                    try {
                                        compress = bitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream1);
                                    } catch (Throwable e2) {
                                        try {
                                            throw e2;
                                        } catch (Throwable e3) {
                                            try {
                                                if (false) {
                                                    throw (IOException) null;
                                                }
                                                Closeables.closeSuppressed(stream1, e2);
                                                throw e3;
                                            } catch (IOException e4) {
                                                e1 = e4;
                                                break l4;
                                            } catch (Throwable e4) {
                                                e = e4;
                                                bitmap.recycle();
                                                throw e;
                                            }
                                        }
                                    }
                                    try {
                                        stream1.close();
                                        // The result of compress counts only once the stream has
                                        // also closed without error.
                                        success = compress;
                                        break l3;
                                    } catch (IOException e2) {
                                        e1 = e2;
                                        break l4;
                                    } catch (Throwable e2) {
                                        e = e2;
                                        bitmap.recycle();
                                        throw e;
                                    }
                                }
                                boolean compress;
                                try {
                                    compress = bitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream);
                                } catch (Throwable e2) {
                                    try {
                                        throw e2;
                                    } catch (Throwable e3) {
                                        try {
                                            if (false) {
                                                throw (IOException) null;
                                            }
                                            Closeables.closeSuppressed(stream, e2);
                                            throw e3;
                                        } catch (IOException e4) {
                                            e1 = e4;
                                            break l4;
                                        } catch (Throwable e4) {
                                            e = e4;
                                            bitmap.recycle();
                                            throw e;
                                        }
                                    }
                                }
                                try {
                                    stream.close();
                                    if (compress) {
                                        success = true;
                                    }
                                    break l3;
                                } catch (IOException e2) {
                                    e1 = e2;
                                    break l4;
                                } catch (Throwable e2) {
                                    e = e2;
                                }
                                bitmap.recycle();
                                throw e;
                            }
                        }
                        bitmap.recycle();
                        return success;
                    }
                    bitmap.recycle();
                    return saved;
                }
                case 7: {
                    ResultKt.throwOnFailure(result);
                    DocumentViewerActivity viewer = (DocumentViewerActivity) this.receiver;
                    ViewerFile viewerFile = (ViewerFile) secondArg;
                    File file = CrashInitializer.fileFor(viewer, viewerFile.name());
                    // Reads of the document are capped at 300 MB.
                    InputStream stream = ((ViewerRequest) thirdArg).open(viewerFile, 314572800L);
                    // This enforces the same cap again on the stream as it is read, whatever the
                    // open call does with the limit.
                    FilterInputStream stream1 = new LimitedInputStream(stream, 314572800L);
                    Throwable e;
                    l6: {
                        FileOutputStream stream2;
                        try {
                            stream2 = new FileOutputStream(file);
                        } catch (Throwable e1) {
                            e = e1;
                            break l6;
                        }
                        try {
                            // Copies in 8192-byte chunks.
                            FloatDecay.copy(stream1, stream2, 8192);
                        } catch (Throwable e1) {
                            try {
                                throw e1;
                            } catch (Throwable e2) {
                                try {
                                    Closeables.closeSuppressed(stream2, e1);
                                    throw e2;
                                } catch (Throwable e3) {
                                    e = e3;
                                    break l6;
                                }
                            }
                        }
                        try {
                            stream2.close();
                        } catch (Throwable e1) {
                            e = e1;
                            break l6;
                        }
                        stream1.close();
                        return file;
                    }
                    // On any failure, the input is closed with the error attached as suppressed
                    // and the error is rethrown. A partly written file is not deleted here.
                    try {
                        throw e;
                    } finally {
                        Closeables.closeSuppressed(stream1, e);
                    }
                }
                case 8: {
                    String s = (String) thirdArg;
                    EventSink sink = (EventSink) secondArg;
                    ResultKt.throwOnFailure(result);
                    String title = (String) this.receiver;
                    // Blank titles are not recorded at all.
                    if (!StringUtils.isBlank(title)) {
                        ContentValues values = new ContentValues();
                        values.put("title", title);
                        long currentTimeMillis = System.currentTimeMillis();
                        values.put("time", new Long(currentTimeMillis));
                        Column[] columns = EventSink.columns;
                        // Only whether a row with this URL exists matters, so at most one row is
                        // fetched.
                        Cursor cursor = sink.database().query(false, "history", new String[]{"id"}, "url = ?", new String[]{s}, null, null, null, "1");
                        try {
                            // Rows that already exist get a new title and time. New URLs get a row
                            // with url, title and time.
                            if (cursor.getCount() > 0) {
                                ThemeLabels.record(sink.database().update("history", values, "url = ?", new String[]{s}));
                            } else {
                                long currentTimeMillis1 = System.currentTimeMillis();
                                SQLiteDatabase db = sink.database();
                                ContentValues values1 = new ContentValues();
                                values1.put("url", s);
                                values1.put("title", title);
                                values1.put("time", Long.valueOf(currentTimeMillis1));
                                db.insert("history", null, values1);
                            }
                        } catch (Throwable e) {
                            try {
                                throw e;
                            } finally {
                                Closeables.closeSuppressed(cursor, e);
                            }
                        }
                        cursor.close();
                    }
                    return unit;
                }
                case 9: {
                    ResultKt.throwOnFailure(result);
                    ScopeProvider scope = (ScopeProvider) this.receiver;
                    Callback callback = (Callback) secondArg;
                    Options options = (Options) thirdArg;
                    // Launches two CollectTask coroutines on the same callback and options, and
                    // returns only the second job.
                    Closeables.launch(scope, null, start, new CollectTask(callback, options, null, (byte) 1), 1);
                    return Closeables.launch(scope, null, start, new CollectTask(callback, options, null, (byte) 2), 1);
                }
                case 10: {
                    MutablePreferences prefs = (MutablePreferences) this.receiver;
                    ResultKt.throwOnFailure(result);
                    // The change is made on the result of copy(), and that object is returned.
                    MutablePreferences copied = prefs.copy();
                    copied.put((PreferenceKey) ((StateHolder2) secondArg).secondary, thirdArg);
                    return copied;
                }
                case 11: {
                    MutablePreferences prefs = (MutablePreferences) this.receiver;
                    ResultKt.throwOnFailure(result);
                    MutablePreferences copied = prefs.copy();
                    PreferenceKey key = (PreferenceKey) ((CaptureRequestPair) thirdArg).secondary;
                    // A null value removes the key, and any other value replaces it.
                    if (secondArg == null) {
                        copied.remove(key);
                    } else {
                        copied.put(key, secondArg);
                    }
                    return copied;
                }
                case 12: {
                    ResultKt.throwOnFailure(result);
                    ScopeProvider scope = (ScopeProvider) this.receiver;
                    Host host = (Host) secondArg;
                    FilterRequest filter = host.filter;
                    Callback callback = (Callback) thirdArg;
                    // One PendingCall is shared by the two coroutines below that take it.
                    PendingCall pendingCall = new PendingCall(filter, host, (byte) 24);
                    Closeables.launch(scope, null, start, new StepTask(filter, callback, null, (byte) 0), 1);
                    Closeables.launch(scope, null, start, new CoroutineTask(host, filter, callback, pendingCall, null, (byte) 12), 1);
                    Closeables.launch(scope, null, start, new CoroutineTask2(filter, callback, pendingCall, null, (byte) 16), 1);
                    return unit;
                }
                case 13: {
                    ResultKt.throwOnFailure(result);
                    ScopeProvider scope = (ScopeProvider) this.receiver;
                    FilterRequest filter = (FilterRequest) secondArg;
                    Callback callback = (Callback) thirdArg;
                    Closeables.launch(scope, null, start, new StepTask(filter, callback, null, (byte) 1), 1);
                    Closeables.launch(scope, null, start, new StepTask(filter, callback, null, (byte) 2), 1);
                    // Returns the job of the last of the three launches.
                    return Closeables.launch(scope, null, start, new StepTask(callback, filter, null), 1);
                }
                default:
                    ResultKt.throwOnFailure(result);
                    ((ScriptRepository) this.receiver).writeState((String) secondArg, ((UpdateRequest) thirdArg).value);
                    return unit;
            }
        } catch (Throwable error) {
            // Errors are not wrapped.
            throw rethrow(error);
        }
    }

    /**
     * Used by jobs that get their receiver in create, so receiver stays null until then.
     */
    public BrowserTask(Object secondArg, Object thirdArg, Continuation continuation, byte taskId) {
        super(2, continuation);
        this.taskId = taskId;
        this.secondArg = secondArg;
        this.thirdArg = thirdArg;
    }

    /**
     * Throws the given Throwable as an unchecked one through generics. The RuntimeException return
     * type only lets callers write "throw rethrow(e)", and the method never returns.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
