/*
 * Drives the browser's history end to end under Robolectric: a page finish signalled by hand
 * writes a row to the history database, a repeat visit only raises that row's time, the generated
 * history page is read back from its file, a long press on an entry opens it in a background tab,
 * and the privacy setting empties the table. A second test records visits and a bookmark directly
 * and checks the address-bar suggestions. A third points a remote suggestion source at a mock
 * server and counts its requests to show an incognito window sends none. The tests poll with await
 * helpers until each asynchronous effect shows.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.DatabaseUtils;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import com.zenveria.app.BrowserApp;
import com.zenveria.app.DefaultBrowserActivity;
import com.zenveria.app.IncognitoBrowserActivity;

import java.io.File;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;

import kotlin.coroutines.Continuation;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import stubs.AndroidKeyStoreProvider;

/** The browsing history: a finished page with a title is recorded, the history page lists it, the address bar suggests it. */
@RunWith(RobolectricTestRunner.class)
public class HistoryTest {
    static {
        // Runs once when the class loads, so the stub key-store provider is registered before any
        // test builds the app.
        AndroidKeyStoreProvider.install();
    }

    @Test
    public void aFinishedPageIsRecordedAndTheHistoryPageListsIt() throws Exception {
        BrowserApp app = BrowserWindow.app();
        // The history store comes from the app's dependency component; its database() is queried
        // directly by visitTime and by the row counts.
        EventSink history = (EventSink) app.diComponent.eventSinkProvider.get();
        try (MockWebServer server = new MockWebServer()) {
            // The server only supplies a URL: nothing is queued, as the page's finish is signalled
            // by hand below.
            String url = server.url("/visited.html").toString();
            DefaultBrowserActivity activity = BrowserWindow.open(url);
            AutomationViewModel presenter = activity.getPresenter();
            WebView view = presenter.getCurrentTab().getWebView();

            // The window hears the tab's visits once it has bound the tab (after reading its settings):
            // a page finished before that is not heard.
            BrowserWebViewClient client = (BrowserWebViewClient) shadowOf(view).getWebViewClient();
            // subscriptionCount is read as a boxed Integer; a value above zero means the window
            // has subscribed.
            Screens.await("the window listens to the tab's visits", () -> (Integer) client.visitEvents.getSubscriptionCount().getValue() > 0);
            // The WebView tells the tab's client the page has finished (its title is the page's).
            client.onPageFinished(view, url);
            Screens.await("the visit in the history", () -> visitTime(history, url) > 0);
            long first = visitTime(history, url);
            // A second visit, later, renews the row instead of adding one.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // The looper's clock was advanced by a second before this visit, so it can carry a
            // time strictly later than first.
            client.onPageFinished(view, url);
            Screens.await("the visit renewed", () -> visitTime(history, url) > first);
            assertEquals(1, DatabaseUtils.queryNumEntries(history.database(), "history", "url=?", new String[]{url}));

            // onMain runs the suspending menu action on the activity's main thread; the history
            // destination loads a generated history.html into the current tab.
            BrowserWindow.onMain(activity, (scope, cont) -> presenter.onOverflowMenuAction(MenuDestination.HISTORY, (Continuation) cont));
            BrowserWindow.await(() -> String.valueOf(shadowOf(presenter.getCurrentTab().getWebView()).getLastLoadedUrl()).endsWith("history.html"));
            // The history page is a local file; its URL is turned back into a path and its HTML is
            // checked for a link to the visited URL.
            String page = new String(Files.readAllBytes(new File(URI.create(shadowOf(presenter.getCurrentTab().getWebView()).getLastLoadedUrl())).toPath()), StandardCharsets.UTF_8);
            assertTrue(page.contains("href=\"" + url + "\""));

            // A long press on the entry gives the visited page's menu: it opens in a background tab.
            WebView historyView = presenter.getCurrentTab().getWebView();
            // Tab count before the long press: the background tab is expected at this index, the
            // end of the list.
            int tabs = presenter.getStateFlow().getValue().tabs.size();
            String historyPage = shadowOf(historyView).getLastLoadedUrl();
            ((BrowserWebViewClient) shadowOf(historyView).getWebViewClient()).onPageStarted(historyView, historyPage, null);
            // The client was told the history page had started, so the tab reports it as its URL
            // before the long press.
            BrowserWindow.await(() -> historyPage.equals(presenter.getCurrentTab().getUrl()));
            // The long press reads the WebView's hit test: an anchor whose target is the visited
            // URL.
            shadowOf(historyView).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.SRC_ANCHOR_TYPE, url));
            long now = SystemClock.uptimeMillis();
            // Only ACTION_DOWN is sent; idling a second passes the long-press timeout, so the long
            // press fires with no ACTION_UP.
            historyView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            View menu = Screens.dialogShowing(url);
            assertEquals(url, ((HistoryDialog) presenter.getStateFlow().getValue().dialog).getVisit().getUrl());
            Screens.click(menu, app.getString(com.zenveria.app.R.string.action_background_tab), false);
            BrowserWindow.await(() -> presenter.getStateFlow().getValue().tabs.size() == tabs + 1);
            assertEquals(url, presenter.getStateFlow().getValue().tabs.get(tabs).url);
        }

        // Clear history, from the privacy settings, after its question.
        SettingsWindow privacy = SettingsWindow.open("PRIVACY");
        privacy.tap(app.getString(com.zenveria.app.R.string.title_clear_history));
        privacy.confirm();
        BrowserWindow.await(() -> DatabaseUtils.queryNumEntries(history.database(), "history") == 0);
        assertEquals(app.getString(com.zenveria.app.R.string.message_clear_history), privacy.message());
    }

    @Test
    public void theAddressBarSuggestsBookmarksAndVisitedPagesAndOpensThePickedOne() throws Exception {
        DefaultBrowserActivity activity = Screens.browser();
        AutomationViewModel presenter = activity.getPresenter();
        SuggestionsModel suggestions = activity.sessionState;
        String docs = "https://kotlinlang.org/docs/";
        // Visits are recorded through the presenter's recorder instead of page loads.
        presenter.getHistoryRecorder().record("https://kotlinlang.org/", "Kotlin");
        presenter.getHistoryRecorder().record(docs, "Kotlin docs");
        // The root page is both visited and bookmarked; the docs page is only visited.
        suggestions.bookmarks.save(new LocalBookmark("https://kotlinlang.org/", "Kotlin", 0, RootNode.INSTANCE));
        Screens.await("the two visits in the history", () -> visitTime(suggestions.history, docs) > 0 && visitTime(suggestions.history, "https://kotlinlang.org/") > 0);

        // The typed text, the bookmark, then the visited pages that are no bookmark.
        TimedMessage visit = new TimedMessage(docs, "Kotlin docs", visitTime(suggestions.history, docs));
        // The leading space is trimmed into the typed suggestion kotlin; the root page appears
        // once, as the bookmark, and the docs page as a history entry whose expected time is read
        // back from the database so equality holds.
        assertEquals(Arrays.asList(new TypedSuggestion("kotlin"), new LocalBookmark("https://kotlinlang.org/", "Kotlin", 0, RootNode.INSTANCE), visit),
                Screens.run((scope, cont) -> AddressSuggestions.suggest(suggestions, " kotlin", (Continuation) cont)));
        // What is typed is matched as it stands (% is no wildcard); blank text offers nothing.
        assertEquals(Arrays.asList(new TypedSuggestion("%")), Screens.run((scope, cont) -> AddressSuggestions.suggest(suggestions, "%", (Continuation) cont)));
        assertEquals(Arrays.asList(), Screens.run((scope, cont) -> AddressSuggestions.suggest(suggestions, " ", (Continuation) cont)));

        // Typed into the window's address bar, the suggestions show under it; the bookmark's title, tapped, opens it.
        View window = activity.getWindow().getDecorView();
        // Typing goes through the window's real address bar; the title Kotlin under it comes from
        // the bookmark.
        Screens.edit(window, "kotlin");
        Screens.await("the bookmark under the address bar", () -> Screens.texts(window).contains("Kotlin"));
        Screens.click(window, "Kotlin", false);
        Screens.await("the bookmark opened", () -> "https://kotlinlang.org/".equals(shadowOf(presenter.getCurrentTab().getWebView()).getLastLoadedUrl()));
    }

    @Test
    public void theChosenSourcesQueriesFollowAndAnIncognitoWindowAsksNone() throws Exception {
        BrowserApp app = BrowserWindow.app();
        // The settings object held by the app component; its values are set below with suspending
        // setters through Screens.run.
        BrowserSettings settings = (BrowserSettings) AnimatorUtils.getAppComponent(app).bookmarkProvider.get();
        SuggestionsModel window = Screens.browser().sessionState;
        StartedApp.awaitProxy();
        try (MockWebServer server = new MockWebServer()) {
            // One response in the OpenSearch suggestions shape: the query, then an array of
            // suggestions.
            server.enqueue(new MockResponse().setBody("[\"zebra\",[\"zebra\",\"zebra crossing\"]]"));
            // The %s in the address template takes the typed query.
            Screens.run((scope, cont) -> settings.suggestionAddress(1).set(server.url("/complete").toString() + "?q=%s", (Continuation) cont));
            Screens.run((scope, cont) -> settings.getProviderSelection().set(SuggestionSource.FIRST, (Continuation) cont));

            // The typed zebra comes first; the remote zebra equals it, so only zebra crossing
            // follows as a search suggestion.
            assertEquals(Arrays.asList(new TypedSuggestion("zebra"), new SearchSuggestion("zebra crossing")),
                    Screens.run((scope, cont) -> AddressSuggestions.suggest(window, "zebra", (Continuation) cont)));
            // A separate incognito activity with its own suggestion state; it gets only the typed
            // text.
            SuggestionsModel incognito = ((IncognitoBrowserActivity) Robolectric.buildActivity(IncognitoBrowserActivity.class).setup().get()).sessionState;
            assertEquals(Arrays.asList(new TypedSuggestion("zebras")),
                    Screens.run((scope, cont) -> AddressSuggestions.suggest(incognito, "zebras", (Continuation) cont)));
            // One request in all: the normal window asked and the incognito one did not.
            assertEquals(1, server.getRequestCount());
        }
    }

    /** The time of the visit to url in the history, 0 while there is none. */
    private static long visitTime(EventSink history, String url) {
        // MAX over the URL's rows gives one value, and IFNULL turns the no-row NULL into 0, which
        // the awaits compare against.
        return DatabaseUtils.longForQuery(history.database(), "SELECT IFNULL(MAX(time), 0) FROM history WHERE url=?", new String[]{url});
    }
}
