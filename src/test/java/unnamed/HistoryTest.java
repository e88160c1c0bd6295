package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.DatabaseUtils;
import android.webkit.WebView;

import com.zenveria.app.BrowserApp;
import com.zenveria.app.DefaultBrowserActivity;

import java.io.File;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import kotlin.coroutines.Continuation;

import okhttp3.mockwebserver.MockWebServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.AndroidKeyStoreProvider;

/** The browsing history: a finished page with a title is recorded, the history page lists it. */
@RunWith(RobolectricTestRunner.class)
public class HistoryTest {
    static {
        AndroidKeyStoreProvider.install();
    }

    @Test
    public void aFinishedPageIsRecordedAndTheHistoryPageListsIt() throws Exception {
        BrowserApp app = BrowserWindow.app();
        EventSink history = (EventSink) app.diComponent.eventSinkProvider.get();
        try (MockWebServer server = new MockWebServer()) {
            String url = server.url("/visited.html").toString();
            DefaultBrowserActivity activity = BrowserWindow.open(url);
            AutomationViewModel presenter = activity.getPresenter();
            WebView view = presenter.getCurrentTab().getWebView();

            // The WebView tells the tab's client the page has finished (its title is the page's).
            shadowOf(view).getWebViewClient().onPageFinished(view, url);
            BrowserWindow.await(() -> DatabaseUtils.queryNumEntries(history.database(), "history", "url=?", new String[]{url}) == 1);
            // A second visit renews the row instead of adding one.
            shadowOf(view).getWebViewClient().onPageFinished(view, url);
            Thread.sleep(200);
            assertEquals(1, DatabaseUtils.queryNumEntries(history.database(), "history", "url=?", new String[]{url}));

            BrowserWindow.onMain(activity, (scope, cont) -> presenter.onOverflowMenuAction(OverflowMenuItem.HISTORY, (Continuation) cont));
            BrowserWindow.await(() -> String.valueOf(shadowOf(presenter.getCurrentTab().getWebView()).getLastLoadedUrl()).endsWith("history.html"));
            String page = new String(Files.readAllBytes(new File(URI.create(shadowOf(presenter.getCurrentTab().getWebView()).getLastLoadedUrl())).toPath()), StandardCharsets.UTF_8);
            assertTrue(page.contains("href=\"" + url + "\""));
        }

        // Clear history, from the privacy settings, after its question.
        SettingsWindow privacy = SettingsWindow.open("PRIVACY");
        privacy.tap(app.getString(com.zenveria.app.R.string.title_clear_history));
        privacy.confirm();
        BrowserWindow.await(() -> DatabaseUtils.queryNumEntries(history.database(), "history") == 0);
        assertEquals(app.getString(com.zenveria.app.R.string.message_clear_history), privacy.message());
    }
}
