/*
 * Lists and opens the entries of an archive file for a viewer, in one of three modes held in mode.
 * Mode 0 reads a 7z archive through SevenZFile, mode 1 treats a single compressed file as one
 * entry, and mode 2 reads a plain or compressed tar stream. Each constructor stores different
 * types in source, primaryData and secondaryData. getEntries, getFormat, openEntry and close cast
 * those fields back according to mode, so the fields must match the mode. Each ViewerFile records
 * its entry's position in the archive so that openEntry can find the entry again.
 */
package unnamed;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.nio.channels.FileChannel;
import java.nio.file.attribute.FileTime;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.zip.GZIPInputStream;
import kotlin.collections.CollectionsKt;
import kotlin.io.CloseableKt;
import kotlin.text.StringsKt;
import org.apache.commons.compress.archivers.sevenz.SevenZArchiveEntry;
import org.apache.commons.compress.archivers.sevenz.SevenZFile;
import org.apache.commons.compress.archivers.tar.TarArchiveEntry;
import org.apache.commons.compress.archivers.tar.TarArchiveInputStream;
import org.apache.commons.compress.compressors.bzip2.BZip2CompressorInputStream;
import org.apache.commons.compress.compressors.xz.XZCompressorInputStream;

public final class ArchiveReader extends ViewerRequest {
    /**
     * 0 for 7z, 1 for a single compressed file, 2 for tar. It decides how the other three fields
     * are cast.
     */
    public final byte mode;
    /**
     * The open SevenZFile in mode 0; the archive File in modes 1 and 2.
     */
    public final Object source;
    /**
     * Mode 0: every raw 7z entry, looked up by ViewerFile.index. Mode 1: the one-entry list. Mode
     * 2: the ArchiveFormat.
     */
    public final Object primaryData;
    /**
     * Modes 0 and 2: the list of ViewerFiles that were built. Mode 1: the ArchiveFormat.
     */
    public final Serializable secondaryData;

    /**
     * Mode 0 opens the file as 7z through a file channel. If any step throws, the channel is
     * closed, any close error is attached as suppressed, and the original error propagates.
     */
    public ArchiveReader(File file) {
        this.mode = 0;
        FileChannel channel = null;
        try {
            SevenZFile.Builder builder = SevenZFile.builder();
            builder.setDefaultName("unknown archive");
            // Integer.MAX_VALUE KiB raises the library's memory cap as high as it goes, so opening
            // is not refused for memory.
            builder.setMaxMemoryLimitKb(Integer.MAX_VALUE);
            channel = new FileInputStream(file).getChannel();
            builder.setSeekableByteChannel(channel);
            SevenZFile archive = builder.get();
            this.source = archive;
            List asList = CollectionsKt.toList(((SevenZFile) this.source).getEntries());
            List entries = CollectionsKt.toList(new ArrayList<>(asList));
            // Archives with more than 50000 entries are refused before any ViewerFile is built.
            if (entries.size() > 50000) {
                throw new ArchiveException("Too many entries", null);
            }
            this.primaryData = entries;
            ArrayList viewerFiles = new ArrayList<>();
            int index = 0;
            // index counts every entry, including those dropped for a null or rejected name. That
            // keeps it equal to the entry's position in primaryData, which openEntry uses.
            for (Object obj : (Iterable) this.primaryData) {
                int nextIndex = index + 1;
                if (index < 0) {
                    CollectionsKt.throwIndexOverflow();
                    throw null;
                }
                SevenZArchiveEntry entry = (SevenZArchiveEntry) obj;
                String entryName = entry.getName();
                ViewerFile viewerFile = null;
                if (entryName != null) {
                    // Entries whose name sanitize turns into null are left out of the listing.
                    String safeName = EntryNames.sanitize(entryName);
                    if (safeName != null) {
                        Long modified;
                        if (entry.getHasLastModifiedDate()) {
                            FileTime time = entry.getLastModifiedTime();
                            Date date = time != null ? new Date(time.toMillis()) : null;
                            modified = date.getTime();
                        } else {
                            modified = null;
                        }
                        viewerFile = new ViewerFile(safeName, entry.getSize(), entry.isDirectory(), modified, index);
                    }
                }
                if (viewerFile != null) {
                    viewerFiles.add(viewerFile);
                }
                index = nextIndex;
            }
            this.secondaryData = viewerFiles;
        } catch (Throwable thrown) {
            if (channel != null) {
                try {
                    channel.close();
                } catch (IOException closeError) {
                    thrown.addSuppressed(closeError);
                }
            }
            // sneakyThrow rethrows the caught Throwable as it is, checked or not, without wrapping
            // it.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Mode 2 reads the tar headers once through openTarStream to build the listing from headers
     * only. It then closes that stream; each later openEntry opens a new one.
     */
    public ArchiveReader(File file, ArchiveFormat format) throws IOException {
        this.mode = 2;
        this.source = file;
        this.primaryData = format;
        TarArchiveInputStream stream = openTarStream();
        List entries;
        try {
            List builder = CollectionsKt.createListBuilder();
            int index = 0;
            while (true) {
                TarArchiveEntry header = stream.getNextEntry();
                if (header == null) {
                    entries = CollectionsKt.build(builder);
                    break;
                }
                int nextIndex = index + 1;
                // The limit trips on the 50001st header, when nextIndex becomes 50001.
                if (nextIndex > 50000) {
                    throw new ArchiveException("Too many entries", null);
                }
                String name = header.getName();
                String safeName = EntryNames.sanitize(name);
                // As in mode 0, a rejected name drops the entry but still advances index, so
                // positions keep matching the tar order.
                if (safeName != null) {
                    long size = header.getSize();
                    Long modified = null;
                    boolean directory = header.isDirectory();
                    FileTime time = header.getLastModifiedTime();
                    Date date = time != null ? new Date(time.toMillis()) : null;
                    if (date != null) {
                        modified = date.getTime();
                    }
                    builder.add(new ViewerFile(safeName, size, directory, modified, index));
                }
                index = nextIndex;
            }
        } catch (Throwable e) {
            // On failure closeFinally closes the stream, keeping any close error as suppressed,
            // and the original error propagates.
            try {
                throw e;
            } finally {
                CloseableKt.closeFinally(stream, e);
            }
        }
        stream.close();
        this.secondaryData = (Serializable) entries;
    }

    private void noOp() {}

    private void noOpAlt() {}

    @Override
    public final List getEntries() {
        byte b = this.mode;
        Serializable serializable = this.secondaryData;
        switch (b) {
            case 0:
                return (ArrayList) serializable;
            case 1:
                return (List) this.primaryData;
            default:
                return (List) serializable;
        }
    }

    /**
     * Opens a new buffered stream on the file and wraps it in a decompressor chosen by the
     * format's ordinal. Ordinals 3 and 6 use gzip, 4 and 7 use bzip2, 5 and 8 use xz, and any
     * other ordinal is read as a plain tar. If building the decompressor throws, the file stream
     * is closed before the error is rethrown.
     */
    public TarArchiveInputStream openTarStream() throws IOException {
        File file = (File) this.source;
        FileInputStream fileInputStream = new FileInputStream(file);
        InputStream bufferedInputStream = new BufferedInputStream(fileInputStream, 65536);
        ArchiveFormat format = (ArchiveFormat) this.primaryData;
        try {
            switch (format.ordinal()) {
                case 3:
                case 6:
                    bufferedInputStream = new GZIPInputStream(bufferedInputStream, 65536);
                    break;
                case 4:
                case 7:
                    // true lets bzip2 read concatenated streams as one.
                    bufferedInputStream = new BZip2CompressorInputStream(bufferedInputStream, true);
                    break;
                case 5:
                case 8:
                    XZCompressorInputStream.Builder xzBuilder = XZCompressorInputStream.builder();
                    // -1 lifts the xz memory limit; concatenated xz streams are also read through.
                    xzBuilder.setMemoryLimitKiB(-1);
                    xzBuilder.setInputStream(bufferedInputStream);
                    xzBuilder.setDecompressConcatenated(true);
                    bufferedInputStream = xzBuilder.get();
                    break;
                default:
                    break;
            }
        } catch (IOException | RuntimeException e) {
            fileInputStream.close();
            throw e;
        }
        return new TarArchiveInputStream(bufferedInputStream);
    }

    @Override
    public final void close() throws IOException {
        if (this.mode == 0) {
            ((SevenZFile) this.source).close();
        }
    }

    @Override
    public final ArchiveFormat getFormat() {
        switch (this.mode) {
            case 0:
                return ArchiveFormat.SEVEN_Z;
            case 1:
                return (ArchiveFormat) this.secondaryData;
            default:
                return (ArchiveFormat) this.primaryData;
        }
    }

    @Override
    public final InputStream openEntry(ViewerFile viewerFile, long limit) throws IOException {
        byte b = this.mode;
        Object obj = this.source;
        switch (b) {
            case 0:
                try {
                    // The entry is fetched by the index recorded during listing. An IOException
                    // from the library is rethrown as ArchiveException with that cause.
                    InputStream entryStream = ((SevenZFile) obj).getInputStream((SevenZArchiveEntry) ((List) this.primaryData).get(viewerFile.index));
                    return entryStream;
                } catch (IOException e) {
                    throw new ArchiveException("Encrypted or damaged entry", e);
                }
            // Mode 1 returns the whole decompressed file as the single entry. It maps ordinals to
            // decompressors the same way openTarStream does.
            case 1: {
                File file = (File) obj;
                FileInputStream fileInputStream = new FileInputStream(file);
                InputStream stream = new BufferedInputStream(fileInputStream, 65536);
                switch (((ArchiveFormat) this.secondaryData).ordinal()) {
                    case 3:
                    case 6:
                        stream = new GZIPInputStream(stream, 65536);
                        break;
                    case 4:
                    case 7:
                        stream = new BZip2CompressorInputStream(stream, true);
                        break;
                    case 5:
                    case 8: {
                        XZCompressorInputStream.Builder xzBuilder = XZCompressorInputStream.builder();
                        xzBuilder.setMemoryLimitKiB(-1);
                        xzBuilder.setInputStream(stream);
                        xzBuilder.setDecompressConcatenated(true);
                        stream = xzBuilder.get();
                        break;
                    }
                    default:
                        break;
                }
                return stream;
            }
            default:
                // Mode 2 scans the tar again from the start and returns the stream at the header
                // whose position equals viewerFile.index, ready to read that entry's data. For
                // example, index 2 returns after the third getNextEntry. If the headers run out
                // first, the stream is closed and ArchiveException is thrown.
                TarArchiveInputStream tarStream = openTarStream();
                int index = 0;
                while (tarStream.getNextEntry() != null) {
                    if (index == viewerFile.index) {
                        return tarStream;
                    }
                    index++;
                }
                tarStream.close();
                throw new ArchiveException("Entry not found", null);
        }
    }

    /**
     * Mode 1 names its one entry after the file name without its last extension, so "log.txt.gz"
     * gives "log.txt". A name with no dot, or one whose only dot comes first, falls back to
     * "file", as does a name that sanitize rejects.
     */
    public ArchiveReader(File file, ArchiveFormat format, String fileName) {
        this.mode = 1;
        fileName.getClass();
        this.source = file;
        this.secondaryData = format;
        String baseName = StringsKt.substringBeforeLast(fileName, '.', fileName);
        if (!(baseName.length() > 0 && !baseName.equals(fileName))) {
            baseName = null;
        }
        String safeName = EntryNames.sanitize(baseName == null ? "file" : baseName);
        if (safeName == null) {
            safeName = "file";
        }
        // The single entry gets size -1 and the file's own modification time; openEntry ignores
        // its index 0 in this mode.
        this.primaryData = CollectionsKt.listOf(new ViewerFile(safeName, -1L, false, Long.valueOf(file.lastModified()), 0));
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
