/*
 * Checks the search-suggestion fetchers that ContentFilterFactory builds from the application's
 * BrowserSettings and a Releasable client holder. One source's address is set to a MockWebServer
 * template with a single queued JSON reply. The first fetcher's list drops the repeated and blank
 * entries, a repeat of the query is answered without a second request, and the second fetcher
 * returns an empty list without reaching the server.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.util.Arrays;
import java.util.List;

import dagger.internal.InstanceFactory;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import okhttp3.ConnectionPool;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WebSuggestionsTest {
    @Before
    public void letTheAppDecideTheProxy() throws Exception {
        StartedApp.awaitProxy();
    }

    @Test
    public void chosenSourceIsAskedOnceADayAndASourceWithoutAddressOffersNothing() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BrowserSettings settings = (BrowserSettings) AnimatorUtils.getAppComponent(app).bookmarkProvider.get();
        AppDispatchers dispatchers = new AppDispatchers(Dispatchers.getMain(), Dispatchers.getIO(), Dispatchers.getDefault());
        Releasable clients = new Releasable(new ScopeWrapper(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO())),
                dispatchers, new ConnectionPool());
        try (MockWebServer server = new MockWebServer()) {
            // The reply holds the query and then four candidates; only "kotlin" and "kotlin flow"
            // are expected back, so the duplicate and the whitespace-only entry are dropped.
            server.enqueue(new MockResponse().setBody("[\"kot\",[\"kotlin\",\"kotlin flow\",\"kotlin\",\" \"]]"));
            server.start();
            // The %s in the template is where the query goes, as the recorded path /complete?q=kot
            // shows.
            run(cont -> settings.suggestionAddress(1).set(server.url("/").toString() + "complete?q=%s", cont));
            // The window's graph: kind 2 is the first source, kind 1 the second.
            SuggestionFetcher first = (SuggestionFetcher) factory(app, clients, settings, dispatchers, (byte) 2).get();
            SuggestionFetcher second = (SuggestionFetcher) factory(app, clients, settings, dispatchers, (byte) 1).get();

            List<SearchSuggestion> expected = Arrays.asList(new SearchSuggestion("kotlin"), new SearchSuggestion("kotlin flow"));
            // The trailing space in "kot " does not reach the request: the path carries q=kot, and
            // the trimmed "kot" is then served from the cache.
            assertEquals(expected, run(cont -> first.suggestions("kot ", cont)));
            assertEquals("/complete?q=kot", server.takeRequest().getPath());
            // The same text again comes from the cache.
            assertEquals(expected, run(cont -> first.suggestions("kot", cont)));
            assertTrue(((List<?>) run(cont -> second.suggestions("kot", cont))).isEmpty());
            // Only the first query reached the server: neither the repeat nor the second source
            // made a request.
            assertEquals(1, server.getRequestCount());
        }
    }

    private static ContentFilterFactory factory(Application app, Releasable clients, BrowserSettings settings,
            AppDispatchers dispatchers, byte kind) {
        // Each dependency is wrapped in an InstanceFactory so get() builds a fetcher from these
        // exact objects; kind picks which source it builds.
        return new ContentFilterFactory(InstanceFactory.create(app), InstanceFactory.create(clients),
                InstanceFactory.create(settings), InstanceFactory.create(new ResourceProvider(app)),
                InstanceFactory.create(new Logger2()), InstanceFactory.create(dispatchers), kind);
    }

    /**
     * Adapts a one-argument block to runBlocking's scope-and-continuation form and discards the
     * scope.
     */
    private static Object run(Function1<Continuation<Object>, Object> block) throws InterruptedException {
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> block.invoke((Continuation<Object>) cont));
    }
}
