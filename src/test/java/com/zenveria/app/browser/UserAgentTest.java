/*
 * Checks the user agent on the current tab's WebView settings. Desktop mode is switched through
 * the tab controller's suspending toggle, run inside window.run. The agent setting is changed
 * through the activity's settings store, and then a Ctrl+T key-up opens a new tab. Only that tab
 * is checked, because the tab is built with the chosen agent.
 */
package com.zenveria.app.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.webkit.WebSettings;

import kotlin.coroutines.Continuation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.UserAgentMode;
import unnamed.WebTabController;

/** Desktop mode on a tab, and the user agent setting new tabs are made with (UserAgentProvider). */
@RunWith(RobolectricTestRunner.class)
public class UserAgentTest {
    /**
     * The exact string desktop mode must set on the tab, compared character for character.
     */
    private static final String MAC = "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_14_6) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/76.0.3809.132 Safari/537.36";

    private static String agent(BrowserWindow window) {
        return window.webView().getSettings().getUserAgentString();
    }

    /**
     * Opens a tab with a Ctrl+T key-up and waits for three things: one more tab, the selection at
     * the old count's index, and that tab's WebView.
     */
    private static void newTab(BrowserWindow window) {
        int count = window.tabs().size();
        window.activity.onKeyUp(KeyEvent.KEYCODE_T, new KeyEvent(0L, 0L, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_T, 0,
                KeyEvent.META_CTRL_ON));
        window.until(() -> window.tabs().size() == count + 1 && window.selectedIndex() == count && window.webView() != null, "a new tab");
    }

    @Test
    public void desktopModeSwitchesTheTabsAgentAndBack() {
        BrowserWindow window = BrowserWindow.open("https://example.com/first.html");
        // The device default is the agent a tab starts with, and it must come back after desktop
        // mode is turned off.
        String device = WebSettings.getDefaultUserAgent(RuntimeEnvironment.getApplication());
        assertEquals(device, agent(window));
        WebTabController tab = window.currentTab();
        window.run((scope, cont) -> tab.toggleDesktopMode((Continuation) cont));
        assertEquals(MAC, agent(window));
        assertTrue(tab.getDesktopMode());
        window.run((scope, cont) -> tab.toggleDesktopMode((Continuation) cont));
        assertEquals(device, agent(window));
    }

    @Test
    public void newTabsTakeTheChosenAgent() {
        BrowserWindow window = BrowserWindow.open("https://example.com/first.html");
        // The mode is checked on a tab opened after the change; only the string's prefix is
        // compared.
        window.run((scope, cont) -> window.activity.settingsStore.getUserAgentMode().set(UserAgentMode.ANDROID, (Continuation) cont));
        newTab(window);
        assertTrue(agent(window).startsWith("Mozilla/5.0 (Linux; Android 10; Pixel"));

        // The custom string is stored before the mode switches to CUSTOM, so the next new tab gets
        // exactly that string.
        window.run((scope, cont) -> window.activity.settingsStore.getCustomUserAgent().set("ZenveriaTest/1.0", (Continuation) cont));
        window.run((scope, cont) -> window.activity.settingsStore.getUserAgentMode().set(UserAgentMode.CUSTOM, (Continuation) cont));
        newTab(window);
        assertEquals("ZenveriaTest/1.0", agent(window));
    }
}
