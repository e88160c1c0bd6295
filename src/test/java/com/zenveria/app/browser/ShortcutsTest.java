/*
 * Checks the window's keyboard shortcuts by calling onKeyUp with synthetic key events that carry
 * Ctrl, Alt or Shift meta state. The first test grows the window to eight tabs with Ctrl+T. It
 * then goes through Alt+digit, Ctrl+Tab wrapping both ways, Ctrl+W with its confirmation prompt,
 * and Ctrl+F. The other tests check that Ctrl+R reloads once, and that keys without a shortcut
 * return false so the activity's own handling gets them.
 */
package com.zenveria.app.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.zenveria.app.R;

import unnamed.CloseTabDialog;
import unnamed.Screens;

/** Keyboard shortcuts of the browser window (BrowserActivity.onKeyUp → KeyActionEvent → the presenter). */
@RunWith(RobolectricTestRunner.class)
public class ShortcutsTest {
    /**
     * Each modifier sets both the general meta bit and the left-side bit, as a press of the left
     * key would report.
     */
    private static final int CTRL = KeyEvent.META_CTRL_ON | KeyEvent.META_CTRL_LEFT_ON;
    private static final int ALT = KeyEvent.META_ALT_ON | KeyEvent.META_ALT_LEFT_ON;
    private static final int SHIFT = KeyEvent.META_SHIFT_ON | KeyEvent.META_SHIFT_LEFT_ON;

    private static boolean press(BrowserWindow window, int keyCode, int meta) {
        // Only the up event is sent; the returned boolean tells whether the window used the key.
        return window.activity.onKeyUp(keyCode, new KeyEvent(0L, 0L, KeyEvent.ACTION_UP, keyCode, 0, meta));
    }

    @Test
    public void ctrlTOpensTabsAndAltCtrlTabAndCtrlWWorkOnThem() throws InterruptedException {
        BrowserWindow window = BrowserWindow.open("https://example.com/first.html");
        // Seven presses from one tab give eight tabs: after the press for n there are n tabs, and
        // the last, index n - 1, is selected.
        for (int n = 2; n <= 8; n++) {
            assertTrue(press(window, KeyEvent.KEYCODE_T, CTRL));
            // An effectively final copy of n, for use inside the lambda.
            int count = n;
            window.until(() -> window.tabs().size() == count && window.selectedIndex() == count - 1,
                    "Ctrl+T opens tab " + n);
        }

        // Alt+n jumps to the n-th tab: Alt+7 to the seventh.
        assertTrue(press(window, KeyEvent.KEYCODE_7, ALT));
        window.until(() -> window.selectedIndex() == 6, "Alt+7 selects the seventh tab");
        assertTrue(press(window, KeyEvent.KEYCODE_8, ALT));
        window.until(() -> window.selectedIndex() == 7, "Alt+8 selects the eighth tab");
        assertTrue(press(window, KeyEvent.KEYCODE_1, ALT));
        window.until(() -> window.selectedIndex() == 0, "Alt+1 selects the first tab");
        // Alt+0 is the tenth tab, or the last one when there are fewer.
        assertTrue(press(window, KeyEvent.KEYCODE_0, ALT));
        // With eight tabs, Alt+0 falls back to the last tab, index 7.
        window.until(() -> window.selectedIndex() == 7, "Alt+0 selects the last tab");

        // Ctrl+Tab and Ctrl+Shift+Tab go round.
        assertTrue(press(window, KeyEvent.KEYCODE_TAB, CTRL));
        // From index 7, Ctrl+Tab wraps to index 0; from there, Ctrl+Shift+Tab wraps back to 7.
        window.until(() -> window.selectedIndex() == 0, "Ctrl+Tab wraps to the first tab");
        assertTrue(press(window, KeyEvent.KEYCODE_TAB, CTRL | SHIFT));
        window.until(() -> window.selectedIndex() == 7, "Ctrl+Shift+Tab wraps to the last tab");

        // Ctrl+W asks before it closes the current tab.
        int current = window.currentTab().getTabId();
        assertTrue(press(window, KeyEvent.KEYCODE_W, CTRL));
        // The prompt state names the current tab's id; both flags are expected false for a Ctrl+W
        // close.
        window.until(() -> new CloseTabDialog(current, false, false).equals(window.presenter.getStateFlow().getValue().dialog),
                "Ctrl+W shows the close prompt");
        // Showing the prompt closes nothing; all eight tabs remain.
        assertEquals(8, window.tabs().size());
        // Yes in the window's prompt closes it.
        Screens.click(Screens.dialogShowing(window.activity.getString(R.string.close_tab_question)),
                window.activity.getString(R.string.action_yes), false);
        // Seven tabs remain, and none has the closed tab's id.
        window.until(() -> window.tabs().size() == 7 && window.tabs().stream().noneMatch(tab -> tab.id == current),
                "Yes closes the tab");

        // Ctrl+F opens find in page.
        assertTrue(press(window, KeyEvent.KEYCODE_F, CTRL));
        // Find in page opens with an empty query rather than null.
        window.until(() -> "".equals(window.presenter.getStateFlow().getValue().findInPage), "Ctrl+F opens find");
    }

    @Test
    public void ctrlRReloadsTheLoadedPage() {
        BrowserWindow window = BrowserWindow.open("https://example.com/first.html");
        assertTrue(press(window, KeyEvent.KEYCODE_R, CTRL));
        // Exactly one reload of the current tab's WebView.
        window.until(() -> shadowOf(window.webView()).getReloadInvocations() == 1, "Ctrl+R reloads");
    }

    @Test
    public void keysWithoutAShortcutGoToTheActivity() {
        BrowserWindow window = BrowserWindow.open("https://example.com/first.html");
        // Ctrl+Z has no shortcut, a bare 7 is not Alt+7, and Alt+A is not a digit.
        assertFalse(press(window, KeyEvent.KEYCODE_Z, CTRL));
        assertFalse(press(window, KeyEvent.KEYCODE_7, 0));
        assertFalse(press(window, KeyEvent.KEYCODE_A, ALT));
    }
}
