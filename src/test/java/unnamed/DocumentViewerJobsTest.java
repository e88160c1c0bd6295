/*
 * Opens DocumentViewerActivity under Robolectric with a VIEW intent on a temporary file, waits
 * until its contentState leaves LoadingState, and inspects the loaded source or the failure. Test
 * files are built on the fly: zips through OfficeConvertersTest.zip, a tar.gz with
 * commons-compress, and a small RAR byte stream written block by block. Effects are read through
 * Robolectric shadows: the activities the app started, the toasts shown, the rows inserted into
 * MediaStore Downloads and what a query of that table returns. Interaction goes either through the
 * activity's own methods or by clicking on-screen text through Screens.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.zenveria.app.viewer.DocumentViewerActivity;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import stubs.AndroidKeyStoreProvider;

/**
 * The document viewer as the app opens it (a VIEW of a file with its type): a Word document shows
 * as HTML and saves a copy to Downloads; an archive lists its entries, opens one in the viewer and
 * extracts all to Downloads.
 */
@RunWith(RobolectricTestRunner.class)
public class DocumentViewerJobsTest {
    static {
        // Runs once at class load, before any viewer in this class is created.
        AndroidKeyStoreProvider.install();
    }

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** The viewer opened as the app opens it (data and type), once its load has ended. */
    private static DocumentViewerActivity open(File file, String type) throws InterruptedException {
        // Data and type are set in one call, because setting the data alone clears the type and
        // setting the type alone clears the data.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DocumentViewerActivity.class)
                .setDataAndType(Uri.fromFile(file), type);
        DocumentViewerActivity viewer = Robolectric.buildActivity(DocumentViewerActivity.class, intent).setup().get();
        // Any state other than LoadingState ends the wait, so callers cast to the state they
        // expect.
        Screens.await("the document's load", () -> !(viewer.contentState.getValue() instanceof LoadingState));
        return viewer;
    }

    @Test
    public void wordDocumentShowsAsHtmlAndItsLinksOpenInThisApp() throws Exception {
        // A minimal docx: one paragraph styled Heading1 with the text Hello, which must come out
        // as an h2 at the start of the HTML.
        File docx = OfficeConvertersTest.zip(tmp.newFile("letter.docx"), "word/document.xml",
                "<w:document xmlns:w=\"http://schemas.openxmlformats.org/wordprocessingml/2006/main\"><w:body>"
                        + "<w:p><w:pPr><w:pStyle w:val=\"Heading1\"/></w:pPr><w:r><w:t>Hello</w:t></w:r></w:p>"
                        + "</w:body></w:document>");
        DocumentViewerActivity viewer = open(docx, "application/vnd.openxmlformats-officedocument.wordprocessingml.document");
        assertEquals("letter.docx", viewer.displayName);
        TypedContent content = (TypedContent) ((LoadedState) viewer.contentState.getValue()).source;
        assertEquals(ViewerType.WORD, content.type);
        // The first part of the converted result holds the HTML.
        String html = ((HtmlPart) content.result.parts.get(0)).html;
        assertTrue(html, html.startsWith("<h2>Hello</h2>"));

        // A link followed in the document's view opens in this app.
        WebView[] page = new WebView[1];
        // Waits until the viewer's window holds a WebView, keeping it in page[0] for the link
        // check.
        Screens.await("the document's view", () -> (page[0] = FirstTab.findWebView(viewer.getWindow().getDecorView())) != null);
        // A main-frame GET with a user gesture, as a tapped link arrives.
        WebResourceRequest link = new WebResourceRequest() {
            @Override public Uri getUrl() { return Uri.parse("http://localhost/next.html"); }
            @Override public boolean isForMainFrame() { return true; }
            @Override public boolean isRedirect() { return false; }
            @Override public boolean hasGesture() { return true; }
            @Override public String getMethod() { return "GET"; }
            @Override public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
        // true means the WebView does not load the link itself; the viewer starts an activity for
        // it instead.
        assertTrue(shadowOf(page[0]).getWebViewClient().shouldOverrideUrlLoading(page[0], link));
        Intent view = startedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://localhost/next.html", view.getDataString());
        // The intent is pinned to this app's package, so the link opens here and not in another
        // app.
        assertEquals(viewer.getPackageName(), view.getPackage());
    }

    /** The next activity the app started. */
    static Intent startedActivity() {
        // Robolectric hands out started intents oldest first and removes each one it returns; null
        // when none is left.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void archiveListsOpensAnEntryAndExtractsAll() throws Exception {
        // The arguments alternate entry name and content; docs/ with empty content makes a folder
        // entry.
        File archive = OfficeConvertersTest.zip(tmp.newFile("pack.zip"), "docs/", "", "docs/note.txt", "note text", "top.txt", "top");
        DocumentViewerActivity viewer = open(archive, "application/zip");
        ViewerRequest request = ((ArchiveSource) ((LoadedState) viewer.contentState.getValue()).source).archive;
        List<String> paths = new ArrayList<>();
        ViewerFile note = null;
        for (Object entry : request.getEntries()) {
            paths.add(((ViewerFile) entry).path);
            if (((ViewerFile) entry).path.equals("docs/note.txt")) {
                note = (ViewerFile) entry;
            }
        }
        // The folder is listed without its trailing slash, and the entries come in archive order.
        assertEquals(List.of("docs", "docs/note.txt", "top.txt"), paths);

        // A tap on an entry extracts it to a temporary file that opens in the viewer.
        viewer.openArchiveEntry(note);
        Intent[] opened = new Intent[1];
        // Waits for the intent started for the extracted entry, keeping it in opened[0].
        Screens.await("the entry's viewer", () -> (opened[0] = startedActivity()) != null);
        assertEquals(DocumentViewerActivity.class.getName(), opened[0].getComponent().getClassName());
        // The started viewer's data is a file path; its bytes must equal the entry's content.
        assertEquals("note text", new String(java.nio.file.Files.readAllBytes(new File(opened[0].getData().getPath()).toPath()), StandardCharsets.UTF_8));

        // "Extract all" copies every file to Downloads/pack/ and says so.
        viewer.extractEntry(request, null);
        // Extraction has ended once extractState is cleared and a toast has been shown.
        Screens.await("the extraction's end", () -> viewer.extractState.getValue() == null && ShadowToast.getTextOfLatestToast() != null);
        assertEquals("2 files extracted to Download/pack", ShadowToast.getTextOfLatestToast());
        List<String> saved = new ArrayList<>();
        // Each insert into the shadow content resolver is one saved file; relative path and
        // display name are joined for comparison. The folder entry gets no row, so two files are
        // expected.
        for (ContentValues values : ((ShadowContentResolver) shadowOf(viewer.getContentResolver())).getInsertStatements().stream()
                .map(s -> s.getContentValues()).toArray(ContentValues[]::new)) {
            saved.add(values.getAsString("relative_path") + "/" + values.getAsString("_display_name"));
        }
        assertEquals(List.of("Download/pack/docs/note.txt", "Download/pack/top.txt"), saved);
    }

    @Test
    public void aTarGzEntryOfAnotherTypeGoesToTheChooserAndExtractAllStillEnds() throws Exception {
        File archive = tmp.newFile("pack.tar.gz");
        // Two 2-byte entries: data.bin, of a type the viewer does not show, and top.txt.
        try (org.apache.commons.compress.archivers.tar.TarArchiveOutputStream out = new org.apache.commons.compress.archivers.tar.TarArchiveOutputStream(
                new java.util.zip.GZIPOutputStream(new java.io.FileOutputStream(archive)))) {
            for (String name : new String[] {"data.bin", "top.txt"}) {
                org.apache.commons.compress.archivers.tar.TarArchiveEntry entry = new org.apache.commons.compress.archivers.tar.TarArchiveEntry(name);
                entry.setSize(2);
                out.putArchiveEntry(entry);
                out.write(new byte[] {1, 2});
                out.closeArchiveEntry();
            }
        }
        DocumentViewerActivity viewer = open(archive, "application/gzip");
        android.view.View window = viewer.getWindow().getDecorView();
        Screens.click(window, "data.bin", false);
        Intent[] chooser = new Intent[1];
        Screens.await("the chooser", () -> (chooser[0] = startedActivity()) != null);
        assertEquals(Intent.ACTION_CHOOSER, chooser[0].getAction());
        // The toast count before the click, so the wait below only ends on a new toast.
        int toasts = ShadowToast.shownToastCount();
        Screens.click(window, "Extract all", false);
        Screens.await("the extraction's message", () -> ShadowToast.shownToastCount() > toasts);
        // Both entries are extracted even after the chooser was opened.
        assertEquals("2 files extracted to Download/pack", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void extractAllSavesAFileOfATypeMediaStoreDoesNotKnow() throws Exception {
        // A zip holding a single .log file.
        DocumentViewerActivity viewer = open(OfficeConvertersTest.zip(tmp.newFile("logs.zip"), "err.log", "some text"), "application/zip");
        Screens.click(viewer.getWindow().getDecorView(), "Extract all", false);
        Screens.await("the extraction's message", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("1 file extracted to Download/logs", ShadowToast.getTextOfLatestToast());
        // Saved as binary: Robolectric's MediaStore gives such a file the type's extension.
        try (java.io.InputStream in = viewer.getContentResolver().openInputStream(downloads().get("Download/logs/err.log.bin"))) {
            assertEquals("some text", new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    @Test
    public void saveToDownloadsCopiesTheDocumentOrSaysItFailed() throws Exception {
        File docx = OfficeConvertersTest.zip(tmp.newFile("letter.docx"), "word/document.xml", "<w:document xmlns:w=\"http://schemas.openxmlformats.org/wordprocessingml/2006/main\"><w:body><w:p><w:r><w:t>x</w:t></w:r></w:p></w:body></w:document>");
        DocumentViewerActivity viewer = open(docx, "application/vnd.openxmlformats-officedocument.wordprocessingml.document");
        save(viewer);
        assertEquals("Saved letter.docx to Downloads", ShadowToast.getTextOfLatestToast());
        Map<String, Uri> saved = downloads();
        // Exactly one row in Downloads after the first save.
        assertEquals(List.of("Download/letter.docx"), new ArrayList<>(saved.keySet()));
        try (java.io.InputStream in = viewer.getContentResolver().openInputStream(saved.get("Download/letter.docx"))) {
            // The saved copy matches the original file byte for byte.
            assertTrue(java.util.Arrays.equals(java.nio.file.Files.readAllBytes(docx.toPath()), in.readAllBytes()));
        }

        // Opened without a type, its copy gone from the cache: "failed", and nothing more in Downloads.
        DocumentViewerActivity untyped = open(docx, null);
        // Deletes the copy the viewer keeps, so the save has nothing to copy.
        assertTrue(untyped.documentFile.delete());
        save(untyped);
        assertEquals("Could not save the file", ShadowToast.getTextOfLatestToast());
        // Downloads is unchanged from after the first save.
        assertEquals(saved, downloads());
    }

    /** What MediaStore holds in Downloads (folder/name to its Uri), as another app sees it. */
    private static Map<String, Uri> downloads() {
        // A linked map keeps the query's row order.
        Map<String, Uri> files = new java.util.LinkedHashMap<>();
        Uri table = android.provider.MediaStore.Downloads.EXTERNAL_CONTENT_URI;
        try (android.database.Cursor rows = RuntimeEnvironment.getApplication().getContentResolver().query(table,
                new String[] {"_id", "relative_path", "_display_name"}, null, null, null)) {
            while (rows.moveToNext()) {
                // The trailing slash of relative_path is removed so keys read folder/name, e.g.
                // Download/letter.docx; each value is the row's content Uri.
                files.put(rows.getString(1).replaceAll("/$", "") + "/" + rows.getString(2), android.content.ContentUris.withAppendedId(table, rows.getLong(0)));
            }
        }
        return files;
    }

    /** Presses "Save to Downloads" and waits for its toast. */
    private static void save(DocumentViewerActivity viewer) throws InterruptedException {
        android.view.View window = viewer.getWindow().getDecorView();
        // Waits for the entry to be shown before clicking it.
        Screens.await("the save entry", () -> Screens.shows(window, "Save to Downloads"));
        int toasts = ShadowToast.shownToastCount();
        Screens.click(window, "Save to Downloads", false);
        Screens.await("the save's toast", () -> ShadowToast.shownToastCount() > toasts);
    }

    /**
     * A RAR 4 archive that stores its files (a folder "docs" and docs/a.txt), as WinRAR writes one;
     * encrypted, a.txt is marked as locked by a password.
     */
    private File rar(String name, String text, boolean encrypted) throws IOException {
        // Writes the signature, a block of type 0x73 with a six-byte zeroed body, one block per
        // path, then a fixed closing sequence.
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        out.write(new byte[] {'R', 'a', 'r', '!', 0x1a, 7, 0});
        rarBlock(out, 0x73, 0, new byte[6], new byte[0]);
        for (String path : new String[] {"docs", "docs/a.txt"}) {
            // The folder has no data; the file's data is text as UTF-8.
            byte[] data = path.equals("docs") ? new byte[0] : text.getBytes(StandardCharsets.UTF_8);
            byte[] nameBytes = path.getBytes(StandardCharsets.UTF_8);
            java.util.zip.CRC32 crc = new java.util.zip.CRC32();
            crc.update(data);
            // The fixed fields take 25 bytes (five ints, three single bytes and a short), followed
            // by the name.
            java.nio.ByteBuffer header = java.nio.ByteBuffer.allocate(25 + nameBytes.length).order(java.nio.ByteOrder.LITTLE_ENDIAN);
            header.putInt(data.length).putInt(data.length).put((byte) 3).putInt((int) crc.getValue()).putInt(0x5A8E3000)
                    .put((byte) 20).put((byte) 0x30).putShort((short) nameBytes.length)
                    .putInt(path.equals("docs") ? 040755 : 0100644).put(nameBytes);
            // The flags differ for the folder, a plain file and an encrypted file; the raw data
            // bytes follow the header.
            rarBlock(out, 0x74, path.equals("docs") ? 0x80e0 : encrypted ? 0x8004 : 0x8000, header.array(), data);
        }
        out.write(new byte[] {(byte) 0xc4, 0x3d, 0x7b, 0, 0x40, 7, 0});
        File file = tmp.newFile(name);
        java.nio.file.Files.write(file.toPath(), out.toByteArray());
        return file;
    }

    private static void rarBlock(java.io.ByteArrayOutputStream out, int type, int flags, byte[] body, byte[] data) throws IOException {
        // The header is a type byte, two flag bytes, a two-byte size and the body; the size 7 +
        // body length also counts the two CRC bytes written in front of it.
        java.nio.ByteBuffer header = java.nio.ByteBuffer.allocate(5 + body.length).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        header.put((byte) type).putShort((short) flags).putShort((short) (7 + body.length)).put(body);
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        // The CRC covers the header only, not the data, and just its low 16 bits are written, low
        // byte first.
        crc.update(header.array());
        out.write((int) crc.getValue() & 0xff);
        out.write((int) (crc.getValue() >> 8) & 0xff);
        out.write(header.array());
        out.write(data);
    }

    @Test
    public void rarArchiveListsItsEntriesAndOpensOne() throws Exception {
        DocumentViewerActivity viewer = open(rar("pack.rar", "hello rar", false), "application/vnd.rar");
        ViewerRequest request = ((ArchiveSource) ((LoadedState) viewer.contentState.getValue()).source).archive;
        assertEquals(ArchiveFormat.RAR, request.getFormat());
        // Entry 1 is docs/a.txt; entry 0 is the folder.
        ViewerFile file = (ViewerFile) request.getEntries().get(1);
        assertEquals("docs/a.txt", file.path);
        assertTrue(((ViewerFile) request.getEntries().get(0)).isDirectory);
        // 9 is the byte length of "hello rar".
        assertEquals(9L, file.size);

        viewer.openArchiveEntry(file);
        Intent[] opened = new Intent[1];
        Screens.await("the entry's viewer", () -> (opened[0] = startedActivity()) != null);
        assertEquals("hello rar", new String(java.nio.file.Files.readAllBytes(new File(opened[0].getData().getPath()).toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void anEncryptedRarEntryAsksForItsPassword() throws Exception {
        // Opened with no type under a name with no extension, so the content alone must identify
        // the file as RAR.
        DocumentViewerActivity viewer = open(rar("locked", "secret", true), null);
        ViewerRequest request = ((ArchiveSource) ((LoadedState) viewer.contentState.getValue()).source).archive;
        assertEquals(ArchiveFormat.RAR, request.getFormat());
        // Entry 1 is docs/a.txt, the one written with the encrypted flag.
        viewer.openArchiveEntry((ViewerFile) request.getEntries().get(1));
        Screens.await("the password prompt", () -> viewer.pendingEntry.getValue() instanceof PasswordPrompt);
        // The prompt (ComposeSwitchLambda 2) takes the password typed into its field.
        android.view.View dialog = Screens.dialogShowing("Password");
        // The first prompt shows no error yet.
        assertFalse(Screens.texts(dialog).contains("Wrong password"));
        Screens.edit(dialog, "secret");
        Screens.click(dialog, "OK", false);
        // The stand-in's libarchive decrypts no RAR: the password given is refused as a wrong one.
        Screens.await("asked again", () -> viewer.pendingEntry.getValue() instanceof PasswordPrompt
                && ((PasswordPrompt) viewer.pendingEntry.getValue()).incorrectPassword);
        Screens.dialogShowing("Wrong password");
    }

    @Test
    public void withoutATypeTheFileDecidesAndUnknownContentIsRefused() throws Exception {
        File docx = OfficeConvertersTest.zip(tmp.newFile("letter"), "word/document.xml", "<w:document xmlns:w=\"http://schemas.openxmlformats.org/wordprocessingml/2006/main\"><w:body><w:p><w:r><w:t>x</w:t></w:r></w:p></w:body></w:document>");
        // No type and no extension: a zip holding word/document.xml is taken as a Word document,
        // while a zip of other content opens as an archive.
        assertEquals(ViewerType.WORD, ((TypedContent) ((LoadedState) open(docx, null).contentState.getValue()).source).type);
        File pack = OfficeConvertersTest.zip(tmp.newFile("pack"), "a.txt", "a");
        assertTrue(((LoadedState) open(pack, null).contentState.getValue()).source instanceof ArchiveSource);

        File blob = tmp.newFile("blob.bin");
        java.nio.file.Files.write(blob.toPath(), new byte[] {1, 2, 3, 4, 5});
        // Five arbitrary bytes match no format the viewer reads.
        assertEquals(new FailureState(ArchiveErrorCode.UNSUPPORTED), open(blob, null).contentState.getValue());
        // A file that does not exist fails as UNREADABLE even with a type given.
        assertEquals(new FailureState(ArchiveErrorCode.UNREADABLE), open(new File(tmp.getRoot(), "gone.pdf"), "application/pdf").contentState.getValue());
        // A RAR that ends after its signature: the RAR reader's error.
        File rar = tmp.newFile("old.rar");
        // The seven signature bytes used in rar followed by a single zero byte.
        java.nio.file.Files.write(rar.toPath(), new byte[] {'R', 'a', 'r', '!', 0x1a, 7, 0, 0});
        assertEquals(new FailureState(ArchiveErrorCode.UNREADABLE), open(rar, null).contentState.getValue());
    }
}
