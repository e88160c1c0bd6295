/*
 * Tests bookmark sync against a MockWebServer whose Dav dispatcher holds one WebDAV file with an
 * ETag version. The first test enters the account on the SYNC settings screen and checks that the
 * passwords are stored encrypted. It then syncs, merges another device's change with a local one,
 * recovers from a damaged merge base and rejects a wrong sync password. The second test writes the
 * account straight into preferences, makes another device's upload race this device's PUT, and
 * runs the start-up sync task with auto sync on and then off. Other devices are simulated by
 * encrypting with WorkerTask and writing into the dispatcher directly.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.zenveria.app.BrowserApp;
import com.zenveria.app.R;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.serialization.json.Json;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.AndroidKeyStoreProvider;

/** Bookmark sync from its settings screen against a WebDAV server on this machine. */
@RunWith(RobolectricTestRunner.class)
public class SyncTest {
    static {
        // Installed once when the class loads, before any test runs, so key store lookups find the
        // stub provider.
        AndroidKeyStoreProvider.install();
    }

    /** One WebDAV file: GET with its ETag, PUT (If-Match must name the current tag, else 412). */
    static final class Dav extends Dispatcher {
        /**
         * The server thread writes file and version while the test thread reads them. Version
         * starts at 0 and each put adds one, giving the ETags "v1", "v2" and so on.
         */
        volatile byte[] file;
        volatile int version;
        /** Another device's upload that lands just before this device's next PUT. */
        volatile byte[] racing;
        /**
         * Every request is recorded as "METHOD path" in arrival order. The log tells whether the
         * folder was made and counts requests when sync should stay idle.
         */
        final List<String> requests = new ArrayList<>();

        @Override
        public synchronized MockResponse dispatch(RecordedRequest request) {
            requests.add(request.getMethod() + " " + request.getPath());
            switch (request.getMethod()) {
                case "PROPFIND":
                    // PROPFIND reports the folder missing (404) only while no file is stored and
                    // no MKCOL for /dav/B-Browser/ has been seen; after either, it answers 207.
                    return new MockResponse().setResponseCode(version == 0 && file == null && !requests.contains("MKCOL /dav/B-Browser/") ? 404 : 207);
                case "MKCOL":
                    return new MockResponse().setResponseCode(201);
                case "GET":
                    return file == null ? new MockResponse().setResponseCode(404)
                            : new MockResponse().setBody(new Buffer().write(file)).setHeader("ETag", "\"v" + version + "\"");
                case "PUT":
                    // A pending racing upload is stored first, so an If-Match read from an earlier
                    // GET names an old version. Example: GET returned "v1", the race raises it to
                    // v2, and a PUT with If-Match "v1" gets 412.
                    if (racing != null) {
                        put(racing);
                        racing = null;
                    }
                    String match = request.getHeader("If-Match");
                    // With no file yet, any PUT is accepted; otherwise If-Match must equal the
                    // current tag exactly, quotes included.
                    if (file != null && !("\"v" + version + "\"").equals(match)) {
                        return new MockResponse().setResponseCode(412);
                    }
                    put(request.getBody().readByteArray());
                    return new MockResponse().setResponseCode(201);
                default:
                    return new MockResponse().setResponseCode(405);
            }
        }

        /**
         * Synchronized like dispatch, so an upload from the test thread and a server request never
         * interleave their file and version updates.
         */
        synchronized void put(byte[] data) {
            file = data;
            version++;
        }
    }

    @Before
    public void letTheAppDecideTheProxy() throws Exception {
        // Connections from the app wait until the proxy task on the main looper has run, so that
        // task is let run before each test.
        StartedApp.awaitProxy();
    }

    /**
     * Runs a suspend lambda to completion on the calling thread; Java callers pass the
     * continuation through casts.
     */
    private static Object run(Function2 block) throws InterruptedException {
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, block);
    }

    /** Whether the sync password entered last is stored. */
    private static boolean storedSyncPassword(BrowserApp app, String password) {
        try {
            // Reads the sync password back from the bookmark store. An interruption counts as not
            // stored, so await keeps polling.
            return password.equals(run((scope, cont) -> app.bookmarkStore.getSyncPassword((Continuation) cont)));
        } catch (InterruptedException e) {
            return false;
        }
    }

    /** The server's bookmarks, opened with password as another device would. */
    private static BookmarkFile open(Dav dav, String password) throws Exception {
        // Wraps the server's current bytes with no ETag; the WorkerTask returns the plain JSON
        // bytes, which are then decoded as a BookmarkFile.
        RemoteFile remote = new RemoteFile(dav.file, null);
        byte[] plain = (byte[]) run((scope, cont) -> ((Function2) new WorkerTask(remote, password, null, (byte) 5)).invoke(scope, cont));
        return Json.Default.decodeFromString(BookmarkFile.Companion.serializer(), new String(plain, StandardCharsets.UTF_8));
    }

    /** Another device's upload of bookmarks. */
    private static void upload(Dav dav, BookmarkFile bookmarks, String password) throws Exception {
        String text = Json.Default.encodeToString(BookmarkFile.Companion.serializer(), bookmarks);
        // The encrypted bytes go through put, bypassing HTTP and the If-Match check, and still
        // bump the version, so this device's last ETag goes stale.
        dav.put((byte[]) run((scope, cont) -> ((Function2) new WorkerTask(text, password, null, (byte) 4)).invoke(scope, cont)));
    }

    @Test
    public void theAccountIsStoredEncryptedAndTwoDevicesChangesBothSurvive() throws Exception {
        BrowserApp app = BrowserWindow.app();
        Dav dav = new Dav();
        try (MockWebServer server = new MockWebServer()) {
            server.setDispatcher(dav);
            server.start();
            BookmarkDatabase bookmarks = app.settingsStore;
            // Waits for the bookmarks the app starts with; the first upload below must contain
            // their example.com entry.
            BrowserWindow.await(() -> bookmarks.count() > 0);

            SettingsWindow sync = SettingsWindow.open("SYNC");
            assertEquals(app.getString(R.string.sync_never), sync.summary(app.getString(R.string.sync_now)));
            String[][] entries = {
                    {app.getString(R.string.sync_server), server.url("/dav/").toString()},
                    {app.getString(R.string.sync_username), "ann"},
                    {app.getString(R.string.sync_account_password), "account-secret"},
                    {app.getString(R.string.sync_password), "sync-secret"},
            };
            // Each row opens a text dialog that enter fills and confirms, taken in the order
            // server, username, account password, sync password.
            for (String[] entry : entries) {
                sync.tap(entry[0]);
                sync.enter(entry[1]);
            }
            // The writes finish asynchronously on the app scope, so the test polls for the stored
            // password and the new server summary.
            BrowserWindow.await(() -> storedSyncPassword(app, "sync-secret"));
            BrowserWindow.await(() -> {
                try {
                    return server.url("/dav/").toString().equals(sync.summary(app.getString(R.string.sync_server)));
                } catch (InterruptedException e) {
                    return false;
                }
            });
            // The passwords are stored encrypted; the screen shows neither.
            byte[] stored = Files.readAllBytes(new File(app.getFilesDir(), "datastore/sync.preferences_pb").toPath());
            // ISO-8859-1 maps each byte to one char, so the raw preferences file can be searched
            // for the plaintext.
            assertFalse(new String(stored, StandardCharsets.ISO_8859_1).contains("secret"));
            assertFalse(String.valueOf(sync.summary(app.getString(R.string.sync_account_password))).contains("secret"));

            // Sync now: the folder is made and the bookmarks uploaded, sealed with the sync password.
            sync.tap(app.getString(R.string.sync_now));
            try {
                BrowserWindow.await(() -> dav.file != null);
            } catch (AssertionError e) {
                // On timeout the assertion is rethrown with the request log and the screen's last
                // message, showing where sync stopped.
                throw new AssertionError(dav.requests + " " + sync.message());
            }
            BookmarkFile first = open(dav, "sync-secret");
            assertTrue(first.getBookmarks().contains(new RemoteBookmark("https://example.com/", "Example", "")));
            // The last sync is stored once the upload went through.
            BrowserWindow.await(() -> {
                try {
                    return app.getString(R.string.sync_last, app.getString(R.string.sync_just_now)).equals(sync.summary(app.getString(R.string.sync_now)));
                } catch (InterruptedException e) {
                    return false;
                }
            });

            // Another device adds one bookmark, this one another.
            List<RemoteBookmark> theirs = new ArrayList<>(first.getBookmarks());
            theirs.add(new RemoteBookmark("https://theirs.test/", "Theirs", ""));
            upload(dav, new BookmarkFile(theirs), "sync-secret");
            // The local bookmark is saved on the database's own dispatcher and awaited before the
            // next sync starts.
            run((scope, cont) -> BuildersKt.withContext(bookmarks.getDispatcher(),
                    (s, c) -> bookmarks.save(new LocalBookmark("https://mine.test/", "Mine", 0, BookmarkUrl.of(""))), (Continuation) cont));

            // Any accepted PUT raises the version above this value, which is what the await below
            // waits for.
            int before = dav.version;
            sync.tap(app.getString(R.string.sync_now));
            BrowserWindow.await(() -> dav.version > before);
            assertTrue(bookmarks.isBookmarked("https://theirs.test/"));
            assertTrue(bookmarks.isBookmarked("https://mine.test/"));
            List<RemoteBookmark> merged = open(dav, "sync-secret").getBookmarks();
            assertTrue(merged.contains(new RemoteBookmark("https://theirs.test/", "Theirs", "")));
            assertTrue(merged.contains(new RemoteBookmark("https://mine.test/", "Mine", "")));
            BrowserWindow.await(() -> app.getString(R.string.sync_done, 1, 0).equals(sync.message()));

            // A merge base left damaged (an interrupted write) is set aside: the sync goes through and writes it anew.
            File[] bases = new File(app.getFilesDir(), "sync").listFiles((dir, name) -> name.startsWith("bookmarks-"));
            // After the successful syncs, exactly one merge base file must exist in the sync
            // folder.
            assertEquals(1, bases.length);
            // The base is overwritten with JSON cut off mid-object, which cannot be parsed.
            Files.write(bases[0].toPath(), "{\"bookmarks\":[{\"url\"".getBytes(StandardCharsets.UTF_8));
            sync.tap(app.getString(R.string.sync_now));
            BrowserWindow.await(() -> app.getString(R.string.sync_done, 0, 0).equals(sync.message()));
            // The base is rewritten by this sync and again includes the local bookmark.
            assertTrue(Json.Default.decodeFromString(BookmarkFile.Companion.serializer(), new String(Files.readAllBytes(bases[0].toPath()),
                    StandardCharsets.UTF_8)).getBookmarks().contains(new RemoteBookmark("https://mine.test/", "Mine", "")));

            // A wrong sync password is reported; nothing is merged or uploaded.
            sync.tap(app.getString(R.string.sync_password));
            sync.enter("wrong");
            BrowserWindow.await(() -> storedSyncPassword(app, "wrong"));
            // The version and the local count are recorded so the test can show that the
            // unreadable sync changes neither.
            int after = dav.version;
            long count = bookmarks.count();
            sync.tap(app.getString(R.string.sync_now));
            BrowserWindow.await(() -> app.getString(R.string.sync_unreadable).equals(sync.message()));
            assertEquals(after, dav.version);
            assertEquals(count, bookmarks.count());
        }
    }

    @Test
    public void autoSyncAtStartRetriesALostRaceAndIsOffWhenSwitchedOff() throws Exception {
        BrowserApp app = BrowserWindow.app();
        Dav dav = new Dav();
        try (MockWebServer server = new MockWebServer()) {
            server.setDispatcher(dav);
            server.start();
            BrowserWindow.await(() -> app.settingsStore.count() > 0);
            String url = server.url("/dav/").toString();
            // The account is written straight into the preferences, with both passwords passed
            // through SecureEditorHelper.encrypt.
            run((scope, cont) -> app.bookmarkStore.editPreferences((prefs, c) -> {
                androidx.datastore.preferences.core.MutablePreferences p = (androidx.datastore.preferences.core.MutablePreferences) prefs;
                p.set(SyncSettings.Companion.getServerUrlKey(), url);
                p.set(SyncSettings.Companion.getUsernameKey(), "ann");
                p.set(SyncSettings.Companion.getAccountPasswordKey(), SecureEditorHelper.encrypt("account-secret"));
                p.set(SyncSettings.Companion.getSyncPasswordKey(), SecureEditorHelper.encrypt("sync-secret"));
                return kotlin.Unit.INSTANCE;
            }, (Continuation) cont));
            List<RemoteBookmark> theirs = new ArrayList<>();
            theirs.add(new RemoteBookmark("https://theirs.test/", "Theirs", ""));
            // Because this upload comes before any request, the server file already exists and
            // PROPFIND answers 207 from the start.
            upload(dav, new BookmarkFile(theirs), "sync-secret");
            // Another device uploads between this device's read and its write: the write is refused
            // (412), and the sync starts over on the new file.
            List<RemoteBookmark> racing = new ArrayList<>(theirs);
            racing.add(new RemoteBookmark("https://racing.test/", "Racing", ""));
            String text = Json.Default.encodeToString(BookmarkFile.Companion.serializer(), new BookmarkFile(racing));
            // racing holds the other device's encrypted file, which the dispatcher applies at this
            // device's next PUT.
            dav.racing = (byte[]) run((scope, cont) -> ((Function2) new WorkerTask(text, "sync-secret", null, (byte) 4)).invoke(scope, cont));

            // At start, auto sync (on by default) syncs.
            run((scope, cont) -> new BookmarkSyncTask(app, (byte) 2).invoke((CoroutineScope) scope, (Continuation) cont));
            // The task has finished inside run, so the local store must already hold the racing
            // bookmark, which only a read after the 412 could see.
            assertTrue(app.settingsStore.isBookmarked("https://racing.test/"));
            List<RemoteBookmark> merged = open(dav, "sync-secret").getBookmarks();
            assertTrue(merged.contains(new RemoteBookmark("https://racing.test/", "Racing", "")));
            // The merged upload keeps this device's starting bookmarks as well.
            assertTrue(merged.contains(new RemoteBookmark("https://example.com/", "Example", "")));

            // Switched off, the start syncs nothing.
            run((scope, cont) -> app.bookmarkStore.editPreferences((prefs, c) -> {
                ((androidx.datastore.preferences.core.MutablePreferences) prefs).set(SyncSettings.Companion.getAutoSyncKey(), false);
                return kotlin.Unit.INSTANCE;
            }, (Continuation) cont));
            // If the request count is unchanged after the start task, not even a PROPFIND was
            // sent.
            int requests = dav.requests.size();
            run((scope, cont) -> new BookmarkSyncTask(app, (byte) 2).invoke((CoroutineScope) scope, (Continuation) cont));
            assertEquals(requests, dav.requests.size());
        }
    }
}
