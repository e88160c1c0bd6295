/*
 * Reads RAR archives through a native library. The constructor loads the library while
 * nativeLoaded is false, lists the archive with nativeList and turns the returned flat string
 * array into ViewerFile entries. openEntry extracts one entry by its native index into a temporary
 * file next to the archive and returns a TempFileInputStream over it. Native result codes from
 * both calls go through checkError, which maps them to PasswordException or ArchiveException. The
 * password given at construction is used for listing, and setPassword replaces the one that later
 * extractions use.
 */
package com.zenveria.app.viewer.archive;

import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.ArchiveException;
import unnamed.ArchiveFormat;
import kotlin.io.CloseableKt;
import kotlin.ranges.IntProgression;
import kotlin.ranges.IntProgressionIterator;
import kotlin.ranges.RangesKt;
import unnamed.EntryNames;
import unnamed.MiscUtils;
import unnamed.PasswordException;
import unnamed.StringMatchUtils;
import unnamed.TempFileInputStream;
import unnamed.ViewerFile;
import unnamed.ViewerRequest;

public final class RarArchive extends ViewerRequest {

    public final File archiveFile;
    public final ArrayList entries;
    public final ArchiveFormat format;
    public String password;

    public RarArchive(File file, String str) throws ArchiveException {
        this.archiveFile = file;
        this.format = ArchiveFormat.RAR;
        this.password = str;
        // If loading fails the flag stays false, so each later construction tries again and throws
        // the same kind of ArchiveException.
        if (!nativeLoaded) {
            try {
                System.loadLibrary("bbunrar");
                nativeLoaded = true;
            }
            catch (UnsatisfiedLinkError error) {
                throw new ArchiveException("RAR is not supported on this device", error);
            }
        }
        String path = file.getPath();
        path.getClass();
        // Slot 0 holds the result code; each entry then takes four slots.
        String[] fields = nativeList(path, str, 50000);
        checkError(Integer.parseInt(fields[0]));
        // Offsets run 1, 5, 9 and so on below fields.length. For each entry, offset holds the
        // name, offset+1 the size, offset+2 the flags and offset+3 the timestamp. Example: 9
        // fields give offsets 1 and 5, which become indexes 0 and 1.
        IntProgression range = RangesKt.step(RangesKt.until(1, fields.length), 4);
        ArrayList arrayList = new ArrayList<>();
        Iterator iterator = range.iterator();
        while (true) {
            IntProgressionIterator stepIterator = (IntProgressionIterator) iterator;
            if (!stepIterator.hasNext()) {
                break;
            }
            int offset = stepIterator.nextInt();
            // The index is the entry's position in the native listing, not in entries, so dropping
            // an entry with an unusable name does not shift the indexes that nativeExtract later
            // receives.
            int index = (offset - 1) / 4;
            int flags = Integer.parseInt(fields[offset + 2]);
            String name = EntryNames.sanitize(fields[offset]);
            ViewerFile entry = null;
            if (name != null) {
                Long size = StringMatchUtils.toLongOrNull(fields[offset + 1]);
                // An unparsable size becomes -1, and a missing, unparsable or non-positive
                // timestamp becomes null; bit 0x20 of the flags marks a directory.
                long sizeValue = size != null ? size.longValue() : -1L;
                boolean isDirectory = (flags & 0x20) != 0;
                Long timestamp = StringMatchUtils.toLongOrNull(fields[offset + 3]);
                entry = new ViewerFile(name, sizeValue, isDirectory, (timestamp != null && timestamp.longValue() > 0L) ? timestamp : null, index);
            }
            if (entry != null) {
                arrayList.add(entry);
            }
        }
        this.entries = arrayList;
    }

    public static void checkError(int errCode) throws ArchiveException {
        if (errCode == 0) return;
        // Example: 22 gives PasswordException(false), 24 gives PasswordException(true), 100 gives
        // the "Too large" ArchiveException, and any other non-zero code, such as 7, gives an
        // ArchiveException built from the code and "UnRAR error ".
        if (errCode == 22) {
            throw new PasswordException(false);
        }
        if (errCode == 24) {
            throw new PasswordException(true);
        }
        if (errCode != 100) {
            throw new ArchiveException(MiscUtils.concatIntString(errCode, "UnRAR error "), null);
        }
        throw new ArchiveException("Too large", null);
    }

    @Override
    public final List getEntries() {
        return entries;
    }

    @Override
    public final InputStream openEntry(ViewerFile file, long limit) throws IOException {
        // The temporary file sits in the archive's own directory and is deleted on any failure
        // below, including a non-zero result code.
        File tmpFile = File.createTempFile("rar", null, archiveFile.getParentFile());
        try {
            ParcelFileDescriptor open = ParcelFileDescriptor.open(tmpFile, 603979776);
            int r;
            try {
                String path = archiveFile.getPath();
                path.getClass();
                r = nativeExtract(path, password, file.index, open.getFd(), limit);
            }
            catch (Throwable extractError) {
                try {
                    throw extractError;
                }
                catch (Throwable th2) {
                    CloseableKt.closeFinally(open, extractError);
                    throw th2;
                }
            }
            // The descriptor is closed before the result is checked, so the file is released even
            // when checkError throws.
            open.close();
            checkError(r);
        }
        catch (Exception e) {
            tmpFile.delete();
            throw sneakyThrow(e);
        }
        return new TempFileInputStream(tmpFile);
    }

    @Override
    public final ArchiveFormat getFormat() {
        return format;
    }

    @Override
    public final void setPassword(String str) {
        password = str;
    }

    @Override
    public final void close() {
    }

    private static final native int nativeExtract(String path, String str, int i, int fd, long j);

    private static final native String[] nativeList(String path, String str, int i);

    // Rethrows any throwable unchanged without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public static volatile boolean nativeLoaded;

}
