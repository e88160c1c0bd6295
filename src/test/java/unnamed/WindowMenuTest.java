/*
 * Clicks the browser window's menu entries, the address bar's scan button and the find bar as a
 * user would, on a tab opened on a fixed news page, and checks each effect. Started screens are
 * read back from the ShadowActivity's record of started intents; in-window effects are read from
 * the presenter's state flow, the tab and its WebView shadow, the clipboard and the allow list.
 * Each test first calls page(), so every entry acts on a loaded page, and each effect is waited
 * for with Screens.await before it is asserted.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.zenveria.app.IncognitoBrowserActivity;
import com.zenveria.app.SecondWindowActivity;
import com.zenveria.app.transfer.TransferActivity;
import com.zenveria.app.download.manager.DownloadsActivity;
import com.zenveria.app.scan.QrScanActivity;
import com.zenveria.app.settings.activity.SettingsActivity;
import com.zenveria.app.userscript.manager.UserScriptsActivity;

import kotlin.coroutines.Continuation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * The browser window's entries that start other screens' and other issues' jobs, clicked as a user
 * clicks them (the first commit's menu, BlockedPageContent 4: downloads, settings, incognito, share, copy link,
 * bookmarks, new tab, history, and): the overflow menu's reopen, other window, user scripts, ad-block settings (media: DownloadJobsTest),
 * desktop site, per-site ad blocking, reader mode and the long screenshot; the first row (forward, reload, bookmark this
 * page), home and the Wi-Fi transfer (the wallpaper: HomePageTest); the address bar's scan button; the find bar.
 */
@RunWith(RobolectricTestRunner.class)
public class WindowMenuTest {
    /**
     * Menu effects that carry the page address are compared with this URL: the shared text, the
     * copied link and the allow-list entry.
     */
    private static final String PAGE = "https://news.example/story";

    /**
     * Opens the first tab on PAGE and reports the page start to the tab's WebView client by hand,
     * then waits until the window state has a page, so the menu entries act on one.
     */
    private static FirstTab page() throws InterruptedException {
        FirstTab tab = FirstTab.open(PAGE);
        tab.client.onPageStarted(tab.webView, PAGE, null);
        Screens.await(() -> tab.activity.windowState.hasPage());
        assertTrue(tab.activity.windowState.hasPage());
        return tab;
    }

    @Test
    public void userScriptsAdBlockSettingsAndTheOtherWindowOpenFromTheMenu() throws Exception {
        FirstTab tab = page();
        View window = tab.activity.getWindow().getDecorView();
        ShadowActivity shadow = shadowOf(tab.activity);

        // Each getNextStartedActivity call consumes the intent it returns, so a later check does
        // not see this one again.
        Screens.menu(window, "User scripts");
        Intent scripts = shadow.getNextStartedActivity();
        assertEquals(UserScriptsActivity.class.getName(), scripts.getComponent().getClassName());

        Screens.menu(window, "Ad blocking");
        Intent settings = shadow.getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), settings.getComponent().getClassName());
        // Ad blocking opens the same SettingsActivity as Settings and names its screen in the
        // "screen" extra; the plain Settings entry leaves that extra null.
        assertEquals("ADBLOCK", settings.getStringExtra("screen"));

        // The menu offers the other window while this one shares the screen.
        shadow.setInMultiWindowMode(true);
        // The shadow only changes what the activity reports; onMultiWindowModeChanged is called by
        // hand so the activity hears of the change before the menu is opened.
        tab.activity.onMultiWindowModeChanged(true, tab.activity.getResources().getConfiguration());
        Screens.menu(window, "Other window");
        Intent other = shadow.getNextStartedActivity();
        assertEquals(SecondWindowActivity.class.getName(), other.getComponent().getClassName());
        // FLAG_ACTIVITY_LAUNCH_ADJACENT asks the system to place the other window beside this one
        // in split screen.
        assertTrue((other.getFlags() & Intent.FLAG_ACTIVITY_LAUNCH_ADJACENT) != 0);
    }

    @Test
    public void theMenusOtherEntriesStartWhatTheyName() throws Exception {
        FirstTab tab = page();
        View window = tab.activity.getWindow().getDecorView();
        ShadowActivity shadow = shadowOf(tab.activity);
        AutomationViewModel presenter = tab.activity.getPresenter();

        Screens.menu(window, "Downloads");
        assertEquals(DownloadsActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        Screens.menu(window, "Settings");
        Intent settings = shadow.getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), settings.getComponent().getClassName());
        assertEquals(null, settings.getStringExtra("screen"));
        Screens.menu(window, "Incognito tab");
        assertEquals(IncognitoBrowserActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        Screens.menu(window, "Share");
        Intent chooser = shadow.getNextStartedActivity();
        // Share starts a chooser that wraps the send intent in EXTRA_INTENT; its EXTRA_TEXT is the
        // page address.
        assertEquals(PAGE, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
        Screens.menu(window, "Copy link");
        ClipboardManager clipboard = (ClipboardManager) tab.activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The test waits for a primary clip before reading item 0, which would fail on a null
        // clip.
        Screens.await(() -> clipboard.getPrimaryClip() != null);
        assertEquals(PAGE, clipboard.getPrimaryClip().getItemAt(0).getText());
        Screens.menu(window, "Bookmarks");
        // Bookmarks starts no screen; it sets openBookmarks in the presenter's state.
        Screens.await(() -> presenter.getStateFlow().getValue().openBookmarks);
        assertTrue(presenter.getStateFlow().getValue().openBookmarks);
        Screens.menu(window, "New tab");
        // New tab and History each add a tab: the count goes from one to two, then three.
        Screens.await(() -> presenter.getStateFlow().getValue().tabs.size() == 2);
        Screens.menu(window, "History");
        Screens.await(() -> presenter.getStateFlow().getValue().tabs.size() == 3);
        assertEquals(3, presenter.getStateFlow().getValue().tabs.size());
    }

    @Test
    public void desktopSiteAndAdBlockingToggleForThePage() throws Exception {
        FirstTab tab = page();
        View window = tab.activity.getWindow().getDecorView();
        HostPermissions allowList = tab.activity.getPresenter().getHostPermissions();

        Screens.menu(window, "Desktop site");
        // Desktop mode both flags the tab and swaps the WebView's user agent for one naming
        // Macintosh.
        Screens.await(() -> tab.tab().getDesktopMode());
        assertTrue(tab.webView.getSettings().getUserAgentString().contains("Macintosh"));

        // Blocking ads on this site is on: the toggle puts the site on the allow list, and back.
        Screens.menu(window, "Block ads on this site");
        Screens.await(() -> allowList.contains(PAGE));
        assertTrue(allowList.contains(PAGE));
        Screens.menu(window, "Block ads on this site");
        Screens.await(() -> !allowList.contains(PAGE));
        assertFalse(allowList.contains(PAGE));
    }

    @Test
    public void readerModeFromTheMenuRunsTheReaderScriptInThePage() throws Exception {
        FirstTab tab = page();
        Screens.menu(tab.activity.getWindow().getDecorView(), "Reader mode");
        // String.valueOf turns a missing last script into "null", so the wait does not throw
        // before any script has been evaluated.
        Screens.await(() -> String.valueOf(shadowOf(tab.webView).getLastEvaluatedJavascript()).contains("Readability"));
        assertTrue(shadowOf(tab.webView).getLastEvaluatedJavascript().contains("Readability"));
    }

    @Test
    public void theScanButtonOpensTheScannerAndItsTextOpens() throws Exception {
        FirstTab tab = page();
        Screens.click(tab.activity.getWindow().getDecorView(), "Scan", false);
        // The scanner is started for a result, so its intent is read from the for-result record
        // and handed back through receiveResult.
        Intent scan = shadowOf(tab.activity).getNextStartedActivityForResult().intent;
        assertEquals(QrScanActivity.class.getName(), scan.getComponent().getClassName());

        // The scanned text travels in EXTRA_TEXT of the result intent.
        shadowOf(tab.activity).receiveResult(scan, Activity.RESULT_OK,
                new Intent().putExtra(Intent.EXTRA_TEXT, "https://scan.test/page"));
        // The page has a title, so the address opens in a new tab.
        AutomationViewModel presenter = tab.activity.getPresenter();
        Screens.await(() -> "https://scan.test/page".equals(shadowOf(presenter.getCurrentTab().getWebView()).getLastLoadedUrl()));
        assertEquals("https://scan.test/page", shadowOf(presenter.getCurrentTab().getWebView()).getLastLoadedUrl());
    }

    @Test
    public void theFindBarSearchesThePageAndClosesClearingTheMatches() throws Exception {
        FirstTab tab = page();
        View window = tab.activity.getWindow().getDecorView();
        AutomationViewModel presenter = tab.activity.getPresenter();

        Screens.menu(window, "Find in page");
        Screens.await(() -> Screens.texts(window).contains("\u2715"));
        Screens.type(window, "Find in page", "story");
        // Typing into the Find in page field reaches the tab as its find query.
        Screens.await(() -> "story".equals(tab.tab().getFindQuery()));
        assertEquals("story", tab.tab().getFindQuery());

        Screens.click(window, "\u2715", false);
        // Closing the bar clears the presenter's findInPage state and the tab's query, and removes
        // the close control from the window.
        Screens.await(() -> presenter.getStateFlow().getValue().findInPage == null);
        assertEquals(null, tab.tab().getFindQuery());
        assertFalse(Screens.texts(window).contains("\u2715"));
    }

    @Test
    public void reopenClosedTabFromTheMenuBringsBackAtMostTheLast20() throws Exception {
        FirstTab tab = page();
        AutomationViewModel presenter = tab.activity.getPresenter();
        // Each pass opens link i in a background tab and waits for i + 1 tabs, the page's tab plus
        // i links, so after 21 links there are 22 tabs.
        for (int i = 1; i <= 21; i++) {
            String url = "https://news.example/" + i;
            int open = i + 1;
            Screens.run(presenter, (s, c) -> presenter.onContextAction(new HitTarget(url, null, HitType.LINK),
                    LinkAction.BACKGROUND_TAB, (Continuation) c), () -> presenter.getStateFlow().getValue().tabs.size() == open);
        }
        assertEquals(22, presenter.getStateFlow().getValue().tabs.size());
        int first = presenter.getStateFlow().getValue().tabs.get(0).id;
        // Closing all but the first tab closes 21 of them, but the closed-tab stack keeps only 20.
        Screens.run(presenter, (s, c) -> presenter.handleTabCommand(first, TabCloseAction.CLOSE_OTHERS, (Continuation) c),
                () -> presenter.getStateFlow().getValue().tabs.size() == 1);
        assertEquals(20, presenter.getTabRepository().getHistoryStore().getStack().size());

        // The menu's reopen takes one entry off the stack: 2 tabs, 19 entries left.
        Screens.menu(tab.activity.getWindow().getDecorView(), "Reopen closed tab");
        Screens.await(() -> presenter.getStateFlow().getValue().tabs.size() == 2);
        assertEquals(19, presenter.getTabRepository().getHistoryStore().getStack().size());
        // Restoring the 19 remaining entries brings the window to 2 + 19 = 21 tabs and empties the
        // stack, so canReopenTab turns false.
        for (int i = 0; i < 19; i++) {
            int before = presenter.getStateFlow().getValue().tabs.size();
            Screens.run(presenter, (s, c) -> presenter.restoreLastTab((Continuation) c),
                    () -> presenter.getStateFlow().getValue().tabs.size() == before + 1);
        }
        assertEquals(21, presenter.getStateFlow().getValue().tabs.size());
        assertFalse(presenter.getStateFlow().getValue().canReopenTab);
    }

    @Test
    public void aLongScreenshotOfAPageWithoutSizeSaysItCouldNotBeTaken() throws Exception {
        FirstTab tab = page();
        AutomationViewModel presenter = tab.activity.getPresenter();
        // Robolectric's WebView hands setFrame to a provider that does nothing: laid out, it stays 0x0, so no bitmap.
        Screens.menu(tab.activity.getWindow().getDecorView(), "Long screenshot");
        Screens.await("the result", () -> presenter.getStateFlow().getValue().ephemeral != null
                && "Could not take the long screenshot".equals(presenter.getStateFlow().getValue().ephemeral.getMessage()));
        // No row was inserted through the content resolver, so no image was saved.
        assertTrue(shadowOf(tab.activity.getContentResolver()).getInsertStatements().isEmpty());
    }

    @Test
    public void theMenusFirstRowGoesForwardReloadsAndBookmarksThePage() throws Exception {
        FirstTab tab = page();
        View window = tab.activity.getWindow().getDecorView();
        AutomationViewModel presenter = tab.activity.getPresenter();
        // Robolectric's WebView keeps a back/forward list only of the entries pushed to it.
        shadowOf(tab.webView).pushEntryToHistory(PAGE);
        shadowOf(tab.webView).pushEntryToHistory("https://news.example/next");
        // Going back first gives Forward somewhere to go: the next page.
        tab.webView.goBack();
        Screens.menu(window, "Forward");
        Screens.await("forward", () -> shadowOf(tab.webView).getGoForwardInvocations() == 1);
        assertEquals("https://news.example/next", tab.webView.getUrl());
        // The reload count is read before the click, so the wait looks for exactly one more than
        // the count as it stands rather than for a fixed number.
        int reloads = shadowOf(tab.webView).getReloadInvocations();
        Screens.menu(window, "Reload");
        Screens.await("reload", () -> shadowOf(tab.webView).getReloadInvocations() == reloads + 1);

        // Bookmark this page: the editor, then the row's bookmark shows marked; tapped again, it removes the bookmark.
        assertFalse(Screens.menu(window, "Add bookmark"));
        // The editor is the dialog showing a Folder field; Save stores the bookmark.
        Screens.click(Screens.dialogShowing("Folder"), "Save", false);
        Screens.await(() -> presenter.getStateFlow().getValue().isBookmarked);
        assertTrue(Screens.menu(window, "Add bookmark"));
        Screens.await(() -> !presenter.getStateFlow().getValue().isBookmarked);
        // The removal reaches the app's settings store as well as the presenter's state.
        assertFalse(BrowserWindow.app().settingsStore.isBookmarked(tab.tab().getUrl()));
    }

    @Test
    public void homeAndTheWiFiTransferOpenFromTheMenu() throws Exception {
        FirstTab tab = page();
        View window = tab.activity.getWindow().getDecorView();
        AutomationViewModel presenter = tab.activity.getPresenter();
        Screens.menu(window, "Home page");
        // The home page opens in a new tab, the current one.
        Screens.await("the home page", () -> presenter.getStateFlow().getValue().tabs.size() == 2
                && String.valueOf(shadowOf(presenter.getCurrentTab().getWebView()).getLastLoadedUrl()).endsWith("pages/homepage.html"));

        Screens.menu(window, "Wi-Fi transfer");
        assertEquals(TransferActivity.class.getName(), shadowOf(tab.activity).getNextStartedActivity().getComponent().getClassName());
    }
}
