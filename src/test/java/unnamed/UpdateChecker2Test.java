/*
 * Runs UpdateChecker2 against a MockWebServer that is set as the API base URL, after storing
 * privacy consent so that requests are sent at all. The three queued replies are used in order:
 * each fetchUpdate call takes one and returns null, and checkForUpdate takes the third. The third
 * reply is a forced offer whose download cannot connect. The suspend methods are called from Java
 * through runBlocking, with the lambda's continuation passed as the last argument.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import kotlin.coroutines.EmptyCoroutineContext;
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
public class UpdateChecker2Test {
    /**
     * JSON template of one offer. Its format arguments are the version code, the download URL and
     * the sha256 text, in that order, and every reply built from it has force set to true.
     */
    private static final String UPDATE = "{\"update\":{\"version_code\":%d,\"version_name\":\"2.0\",\"notes\":\"n\","
            + "\"download_url\":\"%s\",\"force\":true,\"sha256\":\"%s\"}}";

    @Before
    public void letTheAppDecideTheProxy() throws Exception {
        // Runs before each test, so every request made later waits on StartedApp.awaitProxy.
        StartedApp.awaitProxy();
    }

    @Test
    public void offeredReleaseIsReadAndAForcedOneKeptForLater() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Consent version 1 with agreed=true is written and committed before the checker is built,
        // so its checks go to the network.
        app.getSharedPreferences("privacy_consent", 0).edit().putInt("version", 1).putBoolean("agreed", true).commit();
        try (MockWebServer server = new MockWebServer()) {
            server.start();
            // The download link is https on a port of this machine where nothing listens: the
            // download fails.
            MockWebServer closed = new MockWebServer();
            closed.start();
            // The URL of the second server is switched to https and kept after that server shuts
            // down, so the port has no listener and the connection is refused.
            String apk = closed.url("/a.apk").newBuilder().scheme("https").build().toString();
            closed.shutdown();
            // Served to the first request: version 10202 with the https link and an empty hash,
            // which the first fetchUpdate turns into null.
            server.enqueue(new MockResponse().setBody(String.format(UPDATE, 10202, apk, "")));
            server.enqueue(new MockResponse().setBody(String.format(UPDATE, 10300, server.url("/a.apk").toString(), "")));
            server.enqueue(new MockResponse().setBody(String.format(UPDATE, 10300, apk, "AB" + new String(new char[62]).replace('\0', 'c'))));
            // Points the app's API base URL at the mock server, so the TelemetryClient built below
            // sends its requests there.
            app.getSharedPreferences("api", 0).edit().putString("base_url", server.url("/").toString()).commit();
            AppDispatchers dispatchers = new AppDispatchers(Dispatchers.getMain(), Dispatchers.getIO(), Dispatchers.getDefault());
            TelemetryClient api = new TelemetryClient(app, new TransitionFlags(app.getPackageName(), false),
                    new Releasable(new ScopeWrapper(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO())), dispatchers, new ConnectionPool()), new Logger2());
            UpdateChecker2 checker = new UpdateChecker2(app, new TransitionFlags(app.getPackageName(), false), api, new Logger2());

            // Not newer than this version, then a plain http link: no update.
            assertNull(BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> checker.fetchUpdate((kotlin.coroutines.Continuation) cont)));
            assertNull(BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> checker.fetchUpdate((kotlin.coroutines.Continuation) cont)));

            // checkForUpdate reads the third reply and then tries the download, which fails at the
            // closed port.
            UpdateResult result = (UpdateResult) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                    (scope, cont) -> checker.checkForUpdate((kotlin.coroutines.Continuation) cont));
            assertEquals(10300, result.getUpdate().getVersionCode());
            assertEquals("ab" + new String(new char[62]).replace('\0', 'c'), result.getUpdate().getSha256());
            assertTrue(result.getUpdate().forced);
            // The download fails; a forced update is still reported, and kept.
            assertNull(result.getApk());
            // loadForcedUpdate reads back the forced offer that checkForUpdate stored, even though
            // no APK was downloaded.
            assertEquals(10300, checker.loadForcedUpdate().getVersionCode());
        }
    }
}
