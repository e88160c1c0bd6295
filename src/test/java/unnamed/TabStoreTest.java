package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.serialization.json.Json;

import okhttp3.ConnectionPool;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Updating the ad blocker's filter lists: enabled lists are downloaded again, failures counted. */
@RunWith(RobolectricTestRunner.class)
public class TabStoreTest {
    private static Object run(Function2 block) throws InterruptedException {
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, block);
    }

    @Before
    public void letTheAppDecideTheProxy() throws Exception {
        StartedApp.awaitProxy();
    }

    @Test
    public void updateDownloadsEnabledListsAndCountsTheOnesThatFail() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppDispatchers dispatchers = new AppDispatchers(Dispatchers.getMain(), Dispatchers.getIO(), Dispatchers.getDefault());
        FilterListRepository lists = new FilterListRepository(app, Json.Default, new Logger2(), dispatchers);
        try (MockWebServer server = new MockWebServer()) {
            server.enqueue(new MockResponse().setBody("||ads.example.com^\n##.banner\n||ads.example.com^\n"));
            server.enqueue(new MockResponse().setResponseCode(404));
            server.enqueue(new MockResponse().setBody("[Adblock Plus 2.0]\n! Title: no rules\n"));
            // The stored lists carry the default lists' names, so no default is added to them.
            FilterFile easyList = new FilterFile("EasyList", server.url("/easylist.txt").toString(), true, 0L);
            FilterFile privacy = new FilterFile("EasyPrivacy", server.url("/easyprivacy.txt").toString(), true, 0L);
            FilterFile off = new FilterFile("Off", server.url("/off.txt").toString(), false, 0L);
            File dir = new File(app.getFilesDir(), "adblock");
            dir.mkdirs();
            String json = Json.Default.encodeToString(FilterSourceResult.Companion.serializer(),
                    new FilterSourceResult(Arrays.asList(easyList, privacy, off), Collections.emptyList()));
            Files.write(new File(dir, "lists.json").toPath(), json.getBytes(StandardCharsets.UTF_8));

            TabStore updater = new TabStore(lists,
                    new Releasable(new ScopeWrapper(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO())), dispatchers, new ConnectionPool()),
                    dispatchers, new Logger2());
            assertEquals(1, run((scope, cont) -> updater.update((Continuation) cont)));

            // One request for the list that came down, two for the one that never held rules, none
            // for the disabled list.
            assertEquals(3, server.getRequestCount());
            File downloaded = lists.fileFor(easyList);
            assertTrue(new String(Files.readAllBytes(downloaded.toPath()), StandardCharsets.UTF_8).contains("##.banner"));
            assertEquals(false, lists.fileFor(privacy).exists());

            FilterSourceResult stored = (FilterSourceResult) run((scope, cont) -> lists.load((Continuation) cont));
            assertTrue(stored.lists.get(0).updatedAt > 0L);
            assertEquals(0L, stored.lists.get(1).updatedAt);
            assertEquals(0L, stored.lists.get(2).updatedAt);
        }
    }
}
