/*
 * Opens DefaultBrowserActivity from a VIEW intent and waits until its first tab's WebView has been
 * given a URL. It then wraps the activity, that WebView and the two clients read back from the
 * WebView's shadow. Tests drive the tab by calling those clients directly with the requests built
 * here, and call idle to run what the main looper has queued.
 */
package unnamed;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.zenveria.app.DefaultBrowserActivity;

import java.util.Collections;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The browser window as the launcher opens it with a URL (AppStartTest), and its first tab: the
 * WebView and the clients the program gave it. Robolectric's WebView loads nothing, so the tests
 * call the clients as a WebView would, with the requests made here.
 */
public final class FirstTab {
    final DefaultBrowserActivity activity;
    final WebView webView;
    final BrowserWebViewClient client;
    final BrowserChromeClient chrome;

    private FirstTab(DefaultBrowserActivity activity, WebView webView) {
        this.activity = activity;
        this.webView = webView;
        // These casts throw if the WebView carries clients of other types, so a change in which
        // clients are installed fails here in open.
        this.client = (BrowserWebViewClient) shadowOf(webView).getWebViewClient();
        this.chrome = (BrowserChromeClient) shadowOf(webView).getWebChromeClient();
    }

    static FirstTab open(String url) throws InterruptedException {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url), RuntimeEnvironment.getApplication(), DefaultBrowserActivity.class);
        DefaultBrowserActivity activity = Robolectric.buildActivity(DefaultBrowserActivity.class, intent).setup().get();
        // The first tab opens once the presenter has read the stored tabs on a background thread.
        WebView webView = null;
        // This waits for up to 400 rounds of 50 ms, about 20 seconds, and stops early once the
        // WebView has a loaded URL. The sleep gives the background read time to finish, and idle
        // runs the main-thread work it posted.
        for (int i = 0; i < 400 && (webView == null || shadowOf(webView).getLastLoadedUrl() == null); i++) {
            Thread.sleep(50);
            idle();
            webView = findWebView(activity.getWindow().getDecorView());
        }
        // Only a missing WebView is an error; a WebView that never loaded a URL is still returned
        // after the full wait.
        if (webView == null) {
            throw new AssertionError("the first tab's WebView");
        }
        return new FirstTab(activity, webView);
    }

    static void idle() {
        // Runs the tasks already due on the main looper, on the calling thread.
        shadowOf(Looper.getMainLooper()).idle();
    }

    WebTabController tab() {
        return activity.getPresenter().getCurrentTab();
    }

    String lastLoadedUrl() {
        return shadowOf(webView).getLastLoadedUrl();
    }

    /** A request as WebView hands it to its client. */
    static WebResourceRequest request(String url, boolean mainFrame, Map<String, String> headers) {
        Uri uri = Uri.parse(url);
        // The fixed answers describe a GET started by a user gesture that is not a redirect; the
        // headers map is handed back exactly as it was passed in.
        return new WebResourceRequest() {
            @Override
            public Uri getUrl() {
                return uri;
            }

            @Override
            public boolean isForMainFrame() {
                return mainFrame;
            }

            @Override
            public boolean isRedirect() {
                return false;
            }

            @Override
            public boolean hasGesture() {
                return true;
            }

            @Override
            public String getMethod() {
                return "GET";
            }

            @Override
            public Map<String, String> getRequestHeaders() {
                return headers;
            }
        };
    }

    static WebResourceRequest request(String url, boolean mainFrame) {
        // Collections.emptyMap is immutable, so a client that writes to these headers gets
        // UnsupportedOperationException.
        return request(url, mainFrame, Collections.emptyMap());
    }

    public static WebView findWebView(View view) {
        // This is checked before ViewGroup because WebView is itself a ViewGroup. The search stops
        // at the first WebView in depth-first child order and never looks inside it.
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                WebView found = findWebView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
