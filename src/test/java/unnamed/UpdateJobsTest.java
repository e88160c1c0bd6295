/*
 * Drives the update flow through real activities under Robolectric, with a MockWebServer standing
 * in for the API. These paths are covered: About's version row, the background check a browser
 * window starts, the update screen's download with checksum and package checks, the resume of a
 * partial download, and the first-run privacy consent. Each test writes consent and the base URL
 * to shared preferences before anything runs. It then polls with ComposeScreen.settle or
 * Screens.await until a toast, a text or a started intent shows up. Response order on the server
 * matters wherever replies are queued instead of dispatched by path.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

import com.zenveria.app.DefaultBrowserActivity;
import com.zenveria.app.legal.LegalDocumentActivity;
import com.zenveria.app.settings.activity.SettingsActivity;
import com.zenveria.app.update.UpdateActivity;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.List;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/**
 * The update check as the program runs it: About's version row (SettingsActivity, screen ABOUT),
 * and the check each browser window starts when it becomes visible; then the update screen.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateJobsTest {
    /**
     * The offer's download URL points at port 9 on loopback, so any attempt to download it cannot
     * succeed.
     */
    private static final String OFFER = "{\"update\":{\"version_code\":10300,\"version_name\":\"2.0\",\"notes\":\"Faster tabs\","
            + "\"download_url\":\"https://127.0.0.1:9/a.apk\"}}";

    static {
        // The stub provider is installed once per class, before any test code touches the key
        // store.
        stubs.AndroidKeyStoreProvider.install();
    }

    @Before
    public void letTheAppDecideTheProxy() throws Exception {
        StartedApp.awaitProxy();
    }

    /**
     * Stores consent as version 1 with agreed=true, and makes the mock server the API base URL.
     * Both writes are committed synchronously, so the very next check sees them.
     */
    private static void consent(Application app, MockWebServer server) {
        app.getSharedPreferences("privacy_consent", 0).edit().putInt("version", 1).putBoolean("agreed", true).commit();
        app.getSharedPreferences("api", 0).edit().putString("base_url", server.url("/").toString()).commit();
    }

    /**
     * Waits up to 400 rounds of 50 ms for the newest toast to equal text, then asserts it. A
     * timeout therefore fails with the last toast seen.
     */
    private static void awaitToast(String text) throws InterruptedException {
        for (int i = 0; i < 400 && !text.equals(ShadowToast.getTextOfLatestToast()); i++) {
            ComposeScreen.settle(50);
        }
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aboutsVersionRowChecksForAnUpdate() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        try (MockWebServer server = new MockWebServer()) {
            // Queued replies, one per check: no offer, a server error, then an offer. Each click
            // on Version uses up the next one.
            server.enqueue(new MockResponse().setBody("{\"update\":null}"));
            server.enqueue(new MockResponse().setResponseCode(500).setBody("{}"));
            server.enqueue(new MockResponse().setBody(OFFER));
            server.start();
            app.getSharedPreferences("api", 0).edit().putString("base_url", server.url("/").toString()).commit();
            // The "screen" extra set to "ABOUT" opens the settings activity directly on the About
            // page.
            SettingsActivity about = Robolectric.buildActivity(SettingsActivity.class,
                    new Intent(app, SettingsActivity.class).putExtra("screen", "ABOUT")).setup().get();
            ComposeScreen.settle(300);

            // Without privacy consent nothing is asked.
            assertTrue(ComposeScreen.texts(about).toString(), ComposeScreen.click(about, "Version"));
            ComposeScreen.settle(300);
            // Without consent the click sends nothing, so the first queued reply is still waiting
            // for the next click.
            assertEquals(0, server.getRequestCount());

            consent(app, server);
            ComposeScreen.click(about, "Version");
            awaitToast("You have the latest version");
            assertEquals("/v1/update/check", server.takeRequest().getPath());
            ComposeScreen.click(about, "Version");
            // The 500 reply becomes the failure toast, not a "latest version" answer.
            awaitToast("Update check failed");

            ComposeScreen.click(about, "Version");
            Intent opened = null;
            // Polls up to 400 rounds of 50 ms until some activity has been started by the
            // application.
            for (int i = 0; i < 400 && opened == null; i++) {
                ComposeScreen.settle(50);
                opened = shadowOf(app).getNextStartedActivity();
            }
            assertEquals(UpdateActivity.class.getName(), opened.getComponent().getClassName());
            // The update extra holds UpdateInfo serialized again with camel-case field names,
            // unlike the snake-case JSON the server sent.
            assertTrue(opened.getStringExtra("update").contains("\"versionCode\":10300"));
            assertNull("not downloaded yet", opened.getStringExtra("apk"));

            // The legal documents open from About too.
            ComposeScreen.click(about, "Privacy policy");
            Intent legal = null;
            for (int i = 0; i < 400 && legal == null; i++) {
                ComposeScreen.settle(50);
                legal = shadowOf(app).getNextStartedActivity();
            }
            assertEquals(LegalDocumentActivity.class.getName(), legal.getComponent().getClassName());
            // The document is passed as the enum's ordinal. The default of -1 makes a missing
            // extra fail the comparison.
            assertEquals(LegalDocument.PRIVACY_POLICY.ordinal(), legal.getIntExtra("document", -1));
        }
    }

    @Test
    public void aBrowserWindowChecksInTheBackgroundAndOpensTheUpdateScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Makes a connected mobile network the active one before the window starts its background
        // check.
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        try (MockWebServer server = new MockWebServer()) {
            // Answers by path, not by queue order. The update check gets the offer, and any other
            // request the window makes gets "{}", so extra calls cannot consume the offer.
            server.setDispatcher(new Dispatcher() {
                @Override
                public MockResponse dispatch(RecordedRequest request) {
                    return new MockResponse().setBody(request.getPath().equals("/v1/update/check") ? OFFER : "{}");
                }
            });
            server.start();
            consent(app, server);
            DefaultBrowserActivity window = Robolectric.buildActivity(DefaultBrowserActivity.class).setup().get();
            Intent opened = null;
            // Waits up to 600 rounds of 50 ms, because the check starts only once the window is
            // visible.
            for (int i = 0; i < 600 && opened == null; i++) {
                ComposeScreen.settle(50);
                opened = shadowOf(window).getNextStartedActivity();
                // Any other started activity, including one with no component, is dropped so the
                // loop keeps waiting for UpdateActivity.
                if (opened != null && !UpdateActivity.class.getName().equals(opened.getComponent() == null ? null : opened.getComponent().getClassName())) {
                    opened = null;
                }
            }
            assertNotNull("the update screen opens", opened);
            // On a metered network the update is offered but not downloaded.
            assertNull(opened.getStringExtra("apk"));
        }
    }

    @Test
    public void theUpdateScreenRefusesABadChecksumAndLaterSnoozes() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        try (MockWebServer server = new MockWebServer()) {
            // The served body is plain text and not the offered release, so the download cannot
            // pass the checksum and the screen shows "Verification failed".
            server.enqueue(new MockResponse().setBody("not the offered release"));
            server.start();
            String sha = new String(new char[64]).replace('\0', '0');
            UpdateInfo update = new UpdateInfo(10300, "2.0", "Faster tabs", server.url("/a.apk").toString(), false, 23L, sha);
            // The apk argument is null, so the screen has no file and must download from the
            // offer's URL when Update is pressed.
            UpdateActivity screen = Robolectric.buildActivity(UpdateActivity.class, UpdateActivity.createIntent(app, update, null)).setup().get();
            ComposeScreen.settle(200);
            List<String> texts = ComposeScreen.texts(screen);
            assertTrue(texts.toString(), texts.contains("Faster tabs") && texts.contains("Later"));

            assertTrue(texts.toString(), ComposeScreen.click(screen, "Update"));
            for (int i = 0; i < 400 && !ComposeScreen.texts(screen).contains("Verification failed"); i++) {
                ComposeScreen.settle(50);
            }
            assertTrue(ComposeScreen.texts(screen).toString(), ComposeScreen.texts(screen).contains("Verification failed"));
            // Confirms that the failed verification came from an actual fetch of the offer's URL.
            assertEquals("/a.apk", server.takeRequest().getPath());

            ComposeScreen.click(screen, "Later");
            // Later stores the offered version code as snoozed_version in the "update"
            // preferences. The default of 0 makes a missing write fail.
            assertEquals(10300, app.getSharedPreferences("update", 0).getInt("snoozed_version", 0));
            assertTrue(screen.isFinishing());

            // The same release marked forced, with null for the two trailing values.
            UpdateInfo forced = new UpdateInfo(10300, "2.0", "Faster tabs", server.url("/a.apk").toString(), true, null, null);
            UpdateActivity required = Robolectric.buildActivity(UpdateActivity.class, UpdateActivity.createIntent(app, forced, null)).setup().get();
            ComposeScreen.settle(200);
            texts = ComposeScreen.texts(required);
            assertTrue(texts.toString(), texts.contains("This update is required to keep using the app."));
            // A forced offer shows the required-update text and no Later button, so it cannot be
            // snoozed.
            assertFalse(texts.contains("Later"));
        }
    }

    @Test
    public void theFirstWindowAsksForPrivacyConsentAndKeepsTheAnswer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // No consent is stored in this test, so the first window shows the consent dialog.
        DefaultBrowserActivity window = Robolectric.buildActivity(DefaultBrowserActivity.class).setup().get();
        ComposeScreen.settle(300);
        List<String> texts = ComposeScreen.texts(window);
        assertTrue(texts.toString(), texts.contains("Privacy") && texts.contains("Agree"));
        // The consent text is the first commit's (ConsentContent 3): what is kept and sent, a line each.
        assertTrue(texts.toString(), texts.contains("\u00b7 " + app.getString(com.zenveria.app.R.string.privacy_consent_point_local)));

        assertTrue(ComposeScreen.click(window, "Decline"));
        // Declining closes the dialog asynchronously, so this waits up to 400 rounds until "Agree"
        // is gone.
        for (int i = 0; i < 400 && ComposeScreen.texts(window).contains("Agree"); i++) {
            ComposeScreen.settle(50);
        }
        assertEquals(1, app.getSharedPreferences("privacy_consent", 0).getInt("version", 0));
        // The default of true makes this pass only if false was actually written.
        assertFalse(app.getSharedPreferences("privacy_consent", 0).getBoolean("agreed", true));
        assertFalse(ComposeScreen.texts(window).contains("Agree"));

        // A later window does not ask again.
        DefaultBrowserActivity next = Robolectric.buildActivity(DefaultBrowserActivity.class).setup().get();
        ComposeScreen.settle(300);
        assertFalse(ComposeScreen.texts(next).contains("Agree"));
    }

    /** A package of this app, versionCode 10300: only a manifest (aapt package -M of a one-line manifest). */
    private static byte[] release() throws Exception {
        // Reads the test resource that sits next to this class on the classpath. readAllBytes
        // loads the whole package into memory.
        try (InputStream in = UpdateJobsTest.class.getResourceAsStream("update-10300.apk")) {
            return in.readAllBytes();
        }
    }

    /**
     * Lowercase hex of the SHA-256 digest, two characters per byte, so 64 characters in all. This
     * is the form the update check stores.
     */
    private static String sha256(byte[] bytes) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-256").digest(bytes)) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    @Test
    public void confirmResumesThroughRangeVerifiesAndInstallsOnceInstallsAreAllowed() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        byte[] apk = release();
        // The file name is the package name, then "-10300.apk.part", in cache/updates. Creating it
        // with the first 200 bytes makes the screen resume instead of starting over.
        File part = new File(app.getCacheDir(), "updates/" + app.getPackageName() + "-10300.apk.part");
        part.getParentFile().mkdirs();
        Files.write(part.toPath(), Arrays.copyOf(apk, 200));
        try (MockWebServer server = new MockWebServer()) {
            // A 206 reply carrying bytes 200 to the end, so the part file plus this body equals
            // the whole package.
            server.enqueue(new MockResponse().setResponseCode(206).setBody(new Buffer().write(apk, 200, apk.length - 200)));
            server.start();
            // Size and hash are those of the real package, so the resumed file must verify.
            UpdateInfo update = new UpdateInfo(10300, "2.0", "Faster tabs", server.url("/a.apk").toString(), false, (long) apk.length, sha256(apk));
            ActivityController<UpdateActivity> controller = Robolectric.buildActivity(UpdateActivity.class, UpdateActivity.createIntent(app, update, null)).setup();
            UpdateActivity screen = controller.get();
            // Screens.await retries the click until the confirm button exists and is clicked.
            Screens.await("the update screen's confirm", () -> ComposeScreen.click(screen, "Update"));
            Intent[] started = new Intent[1];
            // The one-element array carries the started intent out of the lambda.
            Screens.await("the unknown-sources settings open", () -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
            // The Range header starts at 200, which is the length of the part file written above.
            assertEquals("bytes=200-", server.takeRequest().getHeader("Range"));
            assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, started[0].getAction());
            // Installs are not allowed yet, so the screen sends the user to this package's
            // unknown-sources setting instead of the installer.
            assertEquals("package:" + app.getPackageName(), started[0].getDataString());

            // Back from the settings with installs allowed: the verified file goes to the installer.
            shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
            // Pausing and resuming the screen makes it check the install permission again on
            // return.
            controller.pause().resume();
            Intent install = shadowOf(app).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            assertEquals("application/vnd.android.package-archive", install.getType());
            // The finished file loses its ".part" suffix and must match the package byte for byte.
            assertArrayEquals(apk, Files.readAllBytes(new File(part.getParentFile(), app.getPackageName() + "-10300.apk").toPath()));
            assertTrue(screen.isFinishing());
        }
    }

    @Test
    public void aPackageOfAnotherVersionIsRefusedAndDeleted() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        byte[] apk = release();
        try (MockWebServer server = new MockWebServer()) {
            server.enqueue(new MockResponse().setBody(new Buffer().write(apk)));
            server.start();
            // The hash and size match the served package, but the offer claims version 10400 while
            // the package is 10300, so only the version check can reject it.
            UpdateInfo update = new UpdateInfo(10400, "2.1", "", server.url("/a.apk").toString(), false, (long) apk.length, sha256(apk));
            UpdateActivity screen = Robolectric.buildActivity(UpdateActivity.class, UpdateActivity.createIntent(app, update, null)).setup().get();
            Screens.await("the update screen's confirm", () -> ComposeScreen.click(screen, "Update"));
            Screens.await("the refusal", () -> ComposeScreen.texts(screen).contains("Verification failed"));
            // The refusal names the package and version actually found inside the file.
            assertTrue(ComposeScreen.texts(screen).toString(), ComposeScreen.texts(screen).contains("APK is " + app.getPackageName() + " 10300"));
            // The rejected download is deleted, and no installer intent is started.
            assertFalse(new File(app.getCacheDir(), "updates/" + app.getPackageName() + "-10400.apk").exists());
            assertNull(shadowOf(app).getNextStartedActivity());
        }
    }
}
