/*
 * Opens a zip file for the viewer, choosing the charset for entry names, taking a list snapshot of
 * all entries and building the ViewerFile list that getEntries returns. Each ViewerFile keeps its
 * position in that snapshot, which openEntry uses to find the ZipEntry again, so entries and
 * zipFile must stay as built until close. Any failure during construction is rethrown as is
 * through rethrowUnchecked, ArchiveException included.
 */
package unnamed;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;
import kotlin.collections.CollectionsKt;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;
import kotlin.text.Charsets;

/**
 * Opens the file as a zip. Entry names are decoded with UTF-8 first, then GB18030.
 */
public final class ZipArchive2 extends ViewerRequest {
    public final ZipFile zipFile;
    public final List entries;
    public final ArchiveFormat format;
    public final ArrayList fileEntries;

    public ZipArchive2(File file) {
        try {
            ZipFile zip;
            try {
                Charset charset = Charsets.UTF_8;
                ZipFile utf8;
                try {
                    // A ZipException here means UTF-8 could not open the file; it leaves utf8 null
                    // so GB18030 is tried next instead of failing.
                    utf8 = new ZipFile(file, charset);
                } catch (ZipException e) {
                    utf8 = null;
                }
                if (utf8 == null) {
                    zip = null;
                } else {
                    // reading every name fails when the names are not valid in this charset
                    try {
                        Enumeration names = utf8.entries();
                        names.getClass();
                        Iterator elements = ((Sequence) SequencesKt.asSequence(CollectionsKt.iterator(names))).iterator();
                        while (elements.hasNext()) {
                            ZipEntry entry = (ZipEntry) elements.next();
                            entry.getName();
                        }
                        zip = utf8;
                    } catch (IllegalArgumentException e) {
                        // The UTF-8 handle is closed before the file is reopened with GB18030.
                        utf8.close();
                        zip = null;
                    }
                }
                if (zip == null) {
                    // A ZipException from this second open is caught below and reported as not a
                    // zip file.
                    zip = new ZipFile(file, Charset.forName("GB18030"));
                }
            } catch (ZipException e) {
                throw new ArchiveException("Not a zip file", e);
            }
            zipFile = zip;
            Enumeration enumeration = zipFile.entries();
            enumeration.getClass();
            // The list order fixes the indexes that openEntry uses.
            entries = SequencesKt.toList(SequencesKt.asSequence(CollectionsKt.iterator(enumeration)));
            // Archives with more than 50000 entries are closed and rejected, so 50000 is the
            // largest count accepted.
            if (entries.size() > 50000) {
                zipFile.close();
                throw new ArchiveException("Too many entries", null);
            }

            format = ArchiveFormat.ZIP;

            ArrayList fileEntries = new ArrayList();
            Iterator it = entries.iterator();
            int index = 0;
            while (it.hasNext()) {
                Object val = it.next();
                int after = index + 1;
                if (index < 0) {
                    Objects2.throwIndexOverflow();
                    throw null;
                }

                ZipEntry entry = (ZipEntry) val;

                String entryName = entry.getName();
                entryName.getClass();

                // Entries that sanitize maps to null are left out of fileEntries but still use up
                // an index. ViewerFile.index therefore always refers to entries, not fileEntries.
                String mappedPath = EntryNames.sanitize(entryName);
                ViewerFile entry2;
                if (mappedPath == null) {
                    entry2 = null;
                } else {
                    // getSize returns -1 when the size is not recorded; that value is passed on
                    // unchanged.
                    long entrySize = entry.getSize();
                    boolean entryDir = entry.isDirectory();
                    long entryMtime = entry.getTime();
                    // A time of 0 or less, such as the -1 that getTime returns when no time is
                    // set, becomes a null mtime.
                    Long mtime = entryMtime > 0 ? entryMtime : null;

                    entry2 = new ViewerFile(mappedPath, entrySize, entryDir, mtime, index);
                }
                if (entry2 != null) {
                    fileEntries.add(entry2);
                }
                index = after;
            }
            this.fileEntries = fileEntries;
            return;

        } catch (Throwable t) {
            // Checked exceptions such as IOException from ZipFile pass through unchanged, even
            // though the constructor declares none.
            throw rethrowUnchecked(t);
        }
    }

    @Override
    public final List getEntries() {
        return fileEntries;
    }

    @Override
    public final void close() throws IOException {
        zipFile.close();
    }

    @Override
    public final ArchiveFormat getFormat() {
        return format;
    }

    @Override
    public final InputStream openEntry(ViewerFile file, long limit) throws IOException {
        try {
            // The index stored at construction selects the ZipEntry from the full snapshot.
            ZipEntry entry = (ZipEntry) entries.get(file.index);
            InputStream inputStream = zipFile.getInputStream(entry);
            inputStream.getClass();
            return inputStream;
        } catch (ZipException e) {
            throw new ArchiveException("Encrypted or damaged entry", e);
        }
    }

    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable t) throws T {
        throw (T) t;
    }
}
