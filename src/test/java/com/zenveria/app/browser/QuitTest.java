/*
 * Checks quit and clear, triggered from Ctrl+Q and from a panic intent. quit installs a
 * SecurityManager whose checkExit records the status and throws. It then launches the action on
 * the presenter's coroutine scope with a handler that keeps the resulting error, waits for the
 * job, removes the manager and returns the recorded status. If the action fails with anything
 * else, or does not fail at all, the test fails. The tests then check that the tabs are gone and
 * the window is finishing; for Ctrl+Q they also check that the saved session and the cookie are
 * cleared.
 */
package com.zenveria.app.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.webkit.CookieManager;

import java.io.File;
import java.security.Permission;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineExceptionHandlerKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.HitTarget;
import unnamed.HitType;
import unnamed.KeyAction;
import unnamed.LinkAction;
import unnamed.SecureEditorHelper;

/**
 * Quit and clear (Ctrl+Q, the menu, or a panic trigger from another app): the tabs and the saved
 * session are cleared, the clear-on-exit settings honoured, the window finishes and the process ends.
 * The process's end is the JVM's exit here, so the test's security manager refuses it and notes the
 * status instead.
 */
@RunWith(RobolectricTestRunner.class)
@SuppressWarnings("removal")
public class QuitTest {
    /**
     * Turns System.exit into a SecurityException, so the JVM running the tests keeps going and the
     * requested status can be read.
     */
    private static final class NoExit extends SecurityManager {
        /**
         * Written on whichever thread calls exit and read by the test thread once the job has
         * ended, hence volatile.
         */
        volatile Integer status;

        @Override
        public void checkExit(int status) {
            this.status = status;
            // The throw stops the exit; it then reaches the coroutine's exception handler, where
            // quit expects to find it.
            throw new SecurityException("exit " + status);
        }

        @Override
        public void checkPermission(Permission perm) {
        }
    }

    /** Runs the quitting action on the presenter's scope and gives the exit status it asked for. */
    private static Integer quit(BrowserWindow window, Function2 action) {
        NoExit noExit = new NoExit();
        // A one-element array so the handler lambda can pass the error back to this method.
        Throwable[] failure = new Throwable[1];
        System.setSecurityManager(noExit);
        try {
            // The coroutine's uncaught error is stored by the handler; that error is how the
            // refused exit becomes visible.
            Job job = BuildersKt.launch(window.presenter.getCoroutineScope(),
                    CoroutineExceptionHandlerKt.CoroutineExceptionHandler((context, error) -> {
                        failure[0] = error;
                        return Unit.INSTANCE;
                    }),
                    CoroutineStart.DEFAULT, action);
            window.until(job::isCompleted, "the quit ends");
        } finally {
            // Removed in finally, so a wait that fails does not leave exit refused for later
            // tests.
            System.setSecurityManager(null);
        }
        // No failure means exit was never reached; any other failure means the quit broke off
        // earlier. Both are reported with that error as the cause.
        if (!(failure[0] instanceof SecurityException)) {
            throw new AssertionError("the quit stopped before the process's end", failure[0]);
        }
        return noExit.status;
    }

    @Test
    public void ctrlQClearsTheTabsAndTheSessionAndEndsTheProcess() {
        BrowserWindow window = BrowserWindow.open("https://example.com/first.html");
        window.run((scope, cont) -> window.presenter.onContextAction(new HitTarget("https://example.com/2.html", null,
                HitType.LINK), LinkAction.NEW_TAB, (Continuation) cont));
        // Pausing all tabs writes the session, so there is a saved file that the quit must then
        // remove.
        window.run((scope, cont) -> window.presenter.getTabRepository().pauseAllTabs((Continuation) cont));
        File dir = RuntimeEnvironment.getApplication().getFilesDir().getParentFile();
        assertNotNull(BrowserWindow.savedTabs(dir));
        // Cookies are cleared on exit only when this setting is on; a cookie is set so that its
        // removal can be seen.
        window.run((scope, cont) -> window.activity.settingsStore.getClearCookiesOnExit().set(true, (Continuation) cont));
        CookieManager.getInstance().setCookie("https://example.com/", "session=1");

        Integer status = quit(window, (scope, cont) -> window.presenter.onCommandStripAction(KeyAction.CTRL_Q,
                (Continuation) cont));
        // Both tests expect the quit to ask for exit status 1.
        assertEquals(Integer.valueOf(1), status);
        assertEquals(0, window.tabs().size());
        assertNull("the saved session is gone", BrowserWindow.savedTabs(dir));
        assertNull(CookieManager.getInstance().getCookie("https://example.com/"));
        assertTrue(window.activity.isFinishing());
    }

    @Test
    public void aPanicTriggerQuitsToo() {
        BrowserWindow window = BrowserWindow.open("https://example.com/first.html");
        Intent panic = new Intent("info.guardianproject.panic.action.TRIGGER");
        // parseIntent turns the panic action into PanicRequest, and handleIntent then runs the
        // same quit.
        Integer status = quit(window, (scope, cont) -> window.presenter.handleIntent(SecureEditorHelper.parseIntent(panic),
                (Continuation) cont));
        assertEquals(Integer.valueOf(1), status);
        assertEquals(0, window.tabs().size());
        assertTrue(window.activity.isFinishing());
    }
}
