/*
 * Keeps a capped, file-backed log of telemetry events as UTF-8 JSON lines: a context line {"c":
 * id, "v": values} comes before the entries that use it, and each entry line carries "i" (its id),
 * "c" (its context id) and "e" (the event map). appendEntry, removeEntries, batch and size first
 * call ensureLoaded, which reads the file once into entries and contexts. New events are appended
 * to the end of the file, while trimming, removing uploaded entries and repairing a damaged file
 * go through rewrite, which replaces the whole file via a temporary one. persistedContexts names
 * contexts whose line is already in the file, and lastWriteOk reports the last write.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Map;

public final class EntryLog {


    public final File file;

    public final LinkedList entries;

    public final HashMap contexts;

    /**
     * Context ids whose line is known to be in the file; appendEntry writes a context line only
     * for ids missing here, and rewrite clears and refills it.
     */
    public final HashSet persistedContexts;

    /**
     * Next id for a new entry, starting at 1; load gives reloaded entries fresh ids from it and
     * does not read the stored "i".
     */
    public long nextId;

    /**
     * Past this many entries the oldest are dropped, so the 1001st entry removes the first one and
     * the file is rewritten.
     */
    private static final int MAX_ENTRIES = 1000;

    public boolean loaded;

    /** Whether the last append or rewrite reached the file. */
    public boolean lastWriteOk;

    public static final Charset UTF8 = Charset.forName("UTF-8");


    public EntryLog(File f,SecureEditorHelper secureEditor) {
        super();
        this.nextId = 1L;
        this.entries = new LinkedList();
        this.contexts = new HashMap();
        this.persistedContexts = new HashSet();
        this.file = f;
    }


    /**
     * "i" takes timeMillis, which holds the id the entry was built with, since appendEntry and
     * load pass nextId there.
     */
    public static String encodeEntry(SizeLimitedEntry entry) {
        LinkedHashMap map = new LinkedHashMap();
        map.put("i", entry.timeMillis);
        map.put("c", entry.key);
        map.put("e", entry.body.toMap());
        return TelemetryJson.toJsonString(map);
    }

    public final synchronized void appendEntry(EntryContext paramCtx, TelemetryEvent paramEntry) {
        this.ensureLoaded();
        // The context is stored under its id, replacing any earlier one with the same id.
        this.contexts.put(paramCtx.id, paramCtx);
        SizeLimitedEntry entry = new SizeLimitedEntry(nextId++,paramCtx.id, paramEntry);
        this.entries.addLast(entry);
        // Over the cap the append turns into a full rewrite, because the dropped entries must
        // leave the file too.
        if (this.entries.size() > MAX_ENTRIES) {
            while (this.entries.size() > MAX_ENTRIES) {
                this.entries.removeFirst();
            }
            rewrite();
            return;
        }
        StringBuilder sb = new StringBuilder(512);
        // The context line is written only the first time, ahead of the entry, so load meets it
        // before any entry that refers to it.
        if (!persistedContexts.contains(paramCtx.id)) {
            LinkedHashMap ctxLine = new LinkedHashMap();
            ctxLine.put("c", paramCtx.id);
            ctxLine.put("v", paramCtx.values);
            sb.append(TelemetryJson.toJsonString(ctxLine)).append('\n');
        }
        sb.append(encodeEntry(entry)).append('\n');
        boolean appended = false;
        FileOutputStream outputStream = null;
        FileOutputStream outputStream2 = null;
        try {
            File parentFile = file.getParentFile();
            if (parentFile != null && !parentFile.exists()) {
                parentFile.mkdirs();
            }

            outputStream = new FileOutputStream(file, true);
            outputStream2 = outputStream;
            outputStream2.write(sb.toString().getBytes(UTF8));
            appended = true;

        } catch (IOException e) {
            e.toString();
        } finally {
            closeQuietly(outputStream2);


        }
        // On failure the entry stays in memory but its context is not marked, so the next append
        // writes the context line again.
        this.lastWriteOk = appended;
        if (appended) {
            persistedContexts.add(paramCtx.id);
        }
    }

    public final synchronized void clear() {
        // Marking loaded means ensureLoaded will not read the file again after this clear.
        this.loaded = true;
        this.entries.clear();
        this.contexts.clear();
        this.persistedContexts.clear();
        if (this.file.exists()) {
            this.file.delete();
        }
    }


    public final synchronized void ensureLoaded() {
        if (this.loaded) return;
        // loaded is set before load runs, so a load that fails partway is not retried.
        this.loaded = true;
        this.load();
    }
    public final void load() {
        final HashMap map = this.contexts;
        final LinkedList list = this.entries;
        final File file = this.file;
        BufferedReader reader = null;
        int badLines = 0;
        boolean readFailed = false;
        if (!file.exists()) {
            return;
        }
        try {
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), EntryLog.UTF8));
            while (true) {
                try{
                    String line = reader.readLine();
                    if (line == null) break;
                    if (line.length() == 0) continue;
                    String ctxId;
                    boolean isCtxLine;
                    Map parsed;
                    try {
                        parsed = TelemetryJson.parseJsonObject(line);

                        // Lines that fail to parse or lack a string "c" count as bad and are
                        // skipped.
                        ctxId = parsed.get("c") instanceof String ? (String) parsed.get("c") : null;
                        if (ctxId == null) {
                            throw new IllegalArgumentException("no ctx id");
                        }
                        isCtxLine = parsed.get("v") instanceof Map;

                    } catch (RuntimeException e) {
                        ++badLines;
                        continue;
                    }
                    String contextId = (String) ctxId;
                    try{
                        if(isCtxLine){
                            map.put(contextId,new EntryContext(contextId,(Map)parsed.get("v")));

                        }
                        else if(!(parsed.get("e") instanceof Map) || !map.containsKey(ctxId)){
                            throw new IllegalArgumentException("orphan line");

                        }
                        else{
                            long id = nextId++;
                            TelemetryEvent fromMap = TelemetryEvent.fromMap((Map)parsed.get("e"));
                            list.addLast(new SizeLimitedEntry(id,contextId,fromMap));

                        }

                    }
                    catch(RuntimeException ignored){
                        ++badLines;
                        continue;
                    }
                }
                catch(IOException e){
                    e.toString();
                    readFailed = true;
                    break;
                }

            }
        }
        catch (IOException e) {
            e.toString();
            readFailed = true;
        }
        finally {
            EntryLog.closeQuietly(reader);
        }
        if (readFailed) {
            // The file was not fully read, so it is left as it is.
            return;
        }

        boolean trimmed = false;
        // The same cap as in appendEntry applies to what was read.
        while(this.entries.size() > MAX_ENTRIES) {
            this.entries.removeFirst();
            trimmed = true;
        }

        boolean persisted = true;
        // Bad lines or trimming mean the file no longer matches memory, so it is rewritten from
        // what was kept.
        if((badLines > 0) || trimmed)
        {
            this.rewrite();
        }
        else {
            // The file is only trusted as-is when it ends with a newline.
            RandomAccessFile raf = null;
            persisted = false;
            try{
                raf = new RandomAccessFile(this.file, "r");
                long len = raf.length();
                if(len == 0L) {
                    persisted = true;
                }
                else {
                    raf.seek(len - 1L);
                    persisted = (raf.read() == 0x0A);
                }
            }
            catch(IOException e) {

            }
            finally {
                EntryLog.closeQuietly(raf);
            }

            // A file ending in a newline matches memory, so every loaded context counts as
            // persisted; a cut-off last line is rewritten so the next append does not join it.
            if(persisted) {
                this.persistedContexts.addAll(this.contexts.keySet());
            }
            else {
                this.rewrite();
            }
        }
        this.entries.size();
    }

    public final synchronized void removeEntries(UploadBatch transport) {
        ensureLoaded();
        HashSet criteria = new HashSet();
        // Entries are matched by the id held in timeMillis, so only the entries a batch took are
        // removed, even if newer ones were appended since.
        Iterator sentEntries = ((ArrayList) transport.entries).iterator();
        while (sentEntries.hasNext()) criteria.add(((SizeLimitedEntry) sentEntries.next()).timeMillis);

        Iterator removeMatching = this.entries.iterator();
        while (removeMatching.hasNext()) {
            if (criteria.contains(((SizeLimitedEntry) removeMatching.next()).timeMillis)) removeMatching.remove();
        }
        rewrite();
    }


    public final void rewrite() {
        boolean success = false;
        HashSet usedContexts = new HashSet();
        for (SizeLimitedEntry e : (LinkedList<SizeLimitedEntry>) this.entries) {
            usedContexts.add(e.key);
        }
        // Contexts that no entry refers to are dropped from memory and not written.
        this.contexts.keySet().retainAll(usedContexts);
        this.persistedContexts.clear();
        // With no entries left the file is deleted and lastWriteOk is left as it was.
        if (this.entries.isEmpty()) {
            if (this.file.exists()) this.file.delete();
            return;
        }
        StringBuilder sb = new StringBuilder(this.entries.size() * 256);
        HashSet writtenContexts = new HashSet();
        for (SizeLimitedEntry e : (LinkedList<SizeLimitedEntry>) this.entries) {
            // Each context line is written just before the first entry that uses it.
            if (writtenContexts.add(e.key)) {
                EntryContext ctx = (EntryContext) this.contexts.get(e.key);
                if (ctx != null) {
                    LinkedHashMap ctxLine = new LinkedHashMap();
                    ctxLine.put("c", ctx.id);
                    ctxLine.put("v", ctx.values);
                    sb.append(TelemetryJson.toJsonString(ctxLine)).append('\n');
                }
            }
            sb.append(encodeEntry(e)).append('\n');
        }
        File tmp = new File(file.getPath()+".tmp");
        FileOutputStream outputStream = null;
        FileOutputStream outputStream2 = null;
        try {
            File dirParent = tmp.getParentFile();

            if (dirParent!=null && !dirParent.exists()) {
                dirParent.mkdirs();
            }


            outputStream = new FileOutputStream(tmp, false);
            outputStream2 = outputStream;
            outputStream2.write(sb.toString().getBytes(UTF8));
            // The data is synced before the rename so the file that replaces the log holds the
            // full write.
            outputStream2.getFD().sync();
            outputStream2.close();
            outputStream = null;
            outputStream2 = null;
            // If renaming over the existing file fails, that file is deleted and the rename tried
            // once more; a second failure counts as a failed write.
            if (!tmp.renameTo(this.file)) {
                this.file.delete();
                if (!tmp.renameTo(this.file)) {
                    throw new IOException("rename failed");
                }
            }
            success = true;
        }
        catch (IOException e2) {
            success = false;
            e2.toString();
        }
        finally {
            EntryLog.closeQuietly(outputStream2);

        }
        this.lastWriteOk = success;
        if (success) {
            // Contexts are marked only on success, so after a failed rewrite the next append
            // repeats its context line.
            persistedContexts.addAll(writtenContexts);
        }
    }

    /**
     * Appends the entry (see appendEntry) and tells whether it reached the file.
     */
    public final synchronized boolean save(EntryContext ctx, TelemetryEvent event) {
        appendEntry(ctx, event);
        return this.lastWriteOk;
    }

    /**
     * The oldest entries, at most max, with the contexts they use, for one upload.
     */
    public final synchronized UploadBatch batch(int max) {
        ensureLoaded();
        ArrayList taken = new ArrayList();
        LinkedHashMap used = new LinkedHashMap();
        for (SizeLimitedEntry e : (LinkedList<SizeLimitedEntry>) this.entries) {
            // Entries are taken oldest first; a max of zero or less gives an empty batch, and a
            // context absent from contexts maps to null.
            if (taken.size() >= max) break;
            taken.add(e);
            used.put(e.key, this.contexts.get(e.key));
        }
        return new UploadBatch(taken, used);
    }

    public final synchronized int size() {
        this.ensureLoaded();
        return this.entries.size();
    }

    /**
     * Closes c when it is not null and ignores any IOException from close.
     */
    public static void closeQuietly(Closeable c) {
        if (c == null) return;
        try {
            c.close();
        } catch (IOException e) {}
    }

}
