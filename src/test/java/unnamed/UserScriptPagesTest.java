/*
 * Drives user scripts the way a WebView would, by calling the tab's BrowserWebViewClient and the
 * GmApiBridge registered on the WebView directly. The first test sends a link to a .user.js file
 * through shouldOverrideUrlLoading and expects the install screen to open. The second installs a
 * script through UserScriptsActivity and waits until the tab's filterRules lists it. It then
 * checks the injected wrapper and calls each bridge method with the real nonce and with a forged
 * token. All pages and scripts are served by a MockWebServer, and the state that persists is the
 * script's folder under files/userscripts.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.zenveria.app.DefaultBrowserActivity;
import com.zenveria.app.userscript.manager.UserScriptsActivity;

import java.io.File;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.AndroidKeyStoreProvider;

/**
 * User scripts in pages, as a WebView would drive the tab's own client and bridge: a link to a
 * *.user.js opens the install screen; an installed script is wrapped with the page's nonce, and
 * the GM API answers only callers that carry it (values, xmlhttpRequest, menu commands, clipboard,
 * notification, open in tab).
 */
@RunWith(RobolectricTestRunner.class)
public class UserScriptPagesTest {
    static {
        // Installed in a static block, so the stub key store provider exists before Robolectric
        // starts any activity.
        AndroidKeyStoreProvider.install();
    }

    /**
     * Starts a browser window with a VIEW intent for url, puts the window into opened[0] as a
     * second result, and waits until its first tab's WebView is in the view tree.
     */
    private static WebView openPage(String url, DefaultBrowserActivity[] opened) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        DefaultBrowserActivity activity = Robolectric.buildActivity(DefaultBrowserActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse(url), app, DefaultBrowserActivity.class)).setup().get();
        opened[0] = activity;
        Screens.await("first tab", () -> FirstTab.findWebView(activity.getWindow().getDecorView()) != null);
        return FirstTab.findWebView(activity.getWindow().getDecorView());
    }

    /**
     * A minimal main-frame GET with a user gesture and no headers. The URL is parsed again on
     * every getUrl call.
     */
    private static WebResourceRequest mainFrameGet(String url) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }

    @Test
    public void aUserScriptLinkOpensTheInstallScreen() throws Exception {
        // Each test waits on StartedApp.awaitProxy itself, because this class has no @Before
        // method.
        StartedApp.awaitProxy();
        try (MockWebServer server = new MockWebServer()) {
            DefaultBrowserActivity[] activity = new DefaultBrowserActivity[1];
            WebView webView = openPage(server.url("/index.html").toString(), activity);
            String script = server.url("/tools/demo.user.js").toString();
            BrowserWebViewClient client = (BrowserWebViewClient) shadowOf(webView).getWebViewClient();
            // The tab hands intercepted script links on once its binding listens (TabBinding 4).
            Screens.await("tab listens", () -> (Integer) client.requestFlow.getSubscriptionCount().getValue() > 0);
            // true means the WebView must not load the link itself, because the client has taken
            // it over.
            assertTrue("not navigated to", client.shouldOverrideUrlLoading(webView, mainFrameGet(script)));
            Intent[] started = new Intent[1];
            // Other activities the window starts are skipped, and the loop ends at the first one
            // that is UserScriptsActivity.
            Screens.await("install screen", () -> {
                Intent next = shadowOf(activity[0]).getNextStartedActivity();
                if (next != null && next.getComponent() != null
                        && next.getComponent().getClassName().equals(UserScriptsActivity.class.getName())) {
                    started[0] = next;
                }
                return started[0] != null;
            });
            assertEquals(script, started[0].getStringExtra("install_url"));
        }
    }

    @Test
    public void scriptsRunWithTheGmApiBehindTheCallerToken() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StartedApp.awaitProxy();
        try (MockWebServer server = new MockWebServer()) {
            // Serves a script with a UserScript header for /counter.user.js and {"ok":true} for
            // every other path, including the page, /api and /other.html. The header's @match
            // matches every URL, and the later request to /api relies on its @connect.
            server.setDispatcher(new okhttp3.mockwebserver.Dispatcher() {
                @Override
                public MockResponse dispatch(okhttp3.mockwebserver.RecordedRequest request) {
                    if (request.getPath().equals("/counter.user.js")) {
                        return new MockResponse().setBody("// ==UserScript==\n// @name Counter\n// @namespace test\n"
                                + "// @match *://*/*\n// @grant GM_setValue\n// @connect localhost\n// ==/UserScript==\nGM_setValue('n', 1);\n");
                    }
                    return new MockResponse().setBody("{\"ok\":true}");
                }
            });
            // An installed, enabled script that may connect to this machine (the manager's install).
            UserScriptsActivity manager = Robolectric.buildActivity(UserScriptsActivity.class).setup().get();
            // installScript fetches the source from the mock server, and UserScriptsTest.confirm
            // accepts the install screen, which leaves the script installed and enabled.
            manager.installScript(server.url("/counter.user.js").toString());
            UserScriptsTest.confirm(manager);

            String page = server.url("/page.html").toString();
            DefaultBrowserActivity[] activity = new DefaultBrowserActivity[1];
            WebView webView = openPage(page, activity);
            BrowserWebViewClient client = (BrowserWebViewClient) shadowOf(webView).getWebViewClient();
            // Waits until the tab's filterRules state holds at least one script, which happens
            // asynchronously after the page opens.
            Screens.await("script installed", () -> {
                List<?> scripts = (List<?>) client.filterRules.getStateFlow().getValue();
                return scripts != null && !scripts.isEmpty();
            });
            // The first entry is the installed script, and its id names its folder under
            // files/userscripts.
            UpdateRequest script = (UpdateRequest) ((List<?>) client.filterRules.getStateFlow().getValue()).get(0);
            String id = script.id;
            File dir = new File(app.getFilesDir(), "userscripts/" + id);

            // The wrapper the page gets: the script's source, called with this page's nonce.
            String wrapper = client.scriptInjector.buildScriptInjection(script, client.scriptNonce, client.bridgePrefix);
            assertTrue(wrapper.contains("GM_setValue('n', 1);"));
            assertTrue(wrapper.contains(client.scriptNonce));

            // The bridge is looked up by the name it was added under on the WebView.
            GmApiBridge bridge = (GmApiBridge) shadowOf(webView).getJavascriptInterface("bbUserScripts");
            assertNotNull(bridge);
            String token = client.scriptNonce;
            // GM_setValue / GM_getValues: stored in the script's values.json; a wrong token is ignored.
            bridge.setValue(token, id, "n", "1");
            // A call with a forged token is ignored, so "m" never appears in the stored values.
            bridge.setValue("forged", id, "m", "2");
            assertEquals("{\"n\":\"1\"}", bridge.values(token, id));
            // A read with a forged token returns the text "null", not the script's values.
            assertEquals("null", bridge.values("forged", id));
            // The file is written off the calling thread, so the test waits for it to appear.
            Screens.await("values.json", () -> new File(dir, "values.json").exists());

            // GM_xmlhttpRequest to an allowed host, answered through poll.
            String started = bridge.request(token, id, page, "{\"url\":\"" + server.url("/api").toString() + "\"}");
            assertTrue(started, started.startsWith("{\"id\":"));
            // Removing all non-digits from the reply leaves only the request id; for example,
            // {"id":3} becomes 3.
            int requestId = Integer.parseInt(started.replaceAll("\\D", ""));
            String answer = "null";
            // Polls up to 200 times at 25 ms. The text "null" means the answer has not arrived
            // yet.
            for (int i = 0; i < 200 && "null".equals(answer); i++) {
                Thread.sleep(25);
                answer = bridge.poll(token, requestId);
            }
            assertTrue(answer, answer.contains("ok"));
            // A host the script's @connect does not name is refused.
            assertTrue(bridge.request(token, id, page, "{\"url\":\"http://example.invalid/\"}").contains("Refused"));

            // GM_registerMenuCommand: the page menu lists the script that ran in this tab with its
            // commands; a command for another tab is not added; unregistering removes it.
            bridge.ran(token, id, page, "tab1");
            bridge.registerMenuCommand(token, id, 7, "Reset", "tab1");
            bridge.registerMenuCommand(token, id, 8, "Elsewhere", "tab2");
            // The first pending action is the script's menu entry. Only "Reset" is listed because
            // "Elsewhere" was registered for tab2.
            MenuEntry entry = (MenuEntry) ((MenuState) bridge.menuState.getValue()).pendingActions.get(0);
            assertEquals("Counter", entry.name);
            assertEquals(1, entry.commands.size());
            assertEquals("Reset", entry.commands.get(0).caption);
            bridge.unregisterMenuCommand(token, id, 7);
            assertTrue(((MenuEntry) ((MenuState) bridge.menuState.getValue()).pendingActions.get(0)).commands.isEmpty());

            // GM_setClipboard, GM_notification and GM_openInTab run on the main thread.
            bridge.setClipboard(token, "copied");
            bridge.notification(token, "done", "Update");
            bridge.openInTab(token, "javascript:alert(1)");
            bridge.openInTab(token, server.url("/other.html").toString());
            AutomationViewModel presenter = activity[0].getPresenter();
            // Polls the presenter's state because opening a tab takes effect on the main thread
            // later.
            Screens.await("opened in a new tab", () -> presenter.getStateFlow().getValue().tabs.size() == 2);
            android.content.ClipboardManager clipboard = app.getSystemService(android.content.ClipboardManager.class);
            assertEquals("copied", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
            // The toast shows the third argument, a colon, then the second: "Update" and "done"
            // give "Update: done".
            assertEquals("Update: done", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        }
    }
}
