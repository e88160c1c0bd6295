/*
 * Runs one of three background jobs as a two-argument coroutine body, chosen by the kind byte.
 * Kind 5 writes a string as UTF-8 to a content Uri and yields a Boolean. Kind 6 saves a bitmap as
 * a JPEG and yields a Boolean. Kind 8 records a page title in the history table and yields Unit. A
 * caller builds an instance with the kind's three arguments, then invoke makes a fresh copy
 * through create and runs invokeSuspend on it. Each kind reads its arguments by casting the three
 * shared Object fields, so the values passed in must have the types that kind expects.
 */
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

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.text.Charsets;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

public final class BrowserTask extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Selects the job: only 5, 6 and 8 are handled, and any other value makes invoke, create and
     * invokeSuspend throw IllegalStateException.
     */
    public final byte taskId;
    /**
     * For kind 5 this is the target Uri, for kind 6 the file name without extension, and for kind
     * 8 the EventSink whose database holds the history table.
     */
    public final Object secondArg;
    /**
     * For kind 5 this is the text to write, for kind 6 the Bitmap to save, and for kind 8 the page
     * URL used as the history key.
     */
    public final Object thirdArg;
    /**
     * For kind 5 this is the BrowserActivity that supplies the ContentResolver, for kind 6 the
     * BrowserActions whose host activity is used, and for kind 8 the page title.
     */
    public Object receiver;

    public BrowserTask(Object receiver, Object secondArg, Object thirdArg, Continuation continuation, byte taskId) {
        // Arity 2 matches Function2, whose two arguments are the coroutine scope and the
        // continuation.
        super(2, continuation);
        this.taskId = taskId;
        this.receiver = receiver;
        this.secondArg = secondArg;
        this.thirdArg = thirdArg;
    }

    @Override
    public final Object invoke(Object receiver, Object continuation) {
        byte taskId = this.taskId;
        Unit unit = Unit.INSTANCE;
        switch (taskId) {
            case 5:
                // The scope passed here is not kept, because create copies this instance's own
                // three arguments, so what comes back is the job's Boolean result.
                return ((BrowserTask) create((Continuation) continuation, (CoroutineScope) receiver)).invokeSuspend(unit);
            case 6:
                return ((BrowserTask) create((Continuation) continuation, (CoroutineScope) receiver)).invokeSuspend(unit);
            case 8:
                ((BrowserTask) create((Continuation) continuation, (CoroutineScope) receiver)).invokeSuspend(unit);
                return unit;
        }
        throw new IllegalStateException("No background job of kind " + taskId);
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        // Swaps the argument order into the overload below, which ignores the value (the scope).
        return create(completion, value);
    }

    /**
     * Builds a new instance of the same kind with the same arguments, cast to the types that kind
     * expects, so a wrong argument type fails here with ClassCastException before any work starts.
     */
    public final Continuation create(Continuation continuation, Object receiver) {
        byte taskId = this.taskId;
        Object thirdArg = this.thirdArg;
        Object secondArg = this.secondArg;
        switch (taskId) {
            case 5:
                return new BrowserTask((BrowserActivity) this.receiver, (Uri) secondArg, (String) thirdArg, continuation, (byte) 5);
            case 6:
                return new BrowserTask((BrowserActions) this.receiver, (String) secondArg, (Bitmap) thirdArg, continuation, (byte) 6);
            case 8:
                return new BrowserTask((String) this.receiver, (EventSink) secondArg, (String) thirdArg, continuation, (byte) 8);
        }
        throw new IllegalStateException("No background job of kind " + taskId);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Any throwable from the jobs is passed on unchanged through rethrow, so checked
        // exceptions reach the caller without wrapping.
        try {
            byte taskId = this.taskId;
            boolean success = false;
            CoroutineStart start = CoroutineStart.UNDISPATCHED;
            Unit singleton = null;
            Unit unit = Unit.INSTANCE;
            Object thirdArg = this.thirdArg;
            Object secondArg = this.secondArg;
            switch (taskId) {
                case 5: {
                    // Propagates a failure carried in the resumed result before any work starts.
                    ResultKt.throwOnFailure(result);
                    IOException e;
                    l1: {
                        OutputStream stream;
                        String text;
                        try {
                            // A null stream breaks out with nothing written and the marker still
                            // null, so the job returns false.
                            stream = ((BrowserActivity) this.receiver).getContentResolver().openOutputStream((Uri) secondArg);
                            if (stream == null) {
                                break l1;
                            }
                            text = (String) thirdArg;
                        } catch (IOException e1) {
                            e = e1;
                            // An IOException while opening the stream returns false instead of
                            // throwing.
                            return success;
                        }
                        try {
                            // Example: the text "abc" becomes three bytes written in a single
                            // call, while non-ASCII characters take two to four bytes each.
                            byte[] bytes = text.getBytes(Charsets.UTF_8);
                            bytes.getClass();
                            stream.write(bytes);
                        } catch (Throwable e1) {
                            try {
                                throw e1;
                            } catch (Throwable e2) {
                                try {
                                    // On a failed write the stream is closed with any close error
                                    // attached as suppressed. An IOException then yields false,
                                    // while any other error propagates.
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
                            // This marker is set only when both the write and the close complete,
                            // and it is what turns the result to true below.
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
                                        // On API 29 and later the image goes through MediaStore
                                        // into a subfolder of the shared Pictures collection.
                                        // Older versions write a file in the app's own external
                                        // Pictures directory instead.
                                        if (Build.VERSION.SDK_INT >= 29) {
                                            ContentValues values = new ContentValues();
                                            // The display name gets a .jpg suffix, so the name
                                            // "page" gives "page.jpg".
                                            values.put("_display_name", name + ".jpg");
                                            values.put("mime_type", "image/jpeg");
                                            values.put("relative_path",
                                                    Environment.DIRECTORY_PICTURES + "/B浏览器");
                                            ContentResolver contentResolver = ((FragmentActivity) actions.getHost())
                                                    .getContentResolver();
                                            Uri uri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                                    values);
                                            // A failed insert breaks to the end of the l2 block,
                                            // which recycles the bitmap and returns false.
                                            if (uri == null) {
                                                saved = Boolean.FALSE;
                                                break l2;
                                            }
                                            stream = contentResolver.openOutputStream(uri);
                                            if (stream != null) {
                                                break l5;
                                            }
                                            // A null stream leaves success false and jumps to the
                                            // common recycle-and-return.
                                            break l3;
                                        }
                                        File externalFilesDir = ((FragmentActivity) actions.getHost())
                                                .getExternalFilesDir(Environment.DIRECTORY_PICTURES);
                                        File file = new File(externalFilesDir, "B浏览器");
                                        // The result of mkdirs is not checked. If the folder is
                                        // missing, opening the stream throws, and that IOException
                                        // path returns false.
                                        file.mkdirs();
                                        String fileName = name + ".jpg";
                                        File file1 = new File(file, fileName);
                                        stream1 = new FileOutputStream(file1);
                                    } catch (IOException e2) {
                                        e1 = e2;
                                        // Every IOException in this job breaks to the end of l4,
                                        // which falls through to recycle the bitmap and return the
                                        // current success value. That value is false unless it was
                                        // already set.
                                        break l4;
                                    } catch (Throwable e2) {
                                        e = e2;
                                        // Other throwables also recycle the bitmap before
                                        // propagating, so the bitmap is recycled on every exit and
                                        // the caller must not use it afterwards.
                                        bitmap.recycle();
                                        throw e;
                                    }
                                    boolean compress;
                                    try {
                                        // Quality 90 sits on the 0 to 100 JPEG scale. compress
                                        // returns false when encoding fails, and that value
                                        // becomes the result.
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
                                        // Set only after close succeeds, so a failing close
                                        // reports false even when compress succeeded.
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
                                    // As in the file path, a true result needs both a successful
                                    // compress and a successful close.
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
                                // Reached only for a non-IO error thrown while closing.
                                bitmap.recycle();
                                throw e;
                            }
                        }
                        // Common exit for both stream paths: it recycles the bitmap and returns
                        // whether the image was fully written.
                        bitmap.recycle();
                        return success;
                    }
                    bitmap.recycle();
                    return saved;
                }
                case 8: {
                    String s = (String) thirdArg;
                    EventSink sink = (EventSink) secondArg;
                    ResultKt.throwOnFailure(result);
                    String title = (String) this.receiver;
                    // A blank title records nothing, and the job still returns Unit.
                    if (!StringUtils.isBlank(title)) {
                        ContentValues values = new ContentValues();
                        values.put("title", title);
                        long currentTimeMillis = System.currentTimeMillis();
                        values.put("time", new Long(currentTimeMillis));
                        // Looks up at most one row whose url equals the page URL, only to learn
                        // whether any such row exists.
                        Cursor cursor = sink.database().query(false, "history", new String[]{"id"}, "url = ?", new String[]{s}, null, null, null, "1");
                        try {
                            if (cursor.getCount() > 0) {
                                // An existing entry gets the new title and time. The update
                                // applies to every row with this url, and its row count is
                                // discarded.
                                Integer.valueOf(sink.database().update("history", values, "url = ?", new String[]{s}));
                            } else {
                                // A new entry stores url, title and its own timestamp, which is
                                // read separately from the one already put in values.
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
                                // On error the cursor is closed with any close failure added as
                                // suppressed, and the original error propagates. On success the
                                // cursor is closed below.
                                Closeables.closeSuppressed(cursor, e);
                            }
                        }
                        cursor.close();
                    }
                    return unit;
                }
            }
            throw new IllegalStateException("No background job of kind " + taskId);
        } catch (Throwable error) {
            throw rethrow(error);
        }
    }

    /**
     * Throws the given throwable through an unchecked cast, so checked exceptions pass through
     * methods that don't declare them. The RuntimeException return type only lets callers write
     * "throw rethrow(e)", and no value is ever returned.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
