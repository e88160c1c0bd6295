/*
 * Checks the incognito window along two paths. In the first, a link sent from a normal window's
 * context menu starts IncognitoBrowserActivity. Closing that window's only tab then finishes and
 * removes the app task whose top activity is the incognito one, while the normal window stays
 * open. In the second, the incognito lock setting is turned on and the window is sent to the
 * background and brought back. The test expects a biometric prompt, and a successful check clears
 * the lock. Suspend calls on the presenter go through BrowserWindow.run, and asynchronous results
 * are awaited with until.
 */
package com.zenveria.app.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;

import com.zenveria.app.IncognitoBrowserActivity;

import java.util.Collections;

import kotlin.coroutines.Continuation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppTask;
import org.robolectric.shadows.ShadowBiometricPrompt;

import unnamed.HitTarget;
import unnamed.HitType;
import unnamed.LinkAction;
import unnamed.TabCloseAction;

/** The incognito window: opened for a link, ended with its last tab, locked while away when the setting asks. */
@RunWith(RobolectricTestRunner.class)
public class IncognitoTest {
    /**
     * The link both tests open; the first test asserts that the incognito window is started for
     * it.
     */
    private static final String LINK = "https://example.com/private.html";

    @Test
    public void aLinkOpensInTheIncognitoWindowWhoseTaskEndsWithItsLastTab() {
        BrowserWindow normal = BrowserWindow.open("https://example.com/first.html");
        // The context action is a suspend call, so the lambda passes it the coroutine continuation
        // and BrowserWindow.run drives it.
        normal.run((scope, cont) -> normal.presenter.onContextAction(new HitTarget(LINK, null, HitType.LINK),
                LinkAction.INCOGNITO_TAB, (Continuation) cont));
        // The action adds no tab here; it starts another activity, so the test reads the started
        // intent and builds the incognito window from that same intent.
        Intent intent = shadowOf(normal.activity).getNextStartedActivity();
        assertEquals(IncognitoBrowserActivity.class.getName(), intent.getComponent().getClassName());

        BrowserWindow incognito = BrowserWindow.open(IncognitoBrowserActivity.class, intent, LINK);
        assertTrue(incognito.presenter.getStateFlow().getValue().isIncognito);

        // The system's task of the incognito window (its own process and task on a device).
        ActivityManager.AppTask task = ShadowAppTask.newInstance();
        ActivityManager.RecentTaskInfo info = new ActivityManager.RecentTaskInfo();
        // Gives the shadow task the incognito class as its top activity, as the system would
        // report for the incognito window's task.
        info.topActivity = new ComponentName(RuntimeEnvironment.getApplication(), IncognitoBrowserActivity.class);
        shadowOf(task).setTaskInfo(info);
        // The application's ActivityManager and the activity's ActivityManager both get the same
        // single task, so the task is found whichever of the two the code asks.
        for (ActivityManager manager : new ActivityManager[]{
                RuntimeEnvironment.getApplication().getSystemService(ActivityManager.class),
                incognito.activity.getSystemService(ActivityManager.class)}) {
            shadowOf(manager).setAppTasks(Collections.singletonList(task));
        }

        // An incognito window opened for one link starts with one tab, and its id is needed to
        // close it.
        int only = incognito.tabs().get(0).id;
        incognito.run((scope, cont) -> incognito.presenter.handleTabCommand(only, TabCloseAction.CLOSE_CURRENT,
                (Continuation) cont));
        // Closing the last tab ends the whole task, not just the tab; the removal is awaited with
        // until rather than asserted at once.
        incognito.until(() -> shadowOf(task).isFinishedAndRemoved(), "the incognito task ends with its last tab");
        assertEquals(0, incognito.tabs().size());
        // The normal window is in another task and must not finish along with the incognito one.
        assertFalse(normal.activity.isFinishing());
    }

    @Test
    public void theLockedIncognitoWindowAsksForTheScreenLockWhenItComesBack() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(LINK), RuntimeEnvironment.getApplication(),
                IncognitoBrowserActivity.class);
        BrowserWindow window = BrowserWindow.open(IncognitoBrowserActivity.class, intent, LINK);
        // Turns the lock on through the settings store; the window picks it up asynchronously, so
        // the next step waits for pendingCleanup before going to the background.
        window.run((scope, cont) -> window.activity.settingsStore.getIncognitoLock().set(true, (Continuation) cont));
        window.until(() -> window.activity.pendingCleanup, "the window follows the lock setting");

        // Pausing and stopping marks the window locked before it comes back.
        window.controller.pause().stop();
        assertEquals(Boolean.TRUE, window.activity.incognitoLocked.getValue());
        // Restarting is the moment the prompt must appear, while incognitoLocked is still true.
        window.controller.restart();
        assertNotNull("the lock screen is shown", ShadowBiometricPrompt.getCurrentPrompt());

        // A successful check is expected to set incognitoLocked back to false; this arrives
        // through the prompt's callback, so it is awaited.
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        window.until(() -> Boolean.FALSE.equals(window.activity.incognitoLocked.getValue()), "a passed check unlocks");
    }
}
