package com.zenveria.app.browser;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;

import com.zenveria.app.DefaultBrowserActivity;

import java.io.File;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubs.AndroidKeyStoreProvider;
import unnamed.AutomationViewModel;
import unnamed.TabItem;
import unnamed.WebTabController;

/**
 * The browser window as the launcher opens it (as AppStartTest starts it): DefaultBrowserActivity
 * with a VIEW intent, waited on until its first tab is up. The presenter works on the main looper and
 * reads the stored tabs on a background thread, so each step idles the looper until what it waits
 * for holds, as a device's main thread would run it.
 */
final class BrowserWindow {
    static {
        AndroidKeyStoreProvider.install();
    }

    final ActivityController<? extends BrowserActivity> controller;
    final BrowserActivity activity;
    final AutomationViewModel presenter;

    private BrowserWindow(ActivityController<? extends BrowserActivity> controller) {
        this.controller = controller;
        this.activity = controller.get();
        this.presenter = activity.getPresenter();
    }

    static BrowserWindow open(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url), RuntimeEnvironment.getApplication(),
                DefaultBrowserActivity.class);
        return open(DefaultBrowserActivity.class, intent, url);
    }

    /** Opens the window the intent names (as the app or the launcher starts it) with its first tab. */
    static BrowserWindow open(Class<? extends BrowserActivity> type, Intent intent, String url) {
        BrowserWindow window = new BrowserWindow(Robolectric.buildActivity(type, intent).setup());
        window.until(() -> window.webView() != null && url.equals(shadowOf(window.webView()).getLastLoadedUrl()),
                "the first tab loads " + url);
        return window;
    }

    /** Idles the main looper, a frame's time at a step (Compose draws on frames), until the condition holds (at most 10 s). */
    void until(BooleanSupplier condition, String what) {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            if (!condition.getAsBoolean()) {
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
            }
        }
        assertTrue(what, condition.getAsBoolean());
    }

    /** Runs a presenter action on the presenter's scope, as the window's controls do, to its end. */
    void run(Function2 action) {
        Job job = BuildersKt.launch(presenter.getCoroutineScope(), EmptyCoroutineContext.INSTANCE,
                CoroutineStart.DEFAULT, action);
        until(job::isCompleted, "the action ends");
        if (job.isCancelled()) {
            throw new AssertionError("the action failed", job.getCancellationException().getCause());
        }
    }

    WebTabController currentTab() {
        return presenter.getCurrentTab();
    }

    WebView webView() {
        WebTabController tab = currentTab();
        return tab == null ? null : tab.getWebView();
    }

    String loadedUrl() {
        WebView view = webView();
        return view == null ? null : shadowOf(view).getLastLoadedUrl();
    }

    List<TabItem> tabs() {
        return presenter.getStateFlow().getValue().tabs;
    }

    /** The current tab's place in the window's tab list (-1 with none). */
    int selectedIndex() {
        List<TabItem> tabs = tabs();
        WebTabController tab = currentTab();
        for (int i = 0; tab != null && i < tabs.size(); i++) {
            if (tabs.get(i).id == tab.getTabId()) {
                return i;
            }
        }
        return -1;
    }

    /** The session the window saved (SAVED_TABS.parcel) somewhere below dir, or null. */
    static File savedTabs(File dir) {
        File[] files = dir.listFiles();
        for (int i = 0; files != null && i < files.length; i++) {
            File found = files[i].isDirectory() ? savedTabs(files[i]) : files[i];
            if (found != null && found.getName().equals("SAVED_TABS.parcel")) {
                return found;
            }
        }
        return null;
    }
}
