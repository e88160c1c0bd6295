/*
 * Three Robolectric tests run crash and usage reporting end to end against a MockWebServer whose
 * address is written into the "api" preferences as the base URL. Outcomes hinge on two preference
 * files the tests change as they go, privacy consent and usage statistics, and on calling
 * ProcessInitializer.initProcess again to act as a new process start that reads them. Tombstone
 * files are written by hand into xCrash's log directory, and the tests check that they get deleted
 * and that uploads arrive as gzip bodies at /v1/telemetry with a device and signature query. The
 * upload queue is observed through CrashHandler.reporter.store.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.zenveria.app.BrowserApp;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPInputStream;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;
import okio.GzipSource;
import okio.Okio;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import xcrash.XCrash;

/**
 * Crash reports as the program makes them: BrowserApp.onCreate installs CrashHandler and runs
 * ProcessInitializer, which at each process start parses the xCrash tombstones of earlier runs,
 * queues them and sends the queue, gzip JSON signed with the device id, to the app's server.
 */
@RunWith(RobolectricTestRunner.class)
public class CrashReportJobsTest {
    static {
        // Runs once at class load, so the key store provider is in place before any test in the
        // class starts the app.
        stubs.AndroidKeyStoreProvider.install();
    }

    @Before
    public void letTheAppDecideTheProxy() throws Exception {
        StartedApp.awaitProxy();
    }

    private static File tombstone(String kind) throws IOException {
        File dir = new File(XCrash.getLogDir());
        dir.mkdirs();
        // A fixed name per kind: a second call with the same kind writes the same file again.
        File file = new File(dir, "tombstone_00001765880000000000_1.0__com.zenveria.app." + kind + ".xcrash");
        try (FileWriter out = new FileWriter(file)) {
            // The body holds a crash type line and a java stack trace whose message the tests
            // later search for in uploads.
            out.write("Tombstone maker: 'xCrash 3.1.0'\nCrash type: '" + kind + "'\nApp version: '1.0'\n\n"
                    + "java stacktrace:\njava.lang.IllegalStateException: main thread blocked\n\tat unnamed.Page.load(Page.java:1)\n\n");
        }
        return file;
    }

    private static String unzip(RecordedRequest request) throws IOException {
        // Uploads are gzip-compressed, so the body is decompressed before its text is searched.
        return Okio.buffer(new GzipSource(request.getBody())).readUtf8();
    }

    @Test
    public void crashesAreQueuedAndSentOnlyWithConsent() throws Exception {
        BrowserApp app = (BrowserApp) RuntimeEnvironment.getApplication();
        // The handler that BrowserApp.onCreate installed as default is driven directly instead of
        // throwing on a real thread.
        CrashHandler installed = (CrashHandler) Thread.getDefaultUncaughtExceptionHandler();
        try (MockWebServer server = new MockWebServer()) {
            server.enqueue(new MockResponse());
            server.enqueue(new MockResponse());
            server.start();
            // Points uploads at the mock server; commit writes synchronously, so the setting is in
            // place before the next step.
            app.getSharedPreferences("api", 0).edit().putString("base_url", server.url("/").toString()).commit();

            // This process started without consent: an uncaught exception is not recorded, and a
            // start without consent drops the tombstones of earlier runs and sends nothing.
            installed.uncaughtException(new Thread("worker"), new IllegalStateException("no consent"));
            // Without consent the exception leaves the store empty.
            assertEquals(0, CrashHandler.reporter.store.size());
            File dropped = tombstone("anr");
            ProcessInitializer.initProcess(app, false);
            // Polls up to 400 times with 50 ms settles, about 20 seconds, for the tombstone to be
            // dropped in the background.
            for (int i = 0; i < 400 && dropped.exists(); i++) {
                ComposeScreen.settle(50);
            }
            assertFalse(dropped.exists());
            // The consent-less start sent nothing.
            assertEquals(0, server.getRequestCount());

            // The next start with consent parses the tombstone, queues its report and sends it.
            app.getSharedPreferences("privacy_consent", 0).edit().putInt("version", 1).putBoolean("agreed", true).commit();
            File early = tombstone("anr");
            ProcessInitializer.initProcess(app, false);
            // Waits up to 30 seconds for the upload of the parsed tombstone; the path must carry a
            // device id of hex digits and dashes and a sig of 64 hex digits, the length of an
            // HMAC-SHA256 in hex.
            RecordedRequest sent = server.takeRequest(30, TimeUnit.SECONDS);
            assertTrue(sent.getPath(), sent.getPath().matches("/v1/telemetry\\?device=[-0-9a-f]+&sig=[0-9a-f]{64}"));
            String body = unzip(sent);
            assertTrue(body, body.contains("main thread blocked") && body.contains("\"anr\""));
            // The tombstone is gone once its report has been taken into the queue.
            assertFalse(early.exists());
            // Polls up to about 20 seconds for the queue to empty after the server's reply.
            for (int i = 0; i < 400 && CrashHandler.reporter.store.size() > 0; i++) {
                Thread.sleep(50);
            }
            assertEquals("the server took it: it leaves the queue", 0, CrashHandler.reporter.store.size());

            // A crash of this process is recorded, and sent with the next upload.
            // (Each earlier test's app start left its CrashHandler as the one before this one.)
            installed.uncaughtException(new Thread("worker"), new IllegalArgumentException("bad tab"));
            assertTrue(CrashHandler.reporter.store.size() > 0);
            // A CrashUploadTask run on the test thread sends the queue at once, taking the second
            // queued response.
            CrashUploadTask next = new CrashUploadTask(CrashHandler.reporter, 0);
            next.run();
            assertTrue(unzip(server.takeRequest(30, TimeUnit.SECONDS)).contains("bad tab"));
            assertEquals(0, CrashHandler.reporter.store.size());
        }
    }

    @Test
    public void onlyAnAnrIsSentAtOnceAndTheHandlerBeforeIsCalled() throws Exception {
        BrowserApp app = (BrowserApp) RuntimeEnvironment.getApplication();
        // Consent is stored before this test's reporter is built.
        app.getSharedPreferences("privacy_consent", 0).edit().putInt("version", 1).putBoolean("agreed", true).commit();
        try (MockWebServer server = new MockWebServer()) {
            server.enqueue(new MockResponse());
            server.start();
            app.getSharedPreferences("api", 0).edit().putString("base_url", server.url("/").toString()).commit();
            EntryLog log = new EntryLog(new File(app.getFilesDir(), "telemetry/events.log"), new SecureEditorHelper((byte) 9));
            // A reporter of its own over a separate EntryLog, so the number of stored entries can
            // be read from log directly.
            CrashReporter reporter = new CrashReporter(app, log, new UserScriptUtils(app));

            // xCrash hands its callbacks the tombstone it has just written.
            File nativeCrash = tombstone("native");
            // A native crash is only stored: after a 300 ms settle no request has come, the log
            // holds one entry and the tombstone is deleted.
            new DataHolder("native", reporter, null, (byte) 0).onCrash(nativeCrash.getPath(), null);
            ComposeScreen.settle(300);
            assertEquals(0, server.getRequestCount());
            assertEquals(1, log.size());
            assertFalse("a stored report's tombstone goes", nativeCrash.exists());

            // An anr crash triggers an upload at once, seen as a request to /v1/telemetry within
            // 30 seconds.
            new DataHolder("anr", reporter, null, (byte) 0).onCrash(tombstone("anr").getPath(), null);
            assertTrue(server.takeRequest(30, TimeUnit.SECONDS).getPath().startsWith("/v1/telemetry"));
        }

        Throwable[] handedOn = new Throwable[1];
        Thread.UncaughtExceptionHandler before = (thread, error) -> handedOn[0] = error;
        IllegalStateException crash = new IllegalStateException("x");
        // With the static reporter cleared, the handler must still pass the very same throwable to
        // the handler it was built with.
        CrashHandler.reporter = null;
        new CrashHandler(before).uncaughtException(Thread.currentThread(), crash);
        assertSame(crash, handedOn[0]);
    }

    /** Waits until what the reporter scheduled so far has run. */
    private static void drain(CrashReporter reporter) throws InterruptedException {
        // A marker task scheduled last turns true once the reporter has worked through everything
        // scheduled before it; Screens.await gives up if it never does.
        boolean[] idle = new boolean[1];
        reporter.schedule(() -> idle[0] = true);
        Screens.await("the reporter's tasks ran", () -> idle[0]);
    }

    @Test
    public void usageEventsGoGzippedAndSignedOnlyWithStatisticsAndConsent() throws Exception {
        BrowserApp app = (BrowserApp) RuntimeEnvironment.getApplication();
        CrashHandler installed = (CrashHandler) Thread.getDefaultUncaughtExceptionHandler();
        try (MockWebServer server = new MockWebServer()) {
            server.enqueue(new MockResponse());
            server.start();
            app.getSharedPreferences("api", 0).edit().putString("base_url", server.url("/").toString()).commit();
            installed.uncaughtException(new Thread("worker"), new IllegalStateException("no consent"));
            // No consent at this point, so the uncaught exception leaves the store empty.
            assertEquals(0, CrashHandler.reporter.store.size());

            // Consent given, statistics off: the next start records nothing.
            app.getSharedPreferences("privacy_consent", 0).edit().putInt("version", 1).putBoolean("agreed", true).commit();
            app.getSharedPreferences("usage_stats", 0).edit().putBoolean("enabled", false).commit();
            // A restart reads the new settings: with statistics off, the next exception is not
            // stored.
            ProcessInitializer.initProcess(app, false);
            installed.uncaughtException(new Thread("worker"), new IllegalStateException("statistics off"));
            assertEquals(0, CrashHandler.reporter.store.size());

            // Both on at the next start: the event is queued; it stays while statistics are off again.
            app.getSharedPreferences("usage_stats", 0).edit().putBoolean("enabled", true).commit();
            ProcessInitializer.initProcess(app, false);
            // Kept in a local so the same reporter is drained, filled and checked below.
            CrashReporter reporter = CrashHandler.reporter;
            // Drains the start's own tasks first so they do not interleave with the checks below.
            drain(reporter);
            installed.uncaughtException(new Thread("worker"), new IllegalArgumentException("bad tab"));
            assertTrue("(earlier tests' handlers record it too)", reporter.store.size() > 0);
            app.getSharedPreferences("usage_stats", 0).edit().putBoolean("enabled", false).commit();
            // Statistics are off again, so this upload must send nothing; draining shows the task
            // has run.
            reporter.schedule(new CrashUploadTask(reporter, 0));
            drain(reporter);
            assertEquals(0, server.getRequestCount());

            app.getSharedPreferences("usage_stats", 0).edit().putBoolean("enabled", true).commit();
            reporter.schedule(new CrashUploadTask(reporter, 0));
            // With statistics back on, the queued upload reaches the server.
            RecordedRequest sent = server.takeRequest(30, TimeUnit.SECONDS);
            assertEquals("gzip", sent.getHeader("Content-Encoding"));
            // The body is cloned so the raw gzip bytes can be read for the signature while the
            // original stays readable for unzip below.
            byte[] gzipped = sent.getBody().clone().readByteArray();
            String deviceId = app.getSharedPreferences("device_uuid", 0).getString("device_id", null);
            // Recomputes the expected sig: HMAC-SHA256 over the gzip bytes, keyed with the UTF-8
            // bytes of the stored device id, in hex; the path must end with exactly that.
            javax.crypto.Mac mac = javax.crypto.Mac.getInstance("HmacSHA256");
            mac.init(new javax.crypto.spec.SecretKeySpec(deviceId.getBytes("UTF-8"), "HmacSHA256"));
            assertTrue(sent.getPath(), sent.getPath().endsWith("device=" + deviceId + "&sig=" + okio.ByteString.of(mac.doFinal(gzipped)).hex()));
            String body = unzip(sent);
            // Only the event recorded while both consent and statistics were on is in the batch.
            assertTrue(body, body.contains("bad tab") && !body.contains("statistics off") && !body.contains("no consent"));
            // The queue empties once the server has accepted the batch.
            Screens.await("the sent event leaves the queue", () -> reporter.store.size() == 0);
        }
    }
}
