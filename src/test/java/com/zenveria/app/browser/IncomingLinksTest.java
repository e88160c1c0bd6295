/*
 * Checks how an open default window handles intents sent by other apps. A VIEW link opens in a
 * new, selected tab. A web search loads the chosen engine's search URL in the current tab. A file
 * link waits behind a file access prompt until Yes opens it. The window tests deliver each intent
 * with newIntent and wait with until, because handling is asynchronous. The last test calls
 * SecureEditorHelper.parseIntent directly to show which intents give no request, which give an
 * OpenUrlRequest, and which give the PanicRequest.
 */
package com.zenveria.app.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Intent;
import android.net.Uri;

import kotlin.coroutines.Continuation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.zenveria.app.DefaultBrowserActivity;
import com.zenveria.app.R;

import unnamed.FileAccessDialog;
import unnamed.OpenUrlRequest;
import unnamed.PanicRequest;
import unnamed.Screens;
import unnamed.SearchEngineChoice;
import unnamed.SecureEditorHelper;

/**
 * Links and searches other apps send to the open window (onNewIntent → SecureEditorHelper.parseIntent
 * → IntentEvent → the presenter's handleIntent).
 */
@RunWith(RobolectricTestRunner.class)
public class IncomingLinksTest {
    /**
     * The page each window opens first; later checks compare loadedUrl with it to see whether
     * anything else has loaded.
     */
    private static final String FIRST = "https://example.com/first.html";

    @Test
    public void viewOpensTheLinkInANewTab() {
        BrowserWindow window = BrowserWindow.open(FIRST);
        String link = "https://example.org/sent.html";
        // newIntent delivers the intent to the running activity, as when another app sends a link
        // while the window is already open.
        window.controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        window.until(() -> link.equals(window.loadedUrl()), "the sent link loads in the current tab");
        // The first page's tab stays, so there are two tabs and the new one, at index 1, is
        // selected.
        assertEquals(2, window.tabs().size());
        assertEquals(1, window.selectedIndex());
    }

    @Test
    public void webSearchSearchesWithTheChosenEngine() {
        BrowserWindow window = BrowserWindow.open(FIRST);
        // The engine is set before the search arrives; the expected search URL below depends on
        // this choice.
        window.run((scope, cont) -> window.activity.settingsStore.getServices().set(SearchEngineChoice.BING, (Continuation) cont));
        Intent search = new Intent(Intent.ACTION_WEB_SEARCH).putExtra("query", "open source browser");
        // Another app's search reaches the launcher activity (its manifest's intent filter).
        assertEquals(DefaultBrowserActivity.class.getName(),
                window.activity.getPackageManager().resolveActivity(search, 0).activityInfo.name);
        window.controller.newIntent(search);
        // Waits for any change from the first page, then checks the exact URL: spaces in the query
        // are encoded as %20, and it loads in the one existing tab rather than a new one.
        window.until(() -> !FIRST.equals(window.loadedUrl()), "the search loads");
        assertEquals("https://www.bing.com/search?q=open%20source%20browser", window.loadedUrl());
        assertEquals(1, window.tabs().size());
    }

    @Test
    public void aFileLinkAsksFirst() throws InterruptedException {
        BrowserWindow window = BrowserWindow.open(FIRST);
        // A file URI sent from outside is not loaded straight away.
        window.controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("file:///sdcard/Download/page.html")));
        window.until(() -> window.presenter.getStateFlow().getValue().dialog == FileAccessDialog.INSTANCE,
                "the file access prompt");
        // The file URL is held as the presenter's pending action until the prompt is answered;
        // meanwhile the tab count and the loaded page stay unchanged.
        assertEquals("file:///sdcard/Download/page.html", window.presenter.getPendingAction().getUrl());
        assertEquals(1, window.tabs().size());
        assertEquals(FIRST, window.loadedUrl());
        // Yes in the window's prompt opens it in a new tab.
        Screens.click(Screens.dialogShowing(window.activity.getString(R.string.file_access_question)),
                window.activity.getString(R.string.action_yes), false);
        // After Yes, the pending file URL loads in a second tab.
        window.until(() -> "file:///sdcard/Download/page.html".equals(window.loadedUrl()), "the file opens");
        assertEquals(2, window.tabs().size());
    }

    @Test
    public void intentsThatCarryNothingToOpenAreIgnored() {
        // VIEW without data, and WEB_SEARCH with a blank query (its data is not used), give no request.
        assertNull(SecureEditorHelper.parseIntent(new Intent(Intent.ACTION_VIEW)));
        // The data holds a URL, yet a WEB_SEARCH whose query is only spaces still gives null: the
        // query, not the data, decides.
        assertNull(SecureEditorHelper.parseIntent(new Intent(Intent.ACTION_WEB_SEARCH, Uri.parse("https://example.com/"))
                .putExtra("query", "  ")));
        // A null intent gives null rather than an error.
        assertNull(SecureEditorHelper.parseIntent(null));
        // Another action still opens its data.
        assertEquals("https://example.com/", ((OpenUrlRequest) SecureEditorHelper.parseIntent(
                new Intent(Intent.ACTION_SEND, Uri.parse("https://example.com/")))).getUrl());
        // The panic action carries no data but still gives a request: the single PanicRequest
        // instance, compared by identity.
        Intent panic = new Intent("info.guardianproject.panic.action.TRIGGER");
        assertSame(PanicRequest.INSTANCE, SecureEditorHelper.parseIntent(panic));
        // The panic action must resolve to the launcher activity so that another app can reach it.
        assertEquals(DefaultBrowserActivity.class.getName(), RuntimeEnvironment.getApplication()
                .getPackageManager().resolveActivity(panic, 0).activityInfo.name);
    }
}
