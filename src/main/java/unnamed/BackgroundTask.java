/*
 * Runs one of many short background jobs inside a single coroutine body, chosen by a byte id,
 * against a target object whose type depends on that id. The jobs include listing allow-list rows,
 * building an HTTP client, deleting exported HTML files or cached PNGs, reading the bundled
 * bookmarks, decoding JSON from assets or app files, merging stored and default filter lists,
 * building a reader-mode script, setting image blocking on a tab, clearing the WebView cache and
 * scanning user scripts. Control always runs invoke, then create, then invokeSuspend: invoke makes
 * a fresh copy through create and runs its body once with Unit as the resumed result. No shown
 * body suspends, and any throwable leaves invokeSuspend through rethrow.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.os.Trace;
import android.util.AtomicFile;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.zenveria.app.BrowserApp;
import com.zenveria.app.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TimeZone;
import java.util.stream.Stream;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.comparisons.ComparisonsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.io.CloseableKt;
import kotlin.io.FilesKt;
import kotlin.io.TextStreamsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.serialization.DeserializationStrategy;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.SerializationException;
import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JvmStreamsKt;
import okhttp3.EventListener;
import okhttp3.OkHttpClient;

/**
 * A coroutine lambda of arity 2 that holds no state besides its id and target, so a copy made by
 * create behaves like the original.
 */
public final class BackgroundTask extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Picks the branch in invoke, create and invokeSuspend. The ids handled are 0, 1, 3, 4, 6, 9
     * to 17, 19, 20, 22, 25 and 28; any other id falls to the default branch, and create copies
     * such an instance with id 29.
     */
    public final byte taskId;
    /**
     * The object the selected job works on. Its type is only checked by the casts in create and
     * invokeSuspend, so a target that does not match the id fails with ClassCastException there.
     */
    public final Object taskTarget;

    /**
     * Same effect as the target-first constructor below; only the argument order differs.
     */
    public BackgroundTask(Continuation completion, Object target, byte id) {
        super(2, completion);
        taskId = id;
        taskTarget = target;
    }

    /**
     * Builds one entry for each subdirectory of the repository's storage directory that holds a
     * readable, parseable script and a decodable state file. The entries are returned sorted by
     * the name in their state field. For example, directory "b" whose state name is "Alpha" comes
     * before directory "a" whose state name is "Beta", because the directory names are not used
     * for ordering.
     */
    private final Object scanUserScripts(Object result) {
        // Rethrows the failure if the coroutine was resumed with one; invoke always passes Unit,
        // so this passes.
        ResultKt.throwOnFailure(result);
        ScriptRepository repository = (ScriptRepository) this.taskTarget;
        // listFiles gives null when the directory is missing or cannot be listed. Using an empty
        // array then makes the result an empty list instead of a NullPointerException.
        File[] files = repository.getStorage().directory().listFiles();
        if (files == null) {
            files = new File[0];
        }
        ArrayList directories = new ArrayList();
        int length = files.length;
        for (int i = 0; i < length; i++) {
            File entry = files[i];
            // Plain files at the top level are ignored; each script lives in its own directory.
            if (entry.isDirectory()) {
                directories.add(entry);
            }
        }
        ArrayList scripts = new ArrayList();
        int size = directories.size();
        int i = 0;
        while (i < size) {
            Object item = directories.get(i);
            i++;
            File file = (File) item;
            Logger2 logger = repository.getLogger();
            UpdateRequest loaded;
            try {
                if (false) {
                    throw (IOException) null;
                }
                // If script.user.js is missing or unreadable, readText throws an IOException. The
                // catch below logs it and skips only this directory.
                String scriptText = FilesKt.readText(new File(file, "script.user.js"), Charsets.UTF_8);
                UserScript script = UserScriptUtils.parseUserScript(scriptText);
                // A script text that does not parse yields null, and the directory is skipped
                // without reading state.json and without logging.
                if (script != null) {
                    Json json = repository.getJson();
                    String stateText = FilesKt.readText(new File(file, "state.json"), Charsets.UTF_8);
                    // A missing state.json gives an IOException, logged as unreadable. Malformed
                    // JSON gives a SerializationException, logged as corrupt. Either way the
                    // directory is dropped.
                    ScriptMeta meta = (ScriptMeta) json.decodeFromString((KSerializer) ScriptMeta.Companion.serializer(), stateText);
                    Integer start = 0;
                    Function1<Integer, Integer> converter = number -> number + 1;
                    // The @require sources were saved as require-0.js, require-1.js, ...: they are
                    // read in that order up to the first number without a file.
                    Sequence filtered = SequencesKt.generateSequence(start, converter);
                    // For example, if require-0.js and require-1.js exist, require-2.js is absent
                    // and require-3.js exists, the list holds two texts and require-3.js is never
                    // read.
                    Function1<Integer, File> adapter = number -> new File(file, "require-" + number + ".js");
                    Sequence mapped = SequencesKt.map(filtered, adapter);
                    Function1<File, Boolean> selector = File::exists;
                    Sequence selected = SequencesKt.takeWhile(mapped, selector);
                    Function1<File, String> flatten = required -> FilesKt.readText(required, Charsets.UTF_8);
                    // The sequence is lazy and runs only here, inside the try. An IOException from
                    // reading a require file is therefore caught below and drops the whole
                    // directory.
                    List resources = SequencesKt.toList(SequencesKt.map(selected, flatten));
                    loaded = new UpdateRequest(Objects.requireNonNull(file.getName()), script, scriptText, meta, resources);
                } else {
                    loaded = null;
                }
            } catch (IOException e) {
                logger.error("UserScriptRepository", "Unable to read script " + file.getName(), e);
                loaded = null;
            } catch (SerializationException ex) {
                logger.error("UserScriptRepository", "Corrupt script " + file.getName(), ex);
                loaded = null;
            }
            // Failed directories give null and are left out, so one bad script does not hide the
            // others.
            if (loaded != null) {
                scripts.add(loaded);
            }
        }
        // compareValues orders a null name before any non-null name, so entries without a state
        // name sort first.
        return CollectionsKt.sortedWith(scripts, (Comparator<UpdateRequest>) (first, second) -> ComparisonsKt.compareValues(first.state.name, second.state.name));
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        byte taskId = this.taskId;
        Unit unit = Unit.INSTANCE;
        switch (taskId) {
            case 0:
                {
                    CoroutineScope scope = (CoroutineScope) value;
                    return ((BackgroundTask) create((Continuation) completion, scope)).invokeSuspend(unit);
                }
            case 1:
                {
                    CoroutineScope scope = (CoroutineScope) value;
                    return ((BackgroundTask) create((Continuation) completion, scope)).invokeSuspend(unit);
                }
            case 3:
                {
                    CoroutineScope scope = (CoroutineScope) value;
                    return ((BackgroundTask) create((Continuation) completion, scope)).invokeSuspend(unit);
                }
            case 4:
                {
                    CoroutineScope scope = (CoroutineScope) value;
                    return ((BackgroundTask) create((Continuation) completion, scope)).invokeSuspend(unit);
                }
            case 6:
                {
                    CoroutineScope scope = (CoroutineScope) value;
                    return ((BackgroundTask) create((Continuation) completion, scope)).invokeSuspend(unit);
                }
            case 9:
                {
                    CoroutineScope scope = (CoroutineScope) value;
                    return ((BackgroundTask) create((Continuation) completion, scope)).invokeSuspend(unit);
                }
            case 10:
                {
                    CoroutineScope scope = (CoroutineScope) value;
                    ((BackgroundTask) create((Continuation) completion, scope)).invokeSuspend(unit);
                    return unit;
                }
            case 11:
                {
                    CoroutineScope scope = (CoroutineScope) value;
                    return ((BackgroundTask) create((Continuation) completion, scope)).invokeSuspend(unit);
                }
            case 12:
                {
                    CoroutineScope scope = (CoroutineScope) value;
                    return ((BackgroundTask) create((Continuation) completion, scope)).invokeSuspend(unit);
                }
            case 13:
                {
                    CoroutineScope scope = (CoroutineScope) value;
                    return ((BackgroundTask) create((Continuation) completion, scope)).invokeSuspend(unit);
                }
            case 14:
                {
                    CoroutineScope scope = (CoroutineScope) value;
                    return ((BackgroundTask) create((Continuation) completion, scope)).invokeSuspend(unit);
                }
            case 15:
                {
                    CoroutineScope scope = (CoroutineScope) value;
                    return ((BackgroundTask) create((Continuation) completion, scope)).invokeSuspend(unit);
                }
            case 16:
                {
                    CoroutineScope scope = (CoroutineScope) value;
                    return ((BackgroundTask) create((Continuation) completion, scope)).invokeSuspend(unit);
                }
            case 17:
                {
                    CoroutineScope scope = (CoroutineScope) value;
                    return ((BackgroundTask) create((Continuation) completion, scope)).invokeSuspend(unit);
                }
            case 19:
                {
                    Unit unitValue = (Unit) value;
                    ((BackgroundTask) create((Continuation) completion, unitValue)).invokeSuspend(unit);
                    return unit;
                }
            case 20:
                {
                    CoroutineScope scope = (CoroutineScope) value;
                    return ((BackgroundTask) create((Continuation) completion, scope)).invokeSuspend(unit);
                }
            case 22:
                {
                    Boolean flag = (Boolean) value;
                    // Unboxing here makes a null flag throw NullPointerException; the flag's value
                    // plays no other part in the job.
                    flag.booleanValue();
                    ((BackgroundTask) create((Continuation) completion, flag)).invokeSuspend(unit);
                    return unit;
                }
            case 25:
                {
                    CoroutineScope scope = (CoroutineScope) value;
                    return ((BackgroundTask) create((Continuation) completion, scope)).invokeSuspend(unit);
                }
            case 28:
                {
                    CoroutineScope scope = (CoroutineScope) value;
                    ((BackgroundTask) create((Continuation) completion, scope)).invokeSuspend(unit);
                    return unit;
                }
            default:
                {
                    CoroutineScope scope = (CoroutineScope) value;
                    return ((BackgroundTask) create((Continuation) completion, scope)).invokeSuspend(unit);
                }
        }
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return create(completion, value);
    }

    /**
     * Returns a new instance with the same target and id, and never stores value. An id with no
     * case, such as 2, falls to the default branch, so the copy gets id 29 and its target is cast
     * to BookmarkStore.
     */
    public final Continuation create(Continuation completion, Object value) {
        byte taskId = this.taskId;
        Object taskTarget = this.taskTarget;
        switch (taskId) {
            case 0:
                return new BackgroundTask((AllowListStore) taskTarget, completion, (byte) 0);
            case 1:
                return new BackgroundTask((EventListener) taskTarget, completion, (byte) 1);
            case 3:
                return new BackgroundTask((BrowserTaskRunner) taskTarget, completion, (byte) 3);
            case 4:
                return new BackgroundTask((SessionTabsManager) taskTarget, completion, (byte) 4);
            case 6:
                return new BackgroundTask((DataHolder) taskTarget, completion, (byte) 6);
            case 9:
                return new BackgroundTask((BrowserTaskRunner) taskTarget, completion, (byte) 9);
            case 10:
                return new BackgroundTask((BrowserTaskRunner) taskTarget, completion, (byte) 10);
            case 11:
                return new BackgroundTask((FilterListRepository) taskTarget, completion, (byte) 11);
            case 12:
                return new BackgroundTask((BrowserTaskRunner) taskTarget, completion, (byte) 12);
            case 13:
                return new BackgroundTask((BrowserTaskRunner) taskTarget, completion, (byte) 13);
            case 14:
                return new BackgroundTask((WallpaperStore) taskTarget, completion, (byte) 14);
            case 15:
                return new BackgroundTask((MacroStore) taskTarget, completion, (byte) 15);
            case 16:
                return new BackgroundTask((OptionsRepository) taskTarget, completion, (byte) 16);
            case 17:
                return new BackgroundTask((ParserConfig) taskTarget, completion, (byte) 17);
            case 19:
                return new BackgroundTask((Ref.ObjectRef) taskTarget, completion, (byte) 19);
            case 20:
                return new BackgroundTask((SettingsSource) taskTarget, completion, (byte) 20);
            case 22:
                return new BackgroundTask((WebTabController) taskTarget, completion, (byte) 22);
            case 25:
                return new BackgroundTask((ScriptRepository) taskTarget, completion, (byte) 25);
            case 28:
                return new BackgroundTask((WebViewCleaner) taskTarget, completion, (byte) 28);
            default:
                return new BackgroundTask((BookmarkStore) taskTarget, completion, (byte) 29);
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        try {
            byte taskId = this.taskId;
            // A single index is shared by the delete loops and the default-filter loop; only one
            // branch runs per call, so it always starts at 0.
            int i = 0;
            // Stays null when a directory listing fails, so ids 3, 9, 12 and 13 return null
            // instead of Unit in that case.
            Unit unitOrNull = null;
            switch (taskId) {
                case 0:
                    {
                        ResultKt.throwOnFailure(result);
                        AllowListStore store = (AllowListStore) this.taskTarget;
                        String[] columns = AllowListStore.COLUMNS;
                        // Reads every row of the allowList table, newest first by its created
                        // column. The loop below reads index 1 as the URL and index 2 as the
                        // timestamp, so it depends on that column order.
                        Cursor cursor = store.getDatabase().query("allowList", null, null, null, null, null, "created DESC");
                        // Throws NullPointerException if the query returned no cursor.
                        cursor.getClass();
                        ArrayList entries;
                        try {
                            entries = new ArrayList();
                            // An empty table gives an empty list.
                            while (cursor.moveToNext()) {
                                String url = cursor.getString(1);
                                url.getClass();
                                long created = cursor.getLong(2);
                                entries.add(new AllowListEntry(url, created));
                            }
                        } catch (Throwable error) {
                            try {
                                throw error;
                            } finally {
                                CloseableKt.closeFinally(cursor, error);
                            }
                        }
                        cursor.close();
                        return entries;
                    }
                case 1:
                    {
                        ResultKt.throwOnFailure(result);
                        OkHttpClient.Builder builder = new OkHttpClient.Builder();
                        EventListener holder = (EventListener) this.taskTarget;
                        // The listener is set on the builder before the client is built from it,
                        // so the new client carries it.
                        builder.eventListener(holder);
                        return builder.build();
                    }
                case 3:
                    {
                        ResultKt.throwOnFailure(result);
                        // Deletes files/bookmarks.html if present. The result of each delete is
                        // ignored, and Unit is returned even when no file matched.
                        File[] files = ((BrowserTaskRunner) this.taskTarget).getApp().getFilesDir().listFiles();
                        if (files != null) {
                            ArrayList matches = new ArrayList();
                            for (File file : files) {
                                file.getClass();
                                if (Intrinsics.areEqual(file.getName(), "bookmarks.html")) {
                                    matches.add(file);
                                }
                            }
                            int size = matches.size();
                            while (i < size) {
                                Object match = matches.get(i);
                                i++;
                                ((File) match).delete();
                            }
                            unitOrNull = Unit.INSTANCE;
                        }
                        return unitOrNull;
                    }
                case 4:
                    {
                        // Reads the bundled default bookmarks line by line and hands each line
                        // through TaggedConsumer to the LineCollector, which was given the list
                        // that is returned. I/O failures are logged and the list is returned as
                        // filled so far, which can be empty.
                        SessionTabsManager manager = (SessionTabsManager) this.taskTarget;
                        ResultKt.throwOnFailure(result);
                        ArrayList list = new ArrayList();
                        InputStream stream;
                        IOException failure;
                        try {
                            if (false) {
                                throw (IOException) null;
                            }
                            // An IOException while opening is logged and an empty list is
                            // returned.
                            stream = ((BrowserApp) manager.primary).getResources().openRawResource(R.raw.default_bookmarks);
                        } catch (IOException ex) {
                            failure = ex;
                            ((Logger2) manager.quaternary).error("BookmarkExporter", "Error reading the bookmarks file", failure);
                            return list;
                        }
                        try {
                            stream.getClass();
                            Charset charset = Charsets.UTF_8;
                            InputStreamReader reader = new InputStreamReader(stream, charset);
                            // Reads the stream as UTF-8 with an 8192-character buffer.
                            Stream lines = new BufferedReader(reader, 8192).lines();
                            LineCollector lineCollector = new LineCollector(list, manager, (byte) 12);
                            lines.forEach(new TaggedConsumer(lineCollector, (byte) 0));
                        } catch (Throwable ex) {
                            // After closing the stream with the error attached, the error is
                            // thrown again inside this try. An IOException is logged and the
                            // partly filled list is returned; any other throwable leaves the
                            // method.
                            try {
                                throw ex;
                            } catch (Throwable rethrown) {
                                try {
                                    if (false) {
                                        throw (IOException) null;
                                    }
                                    CloseableKt.closeFinally(stream, ex);
                                    throw rethrown;
                                } catch (IOException closeFailure) {
                                    failure = closeFailure;
                                    ((Logger2) manager.quaternary).error("BookmarkExporter", "Error reading the bookmarks file", failure);
                                    return list;
                                }
                            }
                        }
                        // A failure while closing the stream after a complete read is logged, and
                        // the full list is still returned.
                        try {
                            stream.close();
                            return list;
                        } catch (IOException ex) {
                            failure = ex;
                        }
                        ((Logger2) manager.quaternary).error("BookmarkExporter", "Error reading the bookmarks file", failure);
                        return list;
                    }
                case 6:
                    {
                        // Decodes the asset licensee/artifacts.json using Json.Default and the
                        // deserializer stored in holder.first; holder.second must be an
                        // AssetManager.
                        ResultKt.throwOnFailure(result);
                        Json.Default defaults = Json.Default;
                        DataHolder holder = (DataHolder) this.taskTarget;
                        DeserializationStrategy deserializer = (DeserializationStrategy) holder.first;
                        InputStream stream = ((AssetManager) holder.second).open("licensee/artifacts.json");
                        stream.getClass();
                        // The stream is closed even when decoding throws. A missing asset or bad
                        // JSON is not caught here and reaches the caller.
                        try {
                            return JvmStreamsKt.decodeFromStream(defaults, deserializer, stream);
                        } finally {
                            stream.close();
                        }
                    }
                case 9:
                    {
                        ResultKt.throwOnFailure(result);
                        // Same as id 3, but for files/downloads.html.
                        File[] files = ((BrowserTaskRunner) this.taskTarget).getApp().getFilesDir().listFiles();
                        if (files != null) {
                            ArrayList matches = new ArrayList();
                            for (File file : files) {
                                file.getClass();
                                if (Intrinsics.areEqual(file.getName(), "downloads.html")) {
                                    matches.add(file);
                                }
                            }
                            int size = matches.size();
                            while (i < size) {
                                Object match = matches.get(i);
                                i++;
                                ((File) match).delete();
                            }
                            unitOrNull = Unit.INSTANCE;
                        }
                        return unitOrNull;
                    }
                case 10:
                    {
                        ResultKt.throwOnFailure(result);
                        // Deletes every top-level file in the cache directory whose extension is
                        // exactly "png". getExtension takes the text after the last dot and equals
                        // is case-sensitive, so "a.PNG" and a file named "png" are kept. Unlike
                        // ids 3, 9, 12 and 13, this returns Unit even when the listing fails.
                        File[] files = ((BrowserTaskRunner) this.taskTarget).getApp().getCacheDir().listFiles();
                        if (files != null) {
                            ArrayList matches = new ArrayList();
                            for (File file : files) {
                                file.getClass();
                                if (FilesKt.getExtension(file).equals("png")) {
                                    matches.add(file);
                                }
                            }
                            int size = matches.size();
                            while (i < size) {
                                Object match = matches.get(i);
                                i++;
                                ((File) match).delete();
                            }
                        }
                        return Unit.INSTANCE;
                    }
                // Loads the stored filter lists and appends every default list whose name is not
                // stored yet. A missing file gives a new result (the default lists) with nothing logged. An
                // unreadable or corrupt file is logged and also gives a new result. In all
                // three cases the defaults are not merged.
                case 11:
                    {
                        // The repository supplies the logger, Json instance and application used
                        // below.
                        FilterListRepository source = (FilterListRepository) this.taskTarget;
                        Logger2 logger = source.logger;
                        ResultKt.throwOnFailure(result);
                        FilterSourceResult stored;
                        try {
                            Json json = source.json;
                            KSerializer serializer = (KSerializer) FilterSourceResult.Companion.serializer();
                            File filesDir = source.app.getFilesDir();
                            File adblockDir = new File(filesDir, "adblock");
                            // Creates the adblock directory if needed, even though this path only
                            // reads from it.
                            adblockDir.mkdirs();
                            File listsFile = new File(adblockDir, "lists.json");
                            // AtomicFile reads lists.json, or its backup if an earlier write was
                            // interrupted. A missing file reaches the FileNotFoundException branch
                            // below.
                            byte[] bytes = new AtomicFile(listsFile).readFully();
                            bytes.getClass();
                            // The bytes are decoded as UTF-8 before parsing.
                            stored = (FilterSourceResult) json.decodeFromString(serializer, StringsKt.decodeToString(bytes));
                        } catch (FileNotFoundException e) {
                            return new FilterSourceResult();
                        } catch (IOException e) {
                            logger.error("FilterListRepository", "Unable to read filter lists", e);
                            return new FilterSourceResult();
                        } catch (SerializationException ex) {
                            logger.error("FilterListRepository", "Corrupt filter lists file", ex);
                            return new FilterSourceResult();
                        }
                        Iterable defaults = DefaultFilters.LISTS;
                        ArrayList missing = new ArrayList();
                        // Collect the default lists that are not stored yet.
                        nextDefault: for (Object item : defaults) {
                            Object value;
                            Object kept = value = item;
                            DefaultFilter filter = (DefaultFilter) value;
                            List existing = stored.lists;
                            // An empty stored list skips the search, so every default counts as
                            // missing.
                            if (existing == null || !existing.isEmpty()) {
                                Iterator iterator = existing.iterator();
                                while (iterator.hasNext()) {
                                    if (Intrinsics.areEqual(((FilterFile) iterator.next()).name, filter.name)) {
                                        continue nextDefault;
                                    }
                                }
                            }
                            missing.add(kept);
                        }
                        // The capacity is the size of the missing list.
                        int capacity = CollectionsKt.collectionSizeOrDefault(missing, 10);
                        ArrayList created = new ArrayList(capacity);
                        int size = missing.size();
                        while (i < size) {
                            Object item = missing.get(i);
                            i++;
                            // Turns each missing default into a filter file, keeping the order of
                            // the defaults.
                            created.add(((DefaultFilter) item).createFile());
                        }
                        // The stored lists keep their saved order and the new files follow them.
                        // With the example above, [A, C] plus [B, D] gives [A, C, B, D].
                        FilterSourceResult merged = FilterSourceResult.copy(stored, CollectionsKt.plus(stored.lists, created), null, 2);
                        return merged;
                    }
                case 12:
                    {
                        ResultKt.throwOnFailure(result);
                        // Same as id 3, but for files/history.html.
                        File[] files = ((BrowserTaskRunner) this.taskTarget).getApp().getFilesDir().listFiles();
                        if (files != null) {
                            ArrayList matches = new ArrayList();
                            for (File file : files) {
                                file.getClass();
                                if (Intrinsics.areEqual(file.getName(), "history.html")) {
                                    matches.add(file);
                                }
                            }
                            int size = matches.size();
                            while (i < size) {
                                Object match = matches.get(i);
                                i++;
                                ((File) match).delete();
                            }
                            unitOrNull = Unit.INSTANCE;
                        }
                        return unitOrNull;
                    }
                case 13:
                    {
                        ResultKt.throwOnFailure(result);
                        // Same as id 3, but for files/homepage.html.
                        File[] files = ((BrowserTaskRunner) this.taskTarget).getApp().getFilesDir().listFiles();
                        if (files != null) {
                            ArrayList matches = new ArrayList();
                            for (File file : files) {
                                file.getClass();
                                if (Intrinsics.areEqual(file.getName(), "homepage.html")) {
                                    matches.add(file);
                                }
                            }
                            int size = matches.size();
                            while (i < size) {
                                Object match = matches.get(i);
                                i++;
                                ((File) match).delete();
                            }
                            unitOrNull = Unit.INSTANCE;
                        }
                        return unitOrNull;
                    }
                case 14:
                    {
                        ResultKt.throwOnFailure(result);
                        // Deletes files/home/wallpaper.jpg and returns whether a file was removed,
                        // which is false when none existed.
                        File filesDir = ((WallpaperStore) this.taskTarget).getApplication().getFilesDir();
                        return new File(filesDir, "home/wallpaper.jpg").delete();
                    }
                case 15:
                    {
                        // Starts from an empty list, so a missing, unreadable or malformed
                        // macros.json yields an empty list without logging.
                        List list = EmptyList.INSTANCE;
                        ResultKt.throwOnFailure(result);
                        try {
                            if (false) {
                                throw (IOException) null;
                            }
                            MacroStore store = (MacroStore) this.taskTarget;
                            Json json = store.json;
                            DeserializationStrategy deserializer = store.deserializer;
                            File filesDir = store.app.getFilesDir();
                            // Decodes macros.json with the store's own Json instance and
                            // deserializer.
                            list = (List) json.decodeFromString(deserializer, FilesKt.readText(new File(filesDir, "macros.json"), Charsets.UTF_8));
                        } catch (IOException | SerializationException e) {}
                        return list;
                    }
                case 16:
                    {
                        // Same fallback as id 15: any read or parse failure leaves the empty list
                        // and nothing is logged.
                        List list = EmptyList.INSTANCE;
                        ResultKt.throwOnFailure(result);
                        try {
                            if (false) {
                                throw (IOException) null;
                            }
                            OptionsRepository repo = (OptionsRepository) this.taskTarget;
                            // getJson() returns a holder whose getValue() yields the Json instance
                            // used for decoding.
                            Json json = (Json) repo.getJson().getValue();
                            DeserializationStrategy deserializer = repo.getSerializer();
                            File filesDir = repo.getApplication().getFilesDir();
                            list = (List) json.decodeFromString(deserializer, FilesKt.readText(new File(filesDir, "page_watches.json"), Charsets.UTF_8));
                        } catch (IOException | SerializationException e) {}
                        return list;
                    }
                case 17:
                    {
                        // Decodes passwords.json into SearchResults. A missing, unreadable or
                        // malformed file yields a SearchResults built by its no-argument
                        // constructor, and nothing is logged.
                        ParserConfig config = (ParserConfig) this.taskTarget;
                        ResultKt.throwOnFailure(result);
                        SearchResults results;
                        try {
                            if (false) {
                                throw (IOException) null;
                            }
                            Json json = config.json;
                            KSerializer serializer = (KSerializer) SearchResults.Companion.serializer();
                            File filesDir = config.app.getFilesDir();
                            results = (SearchResults) json.decodeFromString(serializer, FilesKt.readText(new File(filesDir, "passwords.json"), Charsets.UTF_8));
                        } catch (IOException e) {
                            results = new SearchResults();
                        } catch (SerializationException ex) {
                            results = new SearchResults();
                        }
                        return results;
                    }
                case 19:
                    // Clears the shared reference, so any code that holds the same Ref.ObjectRef
                    // sees null afterwards.
                    ResultKt.throwOnFailure(result);
                    ((Ref.ObjectRef) this.taskTarget).element = null;
                    return Unit.INSTANCE;
                case 20:
                    {
                        // Loads the asset readability.js and wraps it in a self-invoking
                        // JavaScript function for a WebView to evaluate. If the asset fails to
                        // open, read or close with an IOException, the error is logged and an
                        // empty script is used. Without the library, the call to Readability fails
                        // inside the wrapper's try, which returns null, unless the page itself
                        // defines Readability.
                        SettingsSource settings = (SettingsSource) this.taskTarget;
                        ResultKt.throwOnFailure(result);
                        String script;
                        loaded: {
                            IOException failure;
                            failed: {
                                BufferedReader reader;
                                try {
                                    InputStream stream = settings.getApplication().getAssets().open("readability.js");
                                    stream.getClass();
                                    Charset charset = Charsets.UTF_8;
                                    InputStreamReader streamReader = new InputStreamReader(stream, charset);
                                    reader = new BufferedReader(streamReader, 8192);
                                } catch (IOException openFailure) {
                                    failure = openFailure;
                                    // Leaving the failed block logs the error and falls back to
                                    // the empty script.
                                    break failed;
                                }
                                try {
                                    script = TextStreamsKt.readText(reader);
                                } catch (Throwable readError) {
                                    try {
                                        throw readError;
                                    } catch (Throwable rethrown) {
                                        try {
                                            if (false) {
                                                throw (IOException) null;
                                            }
                                            // closeFinally closes the reader with the read error
                                            // attached. The read error is then thrown again: an
                                            // IOException is logged as a load failure, and any
                                            // other throwable leaves the method.
                                            CloseableKt.closeFinally(reader, readError);
                                            throw rethrown;
                                        } catch (IOException closeFailure) {
                                            failure = closeFailure;
                                            break failed;
                                        }
                                    }
                                }
                                try {
                                    reader.close();
                                    // Leaving the loaded block skips the logging and keeps the
                                    // text that was read.
                                    break loaded;
                                } catch (IOException closeFailure) {
                                    failure = closeFailure;
                                }
                            }
                            settings.getConfig().error("ReaderModeModel", "Unable to load Readability", failure);
                            script = "";
                        }
                        // The parse runs on a deep copy of the document, so the live page is not
                        // changed. The result is the article as a JSON string, or null. trimIndent
                        // removes only the indentation shared by all non-blank lines, including
                        // the inserted library lines, so a library line with no indentation means
                        // the wrapper keeps its leading spaces.
                        return StringsKt.trimIndent("\n        (function () {\n            try {\n                " + script
                                + "\n                var article = new Readability(document.cloneNode(true)).parse();\n                return article ? JSON.stringify(article) : null;\n            } catch (e) {\n                return null;\n            }\n        })();\n        ");
                    }
                case 22:
                    {
                        ResultKt.throwOnFailure(result);
                        // Applies the tab's current image-blocking choice to its WebView settings.
                        // When the tab has no view or the view has no settings, nothing changes
                        // and Unit is still returned. WebView settings must be changed on the
                        // thread that owns the view.
                        WebTabController tab = (WebTabController) this.taskTarget;
                        WebView view = tab.getWebView();
                        if (view != null) {
                            WebSettings webSettings = view.getSettings();
                            if (webSettings != null) {
                                webSettings.setBlockNetworkImage(tab.getShouldBlockImages());
                            }
                        }
                        return Unit.INSTANCE;
                    }
                case 25:
                    // Rethrows a resumed failure before scanning the user-script directories.
                    return scanUserScripts(result);
                case 28:
                    {
                        ResultKt.throwOnFailure(result);
                        // Creates a temporary WebView only to clear the cache, including files on
                        // disk. The WebView cache is shared by the whole application, so this
                        // clears it for every view. The view is destroyed at once. The cleaner's
                        // context must be an Activity or the cast fails.
                        Activity activity = (Activity) ((WebViewCleaner) this.taskTarget).context;
                        WebView view = new WebView(activity);
                        view.clearCache(true);
                        view.destroy();
                        return Unit.INSTANCE;
                    }
                default:
                    {
                        // Decodes files/workspaces.json with the store's Json instance and
                        // deserializer. Any read or parse failure leaves the empty list and
                        // nothing is logged.
                        List list = EmptyList.INSTANCE;
                        ResultKt.throwOnFailure(result);
                        try {
                            if (false) {
                                throw (IOException) null;
                            }
                            BookmarkStore store = (BookmarkStore) this.taskTarget;
                            Json json = store.json;
                            DeserializationStrategy deserializer = store.deserializer;
                            File filesDir = store.app.getFilesDir();
                            list = (List) json.decodeFromString(deserializer, FilesKt.readText(new File(filesDir, "workspaces.json"), Charsets.UTF_8));
                        } catch (IOException | SerializationException e) {}
                        return list;
                    }
            }
        } catch (Throwable failure) {
            // rethrow never returns; writing throw here lets the compiler treat the branch as
            // ending.
            throw rethrow(failure);
        }
    }

    /**
     * The constructor used by create. It takes the target first and is otherwise the same as the
     * constructor above.
     */
    public BackgroundTask(Object target, Continuation completion, byte id) {
        super(2, completion);
        taskId = id;
        taskTarget = target;
    }

    // Rethrows any throwable, checked or not, without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original throwable is thrown unchanged. The
        // declared RuntimeException return type exists only so callers can write "throw
        // rethrow(x)".
        throw (T) thrown;
    }
}
