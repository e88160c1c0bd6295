/*
 * Exercises TelemetryClient against a MockWebServer whose URL is written into the "api"
 * preferences as base_url before the client is built. One test checks that syncIfConsented sends
 * nothing until the consent preferences say agreed, then posts a signed request carrying the
 * stored device id. The other checks that an invalid_timestamp rejection is retried with a
 * timestamp taken from the server's clock.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.robolectric.RuntimeEnvironment;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.serialization.json.JsonElement;
import kotlinx.serialization.json.JsonObject;
import okhttp3.ConnectionPool;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class TelemetryClientTest {
    /**
     * Builds a client on the real Main, IO and Default dispatchers, an IO-backed scope and a fresh
     * connection pool. Each test calls it only after writing its base_url.
     */
    private static TelemetryClient client(Application app) {
        AppDispatchers dispatchers = new AppDispatchers(Dispatchers.getMain(), Dispatchers.getIO(), Dispatchers.getDefault());
        ScopeWrapper scope = new ScopeWrapper(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()));
        return new TelemetryClient(app, new TransitionFlags(app.getPackageName(), false),
                new Releasable(scope, dispatchers, new ConnectionPool()), new Logger2());
    }

    private static Object run(kotlin.jvm.functions.Function2 block) throws InterruptedException {
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, block);
    }

    @Before
    public void letTheAppDecideTheProxy() throws Exception {
        StartedApp.awaitProxy();
    }

    @Test
    public void checkInGoesSignedToTheConfiguredServerOnlyWithConsent() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        try (MockWebServer server = new MockWebServer()) {
            server.enqueue(new MockResponse().setBody("{\"ok\":true}"));
            server.start();
            app.getSharedPreferences("api", 0).edit().putString("base_url", server.url("/").toString()).commit();
            TelemetryClient client = client(app);

            // run blocks until the suspend call finishes, so the request count can be checked
            // right after it.
            run((scope, cont) -> client.syncIfConsented((kotlin.coroutines.Continuation) cont));
            assertEquals("nothing is sent before consent", 0, server.getRequestCount());

            // Consent is written as version 1 with agreed true; commit writes synchronously, so
            // the next call sees it.
            app.getSharedPreferences("privacy_consent", 0).edit().putInt("version", 1).putBoolean("agreed", true).commit();
            run((scope, cont) -> client.syncIfConsented((kotlin.coroutines.Continuation) cont));
            RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
            assertEquals("/v1/device/sync", request.getPath());
            assertEquals("YOUR_APP_ID", request.getHeader("X-App-Id"));
            // The signature must be exactly 64 lowercase hex digits.
            assertTrue(request.getHeader("X-Sign").matches("[0-9a-f]{64}"));
            String body = request.getBody().readUtf8();
            // The device id is read after the sync has run, and the JSON body must carry that same
            // value.
            String deviceId = app.getSharedPreferences("device_uuid", 0).getString("device_id", null);
            assertTrue(body, body.contains("\"device_id\":\"" + deviceId + "\""));
        }
    }

    @Test
    public void invalidTimestampIsRetriedOnceWithTheServerClock() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        try (MockWebServer server = new MockWebServer()) {
            // Server time is in seconds and an hour ahead of the local clock, so a retry that kept
            // the local clock would fail the check below.
            long serverTime = System.currentTimeMillis() / 1000 + 3600;
            server.enqueue(new MockResponse().setResponseCode(401).setHeader("X-Server-Time", serverTime)
                    .setBody("{\"error\":{\"code\":\"invalid_timestamp\"}}"));
            // This second response answers the retry, and its config key is what the returned
            // object must contain.
            server.enqueue(new MockResponse().setBody("{\"config\":{}}"));
            server.start();
            app.getSharedPreferences("api", 0).edit().putString("base_url", server.url("/").toString()).commit();
            TelemetryClient client = client(app);

            JsonObject reply = (JsonObject) run((scope, cont) -> client.postWithRetry("/v1/config",
                    Collections.<String, JsonElement>singletonMap("k", kotlinx.serialization.json.JsonElementKt.JsonPrimitive("v")), (kotlin.coroutines.Continuation) cont));
            assertTrue(reply.containsKey("config"));
            // Skips the first, rejected request; the second is the retry, whose X-Timestamp must
            // be within 5 seconds of the server time.
            server.takeRequest();
            long retried = Long.parseLong(server.takeRequest().getHeader("X-Timestamp"));
            assertTrue(Math.abs(retried - serverTime) <= 5);
        }
    }
}
