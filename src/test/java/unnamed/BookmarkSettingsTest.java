/*
 * Robolectric test of the settings screen's bookmark rows. It exports the store to a file, deletes
 * all bookmarks after the confirmation dialog, then imports a Netscape-format HTML file and checks
 * the messages and the store. The helper skips the system file picker by calling the row action's
 * block directly with a file URI inside the screen model's write, then idles the screen so the
 * result is shown.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import com.zenveria.app.BrowserApp;
import com.zenveria.app.R;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.AndroidKeyStoreProvider;

/** The bookmark settings: export to a file, import from one, delete all after asking. */
@RunWith(RobolectricTestRunner.class)
public class BookmarkSettingsTest {
    static {
        AndroidKeyStoreProvider.install();
    }

    /** What the row does once the system's file picker has answered with uri (SettingsRow). */
    private static void picked(SettingsWindow screen, String title, Uri uri) throws InterruptedException {
        // An export row wraps its block in ExportWrapper; any other row passed here is cast to
        // ImportWrapper.
        RowAction action = ((SettingsItem) screen.row(title)).action;
        Function2 block = (Function2) (action instanceof ExportWrapper ? ((ExportWrapper) action).block : ((ImportWrapper) action).block);
        // The block takes the picked URI and a continuation, so it runs as a suspend call inside
        // the model's write.
        screen.model.write((Function1) cont -> block.invoke(uri, cont));
        SettingsWindow.idle();
    }

    @Test
    public void exportDeleteAllAndImportBringTheBookmarksBack() throws Exception {
        BrowserApp app = BrowserWindow.app();
        BookmarkDatabase bookmarks = app.settingsStore;
        // Waits until the store has been filled from the defaults, so there is something to
        // export.
        BrowserWindow.await(() -> bookmarks.count() > 0);
        SettingsWindow screen = SettingsWindow.open("BOOKMARK");

        File file = new File(app.getCacheDir(), "bookmarks.txt");
        picked(screen, app.getString(R.string.export_bookmarks), Uri.fromFile(file));
        // The exported message is formatted with a count of 2, the number of bookmarks the store
        // holds at this point.
        BrowserWindow.await(() -> app.getString(R.string.message_bookmarks_exported, 2).equals(screen.message()));
        assertTrue(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).contains("Example Org"));

        screen.tap(app.getString(R.string.action_delete_all_bookmarks));
        // Deleting all first shows this confirmation dialog; nothing is removed until confirm is
        // called.
        assertEquals(app.getString(R.string.dialog_delete_all_bookmarks), ((SettingsDialog.Confirm) screen.dialog()).getText());
        screen.confirm();
        BrowserWindow.await(() -> bookmarks.count() == 0);

        // A Netscape bookmark file, as browsers export, with a folder.
        File netscape = new File(app.getCacheDir(), "bookmarks.html");
        // The file has one bookmark at the top level and one inside a folder named News, two links
        // in all.
        Files.write(netscape.toPath(), ("<!DOCTYPE NETSCAPE-Bookmark-file-1>\n<TITLE>Bookmarks</TITLE>\n<H1>Bookmarks</H1>\n"
                + "<DL><p>\n    <DT><A HREF=\"https://one.test/\" ADD_DATE=\"1\">One</A>\n"
                + "    <DT><H3>News</H3>\n    <DL><p>\n        <DT><A HREF=\"https://two.test/\">Two</A>\n    </DL><p>\n</DL><p>\n")
                .getBytes(StandardCharsets.UTF_8));
        picked(screen, app.getString(R.string.import_backup), Uri.fromFile(netscape));
        // The imported message takes the count as a long, here 2 for the two links.
        BrowserWindow.await(() -> app.getString(R.string.message_bookmarks_imported, 2L).equals(screen.message()));
        assertEquals(2, bookmarks.count());
        // The top-level bookmark is looked up under the empty folder name.
        assertEquals("One", bookmarks.bookmarksInFolder("").get(0).getTitle());
        assertEquals("https://two.test/", bookmarks.bookmarksInFolder("News").get(0).getUrl());
    }
}
