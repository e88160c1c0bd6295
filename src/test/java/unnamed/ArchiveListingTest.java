package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.GZIPOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import org.apache.commons.compress.archivers.sevenz.SevenZArchiveEntry;
import org.apache.commons.compress.archivers.sevenz.SevenZOutputFile;
import org.apache.commons.compress.archivers.tar.TarArchiveEntry;
import org.apache.commons.compress.archivers.tar.TarArchiveOutputStream;
import org.apache.commons.compress.compressors.xz.XZCompressorOutputStream;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ArchiveListingTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private static List<String> paths(ViewerRequest archive) {
        List<String> paths = new ArrayList<>();
        for (Object file : archive.getEntries()) {
            paths.add(((ViewerFile) file).path + (((ViewerFile) file).isDirectory ? "/" : ""));
        }
        return paths;
    }

    private static String read(ViewerRequest archive, int position) throws IOException {
        try (InputStream in = archive.openEntry((ViewerFile) archive.getEntries().get(position), 1000L)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void entryNamesAreMadeSafe() {
        assertEquals("docs/a.txt", EntryNames.sanitize("/docs\\.\\a.txt"));
        assertEquals("docs", EntryNames.sanitize("docs/"));
        assertEquals("a_b", EntryNames.sanitize("a\u0001b"));
        assertNull(EntryNames.sanitize("../etc/passwd"));
        assertNull(EntryNames.sanitize("/"));
    }

    @Test
    public void zipListsSafeNamesKeepsIndexesAndFallsBackToGb18030() throws IOException {
        File zip = tmp.newFile("a.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip), Charset.forName("GB18030"))) {
            for (String name : new String[] {"docs/", "../evil.txt", "docs/\u6587\u4ef6.txt"}) {
                out.putNextEntry(new ZipEntry(name));
                out.write(name.getBytes(StandardCharsets.UTF_8));
                out.closeEntry();
            }
        }
        try (ZipArchive2 archive = new ZipArchive2(zip)) {
            assertEquals(ArchiveFormat.ZIP, archive.getFormat());
            assertEquals(List.of("docs/", "docs/\u6587\u4ef6.txt"), paths(archive));
            assertEquals(2, ((ViewerFile) archive.getEntries().get(1)).index);
            assertEquals("docs/\u6587\u4ef6.txt", read(archive, 1));
        }
    }

    @Test
    public void tarXzAndSevenZAndSingleGzAreListedAndRead() throws IOException {
        File tarXz = tmp.newFile("a.tar.xz");
        try (TarArchiveOutputStream out = new TarArchiveOutputStream(new XZCompressorOutputStream(new FileOutputStream(tarXz)))) {
            for (String name : new String[] {"x/../bad", "x/one.txt", "two.txt"}) {
                TarArchiveEntry entry = new TarArchiveEntry(name);
                entry.setSize(name.length());
                out.putArchiveEntry(entry);
                out.write(name.getBytes(StandardCharsets.UTF_8));
                out.closeArchiveEntry();
            }
        }
        try (ArchiveReader archive = new ArchiveReader(tarXz, ArchiveFormat.TAR_XZ)) {
            assertEquals(List.of("x/one.txt", "two.txt"), paths(archive));
            assertEquals("two.txt", read(archive, 1));
        }

        File sevenZ = tmp.newFile("a.7z");
        try (SevenZOutputFile out = new SevenZOutputFile(sevenZ)) {
            SevenZArchiveEntry entry = out.createArchiveEntry(tmp.newFolder("dir"), "dir");
            out.putArchiveEntry(entry);
            out.closeArchiveEntry();
            entry = new SevenZArchiveEntry();
            entry.setName("dir/n.txt");
            out.putArchiveEntry(entry);
            out.write("seven".getBytes(StandardCharsets.UTF_8));
            out.closeArchiveEntry();
        }
        try (ArchiveReader archive = new ArchiveReader(sevenZ)) {
            assertEquals(ArchiveFormat.SEVEN_Z, archive.getFormat());
            assertEquals(List.of("dir/", "dir/n.txt"), paths(archive));
            assertEquals("seven", read(archive, 1));
        }

        File gz = tmp.newFile("notes.txt.gz");
        try (OutputStream out = new GZIPOutputStream(new FileOutputStream(gz))) {
            out.write("plain".getBytes(StandardCharsets.UTF_8));
        }
        try (ArchiveReader archive = new ArchiveReader(gz, ArchiveFormat.GZ, "notes.txt.gz")) {
            ViewerFile only = (ViewerFile) archive.getEntries().get(0);
            assertEquals("notes.txt", only.path);
            assertFalse(only.isDirectory);
            assertTrue(only.size < 0);
            assertEquals("plain", read(archive, 0));
        }
    }
}
