/*
 * Serves a small site from MockWebServer, runs the menu's add-to-home action twice through the
 * presenter, and then reads back the shortcuts that Robolectric's ShortcutManager records as
 * pinned. A page whose head links a web app manifest must come back as a WebAppActivity shortcut
 * with the manifest's start address, short name and theme colour, and a message naming the app. A
 * page without a manifest must come back as a plain VIEW shortcut for its own address. Each
 * shortcut is found by a prefix plus the hash of its address.
 */
package com.zenveria.app.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;

import com.zenveria.app.WebAppActivity;

import kotlin.coroutines.Continuation;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.MenuDestination;

/** Add to home screen from the menu: a page with a web app manifest is pinned as a web app, another page as a link. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
    /**
     * Searches the pinned shortcuts by id and returns null when none matches, which the caller's
     * assertNotNull then reports with its message.
     */
    private static ShortcutInfo pinned(String id) {
        for (ShortcutInfo info : RuntimeEnvironment.getApplication().getSystemService(ShortcutManager.class).getPinnedShortcuts()) {
            if (info.getId().equals(id)) {
                return info;
            }
        }
        return null;
    }

    @Test
    public void aWebAppIsPinnedWithItsNameAndColourAndAPageAsALink() throws Exception {
        // Robolectric's ShortcutManager reports pin requests as unsupported unless told otherwise,
        // so the test turns them on before any action runs.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ShortcutManager.class))
                .setIsRequestPinShortcutSupported(true);
        try (MockWebServer server = new MockWebServer()) {
            server.setDispatcher(new Dispatcher() {
                @Override
                public MockResponse dispatch(RecordedRequest request) {
                    switch (request.getPath()) {
                        case "/app/":
                            return new MockResponse().setBody("<html><head><title>Example</title>"
                                    + "<link rel=\"manifest\" href=\"app.webmanifest\"></head><body></body></html>");
                        // The href is relative, so the page at /app/ resolves it to
                        // /app/app.webmanifest; the start_url "start" likewise resolves to
                        // /app/start, the address checked below.
                        case "/app/app.webmanifest":
                            return new MockResponse().setBody("{\"name\":\"Example App\",\"short_name\":\"Example\","
                                    + "\"start_url\":\"start\",\"theme_color\":\"#336699\"}");
                        // Any other path, such as /plain.html, gets a page with no manifest link,
                        // so that page is added as an ordinary link.
                        default:
                            return new MockResponse().setBody("<html><head><title>Plain</title></head></html>");
                    }
                }
            });
            String app = server.url("/app/").toString();
            BrowserWindow window = BrowserWindow.open(app);
            window.run((scope, cont) -> window.presenter.onOverflowMenuAction(MenuDestination.ADD_TO_HOME,
                    (Continuation) cont));
            assertEquals("Example App installed", window.presenter.getStateFlow().getValue().ephemeral.getMessage());
            String start = server.url("/app/start").toString();
            // The id is "web-app-" plus String.hashCode of the resolved start address, so it
            // depends on the port the server picked.
            ShortcutInfo webApp = pinned("web-app-" + start.hashCode());
            assertNotNull("the web app's shortcut", webApp);
            Intent intent = webApp.getIntent();
            assertEquals(WebAppActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(start, intent.getDataString());
            assertEquals("Example", intent.getStringExtra("com.zenveria.app.webapp.NAME"));
            // The theme colour comes back as an opaque ARGB int: #336699 becomes 0xFF336699.
            assertEquals(0xFF336699, intent.getIntExtra("com.zenveria.app.webapp.THEME_COLOR", 0));

            String page = server.url("/plain.html").toString();
            window.run((scope, cont) -> window.presenter.submitQuery(page, (Continuation) cont));
            // The WebView starts the page, and the tab takes its address.
            window.currentTab().getWebClient().onPageStarted(window.webView(), page, null);
            window.until(() -> page.equals(window.currentTab().getUrl()), "the tab shows the page's address");
            window.run((scope, cont) -> window.presenter.onOverflowMenuAction(MenuDestination.ADD_TO_HOME,
                    (Continuation) cont));
            assertEquals("Added to the home screen", window.presenter.getStateFlow().getValue().ephemeral.getMessage());
            // A page without a manifest uses the "browser-shortcut-" prefix with the hash of the
            // page's own address.
            ShortcutInfo link = pinned("browser-shortcut-" + page.hashCode());
            assertNotNull("the page's shortcut", link);
            assertEquals(Intent.ACTION_VIEW, link.getIntent().getAction());
            assertEquals(page, link.getIntent().getDataString());
        }
    }
}
