/*
 * Checks three page-level settings under Robolectric: the user agent string chosen by the
 * user-agent mode, the per-host exemption list and its database table, and the WebView settings
 * and request headers built from a config and the app's settings. Every suspend call goes through
 * run, which blocks the test thread, so a setting's set() has completed before the next read. The
 * settings object comes from the application's component, and the same instance is passed to each
 * provider or handle built here, so a write made in one step is what the next read sees.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.database.Cursor;
import android.webkit.WebSettings;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PageSettingsTest {
    /**
     * Blocks on runBlocking with the lambda as the coroutine body; the lambda's second argument is
     * the continuation, which the callers cast and hand to a suspend function, so that function's
     * result becomes run's return value. The raw Function2 lets one helper serve calls that yield
     * a String, a Map or nothing.
     */
    private static Object run(Function2 block) throws InterruptedException {
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, block);
    }

    @Test
    public void userAgentFollowsTheSetting() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BrowserSettings settings = (BrowserSettings) AnimatorUtils.getAppComponent(app).bookmarkProvider.get();
        UserAgentProvider provider = new UserAgentProvider(settings, app);

        // MAC mode alone must give an agent containing "Macintosh".
        run((scope, cont) -> settings.getUserAgentMode().set(UserAgentMode.MAC, (Continuation) cont));
        assertTrue(((String) run((scope, cont) -> provider.resolveUserAgent((Continuation) cont))).contains("Macintosh"));

        // The custom string is stored before the mode switches to CUSTOM, and resolving in CUSTOM
        // mode is then expected to return that stored text unchanged.
        run((scope, cont) -> settings.getCustomUserAgent().set("TestAgent/1.0", (Continuation) cont));
        run((scope, cont) -> settings.getUserAgentMode().set(UserAgentMode.CUSTOM, (Continuation) cont));
        assertEquals("TestAgent/1.0", run((scope, cont) -> provider.resolveUserAgent((Continuation) cont)));
    }

    @Test
    public void allowListTogglesASiteInItsTable() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AllowListStore store = new AllowListStore(app);
        // With all three dispatchers unconfined, launched work runs straight away on the calling
        // thread, so the assertions below need no waiting.
        AppDispatchers dispatchers = new AppDispatchers(Dispatchers.getUnconfined(), Dispatchers.getUnconfined(), Dispatchers.getUnconfined());
        ScopeWrapper scope = new ScopeWrapper(CoroutineScopeKt.CoroutineScope(Dispatchers.getUnconfined()));
        HostPermissions permissions = new HostPermissions(store, scope, dispatchers);

        // HostTask runs directly as the blocking coroutine body for "news.example"; the trailing
        // null and 0 are passed as they stand.
        run(new HostTask(permissions, "news.example", null, 0));
        permissions.hosts.add("news.example");
        // A full URL with a path and a query must match on its host alone, and a different host
        // must not.
        assertTrue(permissions.isExempt("https://news.example/story?id=1"));
        assertFalse(permissions.isExempt("https://other.example/"));
        // Reads the table directly, outside the permissions object, to show the host was written
        // as one row in the url column; try-with-resources closes the cursor.
        try (Cursor rows = store.getDatabase().query("allowList", new String[]{"url"}, null, null, null, null, null)) {
            assertTrue(rows.moveToFirst());
            assertEquals("news.example", rows.getString(0));
        }

        // The URL removed here has a different path from any checked above, yet afterwards
        // contains fails and the table is empty, so removal is expected to work by host.
        permissions.remove("https://news.example/other");
        assertFalse(permissions.contains("https://news.example/"));
        try (Cursor rows = store.getDatabase().query("allowList", null, null, null, null, null, null)) {
            assertEquals(0, rows.getCount());
        }
    }

    @Test
    public void newWebViewGetsThePageSettingsAndHeaders() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BrowserSettings settings = (BrowserSettings) AnimatorUtils.getAppComponent(activity.getApplication()).bookmarkProvider.get();
        WebViewConfig config = new WebViewConfig();
        config.javaScript = false;
        // LARGEST is expected to become a text zoom of 200 %, and INVERTED a hardware layer.
        config.textZoom = TextSize.LARGEST;
        config.colorFilter = RenderingMode.INVERTED;
        config.userAgent = "TestAgent/1.0";

        WebView view = new ResourceHandle(activity, new Logger2(), settings, false).createWebView(config, null);
        WebSettings web = view.getSettings();
        assertFalse(web.getJavaScriptEnabled());
        assertEquals(200, web.getTextZoom());
        assertEquals("TestAgent/1.0", web.getUserAgentString());
        assertEquals(WebView.LAYER_TYPE_HARDWARE, view.getLayerType());

        // Do Not Track on and masking off: the headers must then carry DNT "1" and carry neither
        // X-Requested-With nor Save-Data.
        run((scope, cont) -> settings.getDoNotTrack().set(true, (Continuation) cont));
        run((scope, cont) -> settings.getMaskRequestedWith().set(false, (Continuation) cont));
        Map<?, ?> headers = (Map<?, ?>) run((scope, cont) ->
                new ResourceHandle(activity, new Logger2(), settings, false).getHeaders((Continuation) cont));
        assertEquals("1", headers.get("DNT"));
        assertFalse(headers.containsKey("Save-Data"));
        assertFalse(headers.containsKey("X-Requested-With"));
    }
}
