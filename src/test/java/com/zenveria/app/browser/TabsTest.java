/*
 * Drives a browser window under Robolectric through its tab features: link actions in the
 * background or a new tab, closing and reopening, the tab list's switching, grouping and closing,
 * the back key, and pop-ups. Each test opens a BrowserWindow on FIRST and then acts in one of two
 * ways: through the presenter's suspending methods, called inside window.run with its
 * continuation, or through the screen, with Screens clicks and key events. Results of a window.run
 * call are asserted at once. Results the window finishes later are waited for with window.until
 * and a named condition. Checks read tabs(), selectedIndex(), loadedUrl() and the presenter's
 * state flow value.
 */
package com.zenveria.app.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.KeyEvent;
import android.webkit.WebView;

import kotlin.coroutines.Continuation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import com.zenveria.app.R;

import unnamed.EphemeralState;
import unnamed.HitTarget;
import unnamed.HitType;
import unnamed.LinkAction;
import unnamed.Screens;
import unnamed.TabGroup;
import unnamed.TabGroupColor;
import unnamed.TabCloseAction;

/** Tabs of the browser window: a link opened in a background tab, closing and reopening tabs, the back key, pop-ups. */
@RunWith(RobolectricTestRunner.class)
public class TabsTest {
    /**
     * The page every window opens on. A tab whose URL is FIRST is always the window's first tab.
     */
    private static final String FIRST = "https://example.com/first.html";
    /**
     * The address used by link actions and by the sent intent, so a tab holding it is always the
     * one the test added.
     */
    private static final String LINK = "https://example.com/link.html";

    /**
     * A background tab adds a tab without moving the selection, and its snackbar action selects
     * it. Closing it returns to one tab, and the Reopen action restores it and empties the stack
     * of closed tabs.
     */
    @Test
    public void backgroundTabOpensFromItsSnackbarClosesAndReopens() {
        // The window starts with one tab, FIRST, at index 0.
        BrowserWindow window = BrowserWindow.open(FIRST);

        // A link's long-press menu: "open in background tab" keeps the current tab and offers "Open".
        window.run((scope, cont) -> window.presenter.onContextAction(new HitTarget(LINK, null, HitType.LINK),
                LinkAction.BACKGROUND_TAB, (Continuation) cont));
        // The new tab goes after the current one, so there are two tabs while index 0 stays
        // selected.
        assertEquals(2, window.tabs().size());
        assertEquals(0, window.selectedIndex());
        // Read straight after run returns, so this is the message set by this action, with its
        // optional action button.
        EphemeralState opened = window.presenter.getStateFlow().getValue().ephemeral;
        assertEquals("Opened in a background tab", opened.getMessage());
        assertEquals("Open", opened.getAction().getLabel());
        // The message shows at the window's bottom; its action opens the tab.
        window.until(() -> Screens.texts(window.activity).contains("Opened in a background tab"), "the message shows");
        // The label is searched from the decor view, where the snackbar is drawn; false makes this
        // a plain click.
        Screens.click(window.activity.getWindow().getDecorView(), "Open", false);
        // Selection and loading are awaited separately: the index can change before the WebView
        // reports the link's URL.
        window.until(() -> window.selectedIndex() == 1, "Open shows the background tab");
        window.until(() -> LINK.equals(window.loadedUrl()), "the background tab loads its link");

        // Closing the current tab selects its neighbour and offers to reopen it.
        int linkTab = window.tabs().get(1).id;
        window.run((scope, cont) -> window.presenter.handleTabCommand(linkTab, TabCloseAction.CLOSE_CURRENT,
                (Continuation) cont));
        // Closing the selected tab at index 1 leaves only FIRST, which becomes selected at index
        // 0.
        assertEquals(1, window.tabs().size());
        assertEquals(FIRST, window.tabs().get(0).url);
        assertEquals(0, window.selectedIndex());
        // Reopening is offered only while a closed tab's state is held; the stack emptied at the
        // end backs this flag.
        assertTrue(window.presenter.getStateFlow().getValue().canReopenTab);
        EphemeralState closed = window.presenter.getStateFlow().getValue().ephemeral;
        assertEquals("Tab closed", closed.getMessage());
        assertEquals("Reopen", closed.getAction().getLabel());

        window.until(() -> Screens.texts(window.activity).contains("Tab closed"), "the message shows");
        Screens.click(window.activity.getWindow().getDecorView(), "Reopen", false);
        window.until(() -> window.tabs().size() == 2 && window.selectedIndex() == 1, "Reopen brings the tab back");
        // Once its action has run, the snackbar is gone from the screen.
        assertFalse(Screens.texts(window.activity).contains("Tab closed"));
        assertEquals(1, window.selectedIndex());
        // The reopened tab is made from the state saved when it closed (restored into its WebView).
        assertFalse(window.presenter.getStateFlow().getValue().canReopenTab);
        // Reopening took the only saved entry, so the closed-tab stack is empty and reopening is
        // no longer offered.
        assertTrue(window.presenter.getTabRepository().getHistoryStore().getStack().isEmpty());
    }

    /**
     * Three tabs titled One, Two and Three are built. The tab list is then used to switch to One,
     * to group Two as "Work" in red, and to close the first row.
     */
    @Test
    public void theMenusTabListSwitchesGroupsAndClosesTabs() throws InterruptedException {
        BrowserWindow window = BrowserWindow.open(FIRST);
        // The title is given by calling the chrome client's title callback directly, as the
        // WebView would after loading a page.
        window.currentTab().chromeClient().onReceivedTitle(window.webView(), "One");
        for (String title : new String[]{"Two", "Three"}) {
            String url = "https://example.com/" + title + ".html";
            window.run((scope, cont) -> window.presenter.onContextAction(new HitTarget(url, null, HitType.LINK),
                    LinkAction.NEW_TAB, (Continuation) cont));
            // Waiting for the new address makes sure the title set next lands on the new tab, not
            // on the one before it.
            window.until(() -> url.equals(window.loadedUrl()), "the new tab is shown");
            window.currentTab().chromeClient().onReceivedTitle(window.webView(), title);
        }
        View screen = window.activity.getWindow().getDecorView();
        // After the loop the last tab, index 2, has its title. "One" is not on screen yet because
        // the tab list is still closed.
        window.until(() -> "Three".equals(window.tabs().get(2).title), "the page's title");
        assertFalse(Screens.texts(screen).contains("One"));

        // The menu's Tabs entry opens the list: a click switches, a long click makes a group, the cross closes.
        Screens.menu(screen, "Tabs");
        // A plain click on a row's title selects that tab.
        Screens.click(screen, "One", false);
        window.until(() -> window.selectedIndex() == 0, "the list switches to the tab");
        // true makes this a long click, which opens the group editor dialog found by its title
        // string.
        Screens.click(screen, "Two", true);
        View editor = Screens.dialogShowing(window.activity.getString(R.string.tab_group_title));
        Screens.edit(editor, "Work");
        Screens.click(editor, "Red", false);
        Screens.click(editor, window.activity.getString(R.string.action_yes), false);
        // The group is compared by value, id 1, name and colour included.
        window.until(() -> new TabGroup(1, "Work", TabGroupColor.RED).equals(window.tabs().get(1).group), "the group is made");
        // The first close button found belongs to the first row, tab "One". After it closes, "Two"
        // moves to index 0 and two tabs remain.
        Screens.click(screen, window.activity.getString(R.string.action_close_tab), false);
        window.until(() -> window.tabs().size() == 2 && "Two".equals(window.tabs().get(0).title), "the first tab closes");
        assertFalse(Screens.texts(screen).contains("One"));
    }

    /**
     * Two NEW_TAB links make three tabs. Long presses on the first chip's cross then close the
     * other tabs and finally all tabs.
     */
    @Test
    public void aLongPressOnAChipsCrossClosesTheOtherTabsThenAll() throws InterruptedException {
        BrowserWindow window = BrowserWindow.open(FIRST);
        // Each link adds a tab; the list's first chip then belongs to FIRST rather than to the
        // current tab.
        for (String url : new String[]{"https://example.com/2.html", "https://example.com/3.html"}) {
            window.run((scope, cont) -> window.presenter.onContextAction(new HitTarget(url, null, HitType.LINK),
                    LinkAction.NEW_TAB, (Continuation) cont));
        }
        View screen = window.activity.getWindow().getDecorView();
        // The list's first chip (the first tab, not the current one): its cross's menu closes the others.
        Screens.menu(screen, "Tabs");
        // true makes this a long press on the first close button, which opens a dialog holding
        // "Close other tabs".
        Screens.click(screen, window.activity.getString(R.string.action_close_tab), true);
        Screens.click(Screens.dialogShowing("Close other tabs"), "Close other tabs", false);
        // Only the long-pressed tab survives; it is FIRST and becomes selected at index 0.
        window.until(() -> window.tabs().size() == 1 && window.selectedIndex() == 0, "the others close");
        assertEquals(FIRST, window.tabs().get(0).url);

        // With one tab left, the same long press now opens the dialog offering "Close all tabs".
        Screens.click(screen, window.activity.getString(R.string.action_close_tab), true);
        Screens.click(Screens.dialogShowing("Close all tabs"), "Close all tabs", false);
        window.until(() -> window.tabs().isEmpty(), "all close");
        // A normal window stays open without tabs; only an incognito window ends with its last tab.
        assertFalse(window.activity.isFinishing());
    }

    /**
     * Back is handled in a fixed order: an open prompt first, then the page's history, then
     * closing the tab a sent link opened.
     */
    @Test
    public void backKeyClosesThePromptThenGoesBackThenClosesTheSentLinksTab() {
        BrowserWindow window = BrowserWindow.open(FIRST);
        // An ACTION_VIEW intent arrives as if sent by another app, and the link opens in a second
        // tab.
        window.controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(LINK)));
        window.until(() -> LINK.equals(window.loadedUrl()), "the sent link opens in a tab of its own");

        // A prompt goes first.
        window.activity.onKeyUp(KeyEvent.KEYCODE_W, new KeyEvent(0L, 0L, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_W, 0,
                KeyEvent.META_CTRL_ON));
        // The Ctrl+W key-up above sets the presenter's dialog. The first back press must clear it
        // before page history is touched.
        window.until(() -> window.presenter.getStateFlow().getValue().dialog != null, "the close prompt");
        window.activity.getOnBackPressedDispatcher().onBackPressed();
        window.until(() -> window.presenter.getStateFlow().getValue().dialog == null, "back closes the prompt");

        // Then the page's own history.
        ShadowWebView page = shadowOf(window.webView());
        // Two shadow history entries let the WebView report that it can go back. Back then calls
        // goBack once and leaves both tabs open.
        page.pushEntryToHistory("https://example.com/before.html");
        page.pushEntryToHistory(LINK);
        window.activity.getOnBackPressedDispatcher().onBackPressed();
        window.until(() -> page.getGoBackInvocations() == 1, "back goes back in the page");
        assertEquals(2, window.tabs().size());

        // Without history the tab the link came in closes, and the window goes back to the sending app.
        page.setCanGoBack(false);
        // With no history left, back closes the sent link's tab. FIRST is shown again, and the
        // task is moved behind the sending app.
        window.activity.getOnBackPressedDispatcher().onBackPressed();
        window.until(() -> window.tabs().size() == 1, "back closes the link's tab");
        assertEquals(FIRST, window.loadedUrl());
        assertTrue(shadowOf(window.activity).isTaskMovedToBack());
    }

    @Test
    public void aPageOpensAPopUpInANewTabThatBackCloses() {
        BrowserWindow window = BrowserWindow.open(FIRST);
        // The opener is the first tab's WebView; the pop-up must get a WebView of its own.
        WebView opener = window.webView();
        // What a WebView does when its page opens a window: it asks the chrome client with a transport message.
        WebView.WebViewTransport transport = opener.new WebViewTransport();
        // The transport travels as the message's obj, the way a WebView hands it to
        // onCreateWindow.
        Message message = Message.obtain(new Handler(Looper.getMainLooper()));
        message.obj = transport;
        // The arguments say the pop-up is not a dialog and comes from a user gesture. true means
        // the client accepted the window.
        assertTrue(window.currentTab().chromeClient().onCreateWindow(opener, false, true, message));
        window.until(() -> window.tabs().size() == 2 && window.selectedIndex() == 1, "the pop-up opens in a new tab");
        // The WebView placed in the transport must be the one now shown, the new selected tab's.
        window.until(() -> transport.getWebView() == window.webView(), "the pop-up's WebView goes back to the page");

        window.activity.getOnBackPressedDispatcher().onBackPressed();
        window.until(() -> window.tabs().size() == 1 && window.selectedIndex() == 0, "back closes the pop-up");
        // Unlike the sent-link tab, closing the pop-up's tab leaves the task in front.
        assertFalse(shadowOf(window.activity).isTaskMovedToBack());
    }
}
