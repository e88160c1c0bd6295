/*
 * Drives the link context menu the way a user would. choose fakes a hit test over a link and sends
 * a touch down. It then advances the main looper one second so the press counts as long, lifts the
 * finger, and clicks an entry in the dialog that shows the link. The test goes through all five
 * entries in one window: the background tab, the incognito intent, the share chooser's text, the
 * clipboard, and finally a new, selected tab.
 */
package com.zenveria.app.browser;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import com.zenveria.app.IncognitoBrowserActivity;

import unnamed.Screens;

/** A long press on a link in the page opens its menu: a new, a background and an incognito tab, share, copy. */
@RunWith(RobolectricTestRunner.class)
public class LinkMenuTest {
    private static final String LINK = "https://example.com/link.html";

    /** Presses the page as a finger does, over a link, and clicks the menu's choice. */
    private static void choose(BrowserWindow window, String choice) throws InterruptedException {
        WebView view = window.webView();
        // The WebView's hit test is how the press is known to be over a link: anchor type, with
        // LINK as its extra.
        shadowOf(view).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.SRC_ANCHOR_TYPE, LINK));
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // Holds the finger down for one second of looper time, well past the platform's long-press
        // timeout, so the long press fires before the up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The up event keeps the down's time as its down time, so both events belong to one
        // gesture.
        view.dispatchTouchEvent(MotionEvent.obtain(now, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10, 10, 0));
        // The menu dialog is found by the link text it shows.
        View menu = Screens.dialogShowing(LINK);
        Screens.click(menu, choice, false);
        // Waiting for the dialog to clear keeps one choice from running into the next.
        window.until(() -> window.presenter.getStateFlow().getValue().dialog == null, "the menu closes");
    }

    @Test
    public void aLongPressedLinkOpensInTabsSharesAndCopies() throws InterruptedException {
        BrowserWindow window = BrowserWindow.open("https://example.com/first.html");
        choose(window, "Background tab");
        window.until(() -> window.tabs().size() == 2, "a background tab");
        // A background tab leaves the first tab selected.
        assertEquals(0, window.selectedIndex());
        choose(window, "Incognito tab");
        // The incognito choice starts another activity rather than adding a tab here, so the count
        // stays at two.
        Intent incognito = shadowOf(window.activity).getNextStartedActivity();
        assertEquals(IncognitoBrowserActivity.class.getName(), incognito.getComponent().getClassName());
        assertEquals(LINK, incognito.getDataString());
        choose(window, "Share");
        // Share starts a chooser, and the SEND intent sits inside it as EXTRA_INTENT.
        Intent send = shadowOf(window.activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(LINK, send.getStringExtra(Intent.EXTRA_TEXT));
        choose(window, "Copy link");
        ClipboardManager clipboard = (ClipboardManager) window.activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(LINK, clipboard.getPrimaryClip().getItemAt(0).getText());
        choose(window, "New tab");
        // The new tab is the selected one of the window's tabs.
        window.until(() -> window.tabs().size() == 3 && window.tabs().stream().anyMatch(tab -> tab.selected && LINK.equals(tab.url)), "a new tab, shown");
    }
}
