/*
 * Covers the browser's other windows. The first test sends a link to the second window through a
 * link's context action and reads the started intent from Robolectric. It then opens that intent
 * as a second BrowserWindow and checks that this window's own "other window" action targets the
 * default browser activity. The second test opens a web app activity from an intent carrying name
 * and colour extras, checks the task description it sets, and sends it further intents.
 */
package com.zenveria.app.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Intent;
import android.net.Uri;

import com.zenveria.app.DefaultBrowserActivity;
import com.zenveria.app.SecondWindowActivity;
import com.zenveria.app.WebAppActivity;

import kotlin.coroutines.Continuation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import unnamed.HitTarget;
import unnamed.HitType;
import unnamed.LinkAction;

/** The browser's other windows: the second window side by side, and a web app's own window. */
@RunWith(RobolectricTestRunner.class)
public class WindowsTest {
    private static final String LINK = "https://example.com/link.html";

    @Test
    public void aLinkOpensInTheSecondWindowBesideThisOneAndBack() {
        BrowserWindow first = BrowserWindow.open("https://example.com/first.html");
        first.run((scope, cont) -> first.presenter.onContextAction(new HitTarget(LINK, null, HitType.LINK),
                LinkAction.OTHER_WINDOW, (Continuation) cont));
        // Robolectric records the intent the activity asked to start without running it, so its
        // target and contents can be checked.
        Intent intent = shadowOf(first.activity).getNextStartedActivity();
        assertEquals(SecondWindowActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(LINK, intent.getDataString());
        int flags = Intent.FLAG_ACTIVITY_LAUNCH_ADJACENT | Intent.FLAG_ACTIVITY_NEW_TASK;
        // Masking keeps only the two flags under test, so other flags on the intent do not fail
        // the check.
        assertEquals(flags, intent.getFlags() & flags);
        // Outside multi-window mode the user is told how to see both.
        assertEquals("Use split screen to see both windows side by side",
                first.presenter.getStateFlow().getValue().ephemeral.getMessage());

        // The second window is built from that same intent, so it starts on LINK.
        BrowserWindow second = BrowserWindow.open(SecondWindowActivity.class, intent, LINK);
        // With null as the link, the started intent targets DefaultBrowserActivity and carries no
        // data URI.
        second.run((scope, cont) -> second.presenter.openInOtherWindow(null, (Continuation) cont));
        Intent back = shadowOf(second.activity).getNextStartedActivity();
        assertEquals(DefaultBrowserActivity.class.getName(), back.getComponent().getClassName());
        assertNull(back.getData());
    }

    @Test
    public void aWebAppWindowTakesItsNameAndColourAndKeepsItsAddress() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(LINK), RuntimeEnvironment.getApplication(),
                WebAppActivity.class)
                .putExtra("com.zenveria.app.webapp.NAME", "Example App")
                .putExtra("com.zenveria.app.webapp.THEME_COLOR", 0xFF336699);
        BrowserWindow window = BrowserWindow.open(WebAppActivity.class, intent, LINK);
        // Activity keeps its task description in this private field; reflection reads it since the
        // test has no other way to it.
        ActivityManager.TaskDescription task = ReflectionHelpers.getField(window.activity, "mTaskDescription");
        assertEquals("Example App", task.getLabel());
        // The ARGB int passed as the extra, with full alpha, comes back unchanged as the task's
        // primary colour.
        assertEquals(0xFF336699, task.getPrimaryColor());

        // The shortcut tapped again for the address it shows opens nothing new; another address opens.
        window.controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(LINK)));
        String other = "https://example.com/other.html";
        window.controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(other)));
        window.until(() -> other.equals(window.loadedUrl()), "the other address opens");
        assertEquals(2, window.tabs().size());
        assertTrue(window.presenter.getStateFlow().getValue().isWebApp);
    }
}
