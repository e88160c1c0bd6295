package com.zenveria.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;

import java.net.ProxySelector;

import okhttp3.mockwebserver.MockWebServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.AndroidKeyStoreProvider;
import unnamed.CrashHandler;
import unnamed.FirstTab;

/**
 * The program starts as Android starts it: BrowserApp from the manifest, then the launcher activity
 * with a URL. The app's start-up shows its effects (crash handler, ProxySelector, filter loading)
 * and the first tab's WebView was asked to load the URL.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    static {
        AndroidKeyStoreProvider.install();
    }

    @Test
    public void launcherOpensTheGivenUrlInTheFirstTab() throws Exception {
        BrowserApp app = (BrowserApp) RuntimeEnvironment.getApplication();
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler);
        assertSame(app.proxyManager.getPr_proxyState(), ProxySelector.getDefault());

        try (MockWebServer server = new MockWebServer()) {
            String url = server.url("/page.html").toString();
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url), app, DefaultBrowserActivity.class);
            DefaultBrowserActivity activity = Robolectric.buildActivity(DefaultBrowserActivity.class, intent).setup().get();
            // The first tab opens once the presenter has read the stored tabs on a background thread.
            WebView webView = null;
            for (int i = 0; i < 100 && webView == null; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
                webView = FirstTab.findWebView(activity.getWindow().getDecorView());
            }
            assertNotNull("the first tab's WebView", webView);
            assertEquals(url, shadowOf(webView).getLastLoadedUrl());
        }

        // The filter lists load on the app scope's background threads.
        for (int i = 0; i < 100 && !app.filterListAdBlocker.filtersLoaded; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(app.filterListAdBlocker.filtersLoaded);
    }
}
