/*
 * Robolectric tests of bookmarking from the browser window. Most steps call presenter actions on
 * the main thread through BrowserWindow.onMain, then read the presenter's state flow and the
 * bookmark store; some click the shown dialogs and menus through Screens helpers. The first test
 * runs from adding with the star, through editing and removing, to a new tab showing the bookmarks
 * page; the others rename a folder and step into a folder from the menu's bookmark panel. Each
 * test saves its own bookmarks into the app's shared store.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;

import com.zenveria.app.BrowserApp;
import com.zenveria.app.DefaultBrowserActivity;
import com.zenveria.app.R;

import java.io.File;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import kotlin.coroutines.Continuation;

import okhttp3.mockwebserver.MockWebServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.AndroidKeyStoreProvider;

/** Bookmarks from the browser window: the star, the bookmark editor, the bookmark panel, the bookmarks page. */
@RunWith(RobolectricTestRunner.class)
public class BookmarksTest {
    static {
        // Registers the test key-store provider when the class loads, before the app's stores are
        // opened.
        AndroidKeyStoreProvider.install();
    }

    @Test
    public void starBookmarksThePageInTheChosenFolderAndTheBookmarksPageShowsIt() throws Exception {
        BrowserApp app = BrowserWindow.app();
        try (MockWebServer server = new MockWebServer()) {
            // The server only supplies a page address for the tab; no response is queued for it.
            String url = server.url("/page.html").toString();
            DefaultBrowserActivity activity = BrowserWindow.open(url);
            AutomationViewModel presenter = activity.getPresenter();
            BookmarkDatabase bookmarks = app.settingsStore;
            // An empty store was filled from the default bookmarks at start.
            BrowserWindow.await(() -> bookmarks.count() > 0);
            assertTrue(bookmarks.isBookmarked("https://example.com/"));

            // The menu's bookmarks open the bookmark panel on the root's bookmarks.
            BrowserWindow.onMain(activity, (scope, cont) -> presenter.onOverflowMenuAction(MenuDestination.BOOKMARKS, (Continuation) cont));
            assertTrue(presenter.getStateFlow().getValue().openBookmarks);
            // The panel opens on the top level, which holds the two default bookmarks at this
            // point.
            assertEquals(2, presenter.getStateFlow().getValue().bookmarks.size());
            BrowserWindow.onMain(activity, (scope, cont) -> presenter.onBackPressed((Continuation) cont));
            assertFalse(presenter.getStateFlow().getValue().openBookmarks);

            // The star of an unbookmarked page opens the editor on it.
            BrowserWindow.onMain(activity, (scope, cont) -> presenter.onOverflowMenuAction(MenuDestination.ADD_BOOKMARK, (Continuation) cont));
            // The star of a page that is not bookmarked yet sets an edit dialog in the state
            // rather than saving straight away.
            BookmarkEditDialog editor = (BookmarkEditDialog) presenter.getStateFlow().getValue().dialog;
            assertEquals(url, editor.getBookmark().getUrl());

            // Waits for the shown dialog, found by its folder field's label.
            View dialog = Screens.dialogShowing(app.getString(R.string.bookmark_folder));
            Screens.type(dialog, app.getString(R.string.bookmark_title), "My page");
            Screens.type(dialog, app.getString(R.string.bookmark_folder), "Work");
            Screens.click(dialog, app.getString(R.string.action_save), false);
            BrowserWindow.await(() -> presenter.getStateFlow().getValue().isBookmarked);
            assertEquals("My page", bookmarks.bookmarksInFolder("Work").get(0).getTitle());

            // Edit from the panel's entry: renamed and moved to another folder.
            LocalBookmark saved = bookmarks.bookmarksInFolder("Work").get(0);
            // The panel's edit action puts an edit dialog for the saved bookmark into the state.
            BrowserWindow.onMain(activity, (scope, cont) -> presenter.handleAction(saved, EntryAction.EDIT, (Continuation) cont));
            assertEquals(url, ((BookmarkEditDialog) presenter.getStateFlow().getValue().dialog).getBookmark().getUrl());
            // Confirming is launched as a task directly with the new title, same URL and new
            // folder, without filling the dialog.
            presenter.launchTask(new BookmarkConfirmed("Renamed", url, "Other"));
            BrowserWindow.await(() -> !bookmarks.bookmarksInFolder("Other").isEmpty());
            assertEquals("Renamed", bookmarks.bookmarksInFolder("Other").get(0).getTitle());
            assertTrue(bookmarks.bookmarksInFolder("Work").isEmpty());

            // The star of a bookmarked page removes it.
            BrowserWindow.onMain(activity, (scope, cont) -> presenter.onOverflowMenuAction(MenuDestination.ADD_BOOKMARK, (Continuation) cont));
            assertFalse(bookmarks.isBookmarked(url));
            assertFalse(presenter.getStateFlow().getValue().isBookmarked);

            // With the bookmarks page as start page, a new tab shows it: the root's bookmarks and
            // the folder.
            BrowserSettings settings = (BrowserSettings) app.diComponent.bookmarkProvider.get();
            // The start page is set before the new tab is opened, because the new tab loads
            // whatever start page is set then.
            BrowserWindow.onMain(activity, (scope, cont) -> settings.getStartPage().set("about:bookmarks", (Continuation) cont));
            BrowserWindow.onMain(activity, (scope, cont) -> presenter.onOverflowMenuAction(MenuDestination.NEW_TAB, (Continuation) cont));
            // The bookmarks page is loaded from a generated file ending in bookmarks.html, so the
            // test waits for that URL.
            BrowserWindow.await(() -> presenter.getCurrentTab().getWebView() != null
                    && String.valueOf(shadowOf(presenter.getCurrentTab().getWebView()).getLastLoadedUrl()).endsWith("bookmarks.html"));
            // The page is read from the file URL the WebView loaded, to check it lists the default
            // bookmark.
            String page = new String(Files.readAllBytes(new File(URI.create(shadowOf(presenter.getCurrentTab().getWebView()).getLastLoadedUrl())).toPath()), StandardCharsets.UTF_8);
            assertTrue(page.contains("https://example.com/"));
            assertTrue(page.contains("Example Org"));
        }
    }

    @Test
    public void aFolderIsRenamedFromThePanelsEditor() throws Exception {
        BrowserApp app = BrowserWindow.app();
        DefaultBrowserActivity activity = BrowserWindow.open("https://example.com/start.html");
        AutomationViewModel presenter = activity.getPresenter();
        BookmarkDatabase bookmarks = app.settingsStore;
        // A bookmark in Work makes the folder exist for the rename below.
        bookmarks.save(new LocalBookmark("https://example.com/a.html", "A", 0, new ItemNode("Work")));

        // The panel's folder menu: edit asks for the folder's new name.
        BrowserWindow.onMain(activity, (scope, cont) -> presenter.onBookmarkAction(new ItemNode("Work"), BookmarkItemAction.EDIT, (Continuation) cont));
        View dialog = Screens.dialogShowing(app.getString(R.string.title_rename_folder));
        Screens.edit(dialog, "Jobs");
        Screens.click(dialog, app.getString(R.string.action_save), false);
        // The rename moves the folder's bookmarks to the new name, so Work ends up empty.
        BrowserWindow.await(() -> !bookmarks.bookmarksInFolder("Jobs").isEmpty());
        assertTrue(bookmarks.bookmarksInFolder("Work").isEmpty());
    }

    @Test
    public void theMenusBookmarksShowTheFolderAndTheBookmarkAndOpenOne() throws Exception {
        DefaultBrowserActivity activity = BrowserWindow.open("https://example.com/start.html");
        BookmarkDatabase bookmarks = BrowserWindow.app().settingsStore;
        // One bookmark inside a folder and one at the top level, so the panel's first view shows
        // the folder row beside the bookmark.
        bookmarks.save(new LocalBookmark("https://example.com/report.html", "Report", 0, new ItemNode("Work")));
        bookmarks.save(new LocalBookmark("https://example.com/recipes.html", "Recipes", 0, RootNode.INSTANCE));
        View window = activity.getWindow().getDecorView();

        Screens.menu(window, "Bookmarks");
        // Waits until the panel's list is shown before checking its rows.
        Screens.await(() -> Screens.texts(window).contains("Recipes"));
        assertTrue(Screens.texts(window).containsAll(List.of("Work", "Recipes")));
        // The folder's row steps into it; its bookmark's row opens the bookmark in the tab.
        Screens.click(window, "Work", false);
        Screens.await(() -> Screens.texts(window).contains("Report"));
        // Inside the folder only its own bookmarks are listed, so the top-level one is gone.
        assertFalse(Screens.texts(window).contains("Recipes"));
        Screens.click(window, "Report", false);
        WebView page = activity.getPresenter().getCurrentTab().getWebView();
        // Clicking the bookmark loads its URL in the current tab's WebView.
        Screens.await(() -> "https://example.com/report.html".equals(shadowOf(page).getLastLoadedUrl()));
        assertEquals("https://example.com/report.html", shadowOf(page).getLastLoadedUrl());
    }
}
