/*
 * Checks CrashReporter's queue directly: a TelemetryEvent is refused until privacy consent is
 * stored and the reporter's enabled flag is recomputed, then stays in the EntryLog until an upload
 * is accepted. The mock server answers 500 and then 200, so the first upload must keep the entry
 * and the second must remove it, after hitting the signed /v1/telemetry path.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.io.File;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CrashReporterTest {
    @Before
    public void letTheAppDecideTheProxy() throws Exception {
        StartedApp.awaitProxy();
    }

    @Test
    public void eventsAreQueuedOnlyWithConsentAndLeaveTheQueueOnceTheServerTakesThem() throws Exception {
        stubs.AndroidKeyStoreProvider.install();
        Application app = RuntimeEnvironment.getApplication();
        // joined as ProcessInitializer joins them
        EntryLog log = new EntryLog(new File(app.getFilesDir(), "telemetry/events.log"), new SecureEditorHelper((byte) 9));
        CrashReporter reporter = new CrashReporter(app, log, new UserScriptUtils(app));
        TelemetryEvent event = new TelemetryEvent("page_open", "browser", Collections.emptyMap(), null, 1000L);
        // record returns false while consent is missing, and nothing goes into the log.
        assertFalse("nothing is recorded before consent", reporter.record(event));

        app.getSharedPreferences("privacy_consent", 0).edit().putInt("version", 1).putBoolean("agreed", true).commit();
        // Storing consent does not change enabled by itself; it is recomputed here from
        // usageAllowed before recording again.
        reporter.enabled = reporter.usageAllowed();
        assertTrue(reporter.record(event));
        assertEquals(1, log.size());

        try (MockWebServer server = new MockWebServer()) {
            // Responses are served in order: the first upload gets 500, the second 200.
            server.enqueue(new MockResponse().setResponseCode(500));
            server.enqueue(new MockResponse().setResponseCode(200));
            server.start();
            app.getSharedPreferences("api", 0).edit().putString("base_url", server.url("/").toString()).commit();
            reporter.upload();
            // The 500 left the entry in the log.
            assertEquals("a refused batch stays queued", 1, log.size());
            reporter.upload();
            assertEquals(0, log.size());
            RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
            // A sig of 64 hex digits matches the length of a hex HMAC-SHA256.
            assertTrue(request.getPath().matches("/v1/telemetry\\?device=[-0-9a-f]+&sig=[0-9a-f]{64}"));
        }
    }
}
