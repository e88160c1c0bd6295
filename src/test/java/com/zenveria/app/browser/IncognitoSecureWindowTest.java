/*
 * Opens the incognito window on a link, then turns the incognito lock setting on and off through
 * the activity's settings store. After each change it waits until the activity's pendingCleanup
 * flag and the window's FLAG_SECURE bit both follow the setting.
 */
package com.zenveria.app.browser;

import android.content.Intent;
import android.net.Uri;
import android.view.WindowManager;

import com.zenveria.app.IncognitoBrowserActivity;

import kotlin.coroutines.Continuation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The incognito lock setting keeps the incognito window out of screenshots and the recents preview. */
@RunWith(RobolectricTestRunner.class)
public class IncognitoSecureWindowTest {
    private static final String LINK = "https://example.com/private.html";

    @Test
    public void theLockSettingMakesTheIncognitoWindowSecureAndClearingItLetsItGo() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(LINK), RuntimeEnvironment.getApplication(),
                IncognitoBrowserActivity.class);
        // The three-argument open is needed here, because the one-argument one always starts
        // DefaultBrowserActivity.
        BrowserWindow window = BrowserWindow.open(IncognitoBrowserActivity.class, intent, LINK);

        window.run((scope, cont) -> window.activity.settingsStore.getIncognitoLock().set(true, (Continuation) cont));
        window.until(() -> window.activity.pendingCleanup && secure(window), "the window turns secure with the lock");

        window.run((scope, cont) -> window.activity.settingsStore.getIncognitoLock().set(false, (Continuation) cont));
        window.until(() -> !window.activity.pendingCleanup && !secure(window), "the window lets go with the lock off");
    }

    private static boolean secure(BrowserWindow window) {
        // FLAG_SECURE is a single bit of the attributes' flags, so other flags set on the window
        // do not change the result.
        return (window.activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0;
    }
}
