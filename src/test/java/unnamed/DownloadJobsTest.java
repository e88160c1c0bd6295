/*
 * Runs the app's downloads end to end under Robolectric, with local MockWebServer instances
 * serving whole files, byte ranges or HLS playlists. Tests drive the app in one of three ways:
 * they feed a tab's WebView callbacks (download listener, request interception, script results),
 * call the engine's enqueue directly, or launch tasks on the window's presenter. They then wait
 * with Screens.await for files in the public Downloads folder, engine states, screen rows, toasts
 * or notifications. The engine, the settings and the recorded service starts are all reached
 * through the one RuntimeEnvironment application, and every test reads its results back from there
 * and from the Downloads folder.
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
import android.app.Notification;
import android.content.ClipboardManager;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.webkit.CookieManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zenveria.app.DefaultBrowserActivity;
import com.zenveria.app.R;
import com.zenveria.app.download.engine.DownloadService;
import com.zenveria.app.download.manager.DownloadsActivity;
import com.zenveria.app.media.player.MediaHubActivity;
import com.zenveria.app.media.player.PlayerActivity;
import com.zenveria.app.viewer.DocumentViewerActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

import org.json.JSONObject;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import stubs.AndroidKeyStoreProvider;

/**
 * Downloads as the program runs them: a page's download (the tab's WebView download listener) goes
 * through the window to the app's engine (DownloadManager2), which saves it under Downloads and
 * starts the progress service; the downloads screen lists it and opens it in the document viewer.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadJobsTest {
    static {
        // Runs once when the class is initialized, before any test method.
        AndroidKeyStoreProvider.install();
    }

    /**
     * The Robolectric application of the current test. Its shadow records the services the engine
     * starts, and its app component hands out the engine and the settings.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void letTheAppDecideTheProxy() throws Exception {
        StartedApp.awaitProxy();
        // A device's public Downloads folder lies in its external storage (the FileProvider's
        // external-path); Robolectric gives the two different temporary folders.
        ShadowEnvironment.setExternalStorageDirectory(downloads().getParentFile().toPath());
    }

    /** Serves body in ranges (206) after the given delay per response. */
    private static MockWebServer server(byte[] body, long delayMs) throws Exception {
        MockWebServer server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // String.valueOf turns a missing Range header into the text null, which does not
                // match, so such a request gets the whole body with the default 200.
                Matcher m = Pattern.compile("bytes=(\\d+)-(\\d*)").matcher(String.valueOf(request.getHeader("Range")));
                // The delay is set before branching, so it holds back the body of every response,
                // ranged or not.
                MockResponse response = new MockResponse().setBodyDelay(delayMs, TimeUnit.MILLISECONDS);
                if (!m.matches()) {
                    return response.setBody(new Buffer().write(body));
                }
                int start = Integer.parseInt(m.group(1));
                // An open end reaches the last byte, and a stated end is clamped to it. For a
                // 50-byte body, bytes=0- and bytes=0-99 both give end 49.
                int end = m.group(2).isEmpty() ? body.length - 1 : Math.min(body.length - 1, Integer.parseInt(m.group(2)));
                // Content-Range then reads bytes 0-49/50, and the slice holds end - start + 1
                // bytes because both ends are inclusive.
                return response.setResponseCode(206)
                        .setHeader("Content-Range", "bytes " + start + "-" + end + "/" + body.length)
                        .setBody(new Buffer().write(body, start, end - start + 1));
            }
        });
        server.start();
        return server;
    }

    /**
     * Saves a one-page PDFBox document into memory; the viewer check at the end of the first test
     * expects exactly that one page.
     */
    private static byte[] pdf() throws Exception {
        try (PDDocument document = new PDDocument(); ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            document.addPage(new PDPage());
            document.save(out);
            return out.toByteArray();
        }
    }

    /**
     * Every saved file is looked up here, by the name the engine gave it.
     */
    private static File downloads() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
    }

    @Test
    public void pageDownloadIsSavedListedAndOpensInTheViewer() throws Exception {
        byte[] body = pdf();
        // Zero delay: this test waits only for completion, never for a running state.
        try (MockWebServer server = server(body, 0)) {
            String url = server.url("/files/report.pdf").toString();
            // The cookie is stored for the file's own URL, so the engine's request has to carry
            // it; the recorded request is checked below.
            CookieManager.getInstance().setCookie(url, "session=abc");
            // A one-element array lets the await lambda hand the tab's WebView back, since a
            // lambda can only capture an effectively final holder.
            WebView[] webView = new WebView[1];
            DefaultBrowserActivity window = window(server, webView);

            // The page starts a download, as a WebView calls its download listener.
            shadowOf(webView[0]).getDownloadListener().onDownloadStart(url, "agent/1", null, "application/pdf", body.length);
            // The name comes from the last segment of the URL's path.
            File file = new File(downloads(), "report.pdf");
            Screens.await("the saved file", file::exists);
            assertArrayEquals(body, Files.readAllBytes(file.toPath()));
            // The .bbpart partial file must be gone once the download completes.
            assertFalse(new File(downloads(), "report.pdf.bbpart").exists());
            // takeRequest returns recorded requests in arrival order; the header checks below need
            // the first one to be the engine's.
            RecordedRequest first = server.takeRequest();
            assertEquals("agent/1", first.getHeader("User-Agent"));
            assertEquals("session=abc", first.getHeader("Cookie"));
            // The engine starts DownloadService with startService; Robolectric only records that
            // intent, which is read back here.
            assertEquals(DownloadService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

            // The downloads screen lists it as complete; a tap opens it in the app's document viewer.
            DownloadsActivity screen = Robolectric.buildActivity(DownloadsActivity.class).setup().get();
            // The matching row is kept for the open call further down.
            DownloadItem[] row = new DownloadItem[1];
            Screens.await("the downloads row", () -> {
                List<?> rows = (List<?>) screen.modelState.getValue();
                row[0] = rows == null ? null : (DownloadItem) rows.stream()
                        .filter(r -> ((DownloadItem) r).record.fileName.equals("report.pdf")).findFirst().orElse(null);
                // modelState is null before the first load. The wait ends only when the report.pdf
                // row exists and is COMPLETE, not merely listed.
                return row[0] != null && row[0].status == DownloadStatus.COMPLETE;
            });
            // On the downloads page, a long-pressed entry gets the menu of its address (DownloadDialog).
            String page = "file:///data/downloads.html";
            // Reports the downloads page as started; the next wait checks that the presenter's
            // current tab took that URL.
            shadowOf(webView[0]).getWebViewClient().onPageStarted(webView[0], page, null);
            Screens.await("the downloads page", () -> page.equals(window.getPresenter().getCurrentTab().getUrl()));
            // The hit test result makes the touched point an anchor whose target is the download's
            // URL.
            shadowOf(webView[0]).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.SRC_ANCHOR_TYPE, url));
            long now = SystemClock.uptimeMillis();
            // Only ACTION_DOWN is sent, with no up event. Idling the main looper a full second
            // lets the long-press timeout elapse, so the menu opens.
            webView[0].dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // The dialog is found by the URL it shows, and its copy action is clicked.
            Screens.click(Screens.dialogShowing(url), app.getString(R.string.action_copy), false);
            Screens.await("the address copied", () -> url.equals(String.valueOf(app.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText())));
            // ActionHandler calls the screen's open method with the COMPLETE row captured above.
            new ActionHandler(1, screen, DownloadsActivity.class, "open", "open(Lunnamed/DownloadItem;)V", 0, (byte) 8).invoke(row[0]);
            Intent open = DocumentViewerJobsTest.startedActivity();
            assertEquals(DocumentViewerActivity.class.getName(), open.getComponent().getClassName());
            // The viewer receives a content: URI, not a file path.
            assertEquals("content", open.getData().getScheme());

            DocumentViewerActivity viewer = Robolectric.buildActivity(DocumentViewerActivity.class, open).setup().get();
            // The viewer loads asynchronously; contentState turns into a LoadedState once loading
            // is done.
            Screens.await("the PDF's pages", () -> viewer.contentState.getValue() instanceof LoadedState);
            PdfContent content = (PdfContent) ((LoadedState) viewer.contentState.getValue()).source;
            // One page, as pdf() wrote.
            assertEquals(1, content.handle.pageCount);
        }
    }

    @Test
    public void dataImageOfThePageIsSavedToDownloadsAndRegistered() throws Exception {
        // Built without an intent, so the window starts on its default page rather than on a
        // served one.
        DefaultBrowserActivity window = Robolectric.buildActivity(DefaultBrowserActivity.class).setup().get();
        WebView[] webView = new WebView[1];
        Screens.await("the first tab", () -> (webView[0] = FirstTab.findWebView(window.getWindow().getDecorView())) != null);

        // A 1x1 PNG as a page offers it for download (a data: URL, which OkHttp cannot fetch).
        String url = "data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==";
        // The length passed is simply the URL's own length.
        shadowOf(webView[0]).getDownloadListener().onDownloadStart(url, "agent/1", null, "image/png", url.length());
        List<ShadowContentResolver.InsertStatement> inserts = shadowOf(app.getContentResolver()).getInsertStatements();
        Screens.await("the Downloads entry", () -> !inserts.isEmpty());
        assertEquals(MediaStore.Downloads.EXTERNAL_CONTENT_URI, inserts.get(0).getUri());
        // A data: URL has no path to name the file by; the asserted name is data plus the .png
        // extension of its image/png type.
        assertEquals("data.png", inserts.get(0).getContentValues().getAsString("_display_name"));
        // The Downloads entry keeps the full data: URL as its download_uri.
        assertEquals(url, inserts.get(0).getContentValues().getAsString("download_uri"));
        // The image is written to a real file as well, not only registered.
        assertTrue(new File(downloads(), "data.png").length() > 0);
    }

    /** A WebView's sub-resource request, as WebView hands it to shouldInterceptRequest. */
    private static WebResourceRequest subRequest(String url) {
        // Only getUrl varies. The request is a GET for a sub-resource, with no redirect, gesture
        // or headers.
        return new WebResourceRequest() {
            @Override public Uri getUrl() { return Uri.parse(url); }
            @Override public boolean isForMainFrame() { return false; }
            @Override public boolean isRedirect() { return false; }
            @Override public boolean hasGesture() { return false; }
            @Override public String getMethod() { return "GET"; }
            @Override public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }

    /** A page's video stream (/show/, two segments) and a live one (/live/); a protected one (/drm/). */
    private static MockWebServer streams() throws Exception {
        MockWebServer server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Routing is by exact path. The master lists low.m3u8 and high.m3u8, but only
                // high.m3u8 is served (low falls to 404), so a stream download succeeds only by
                // choosing the variant with the higher BANDWIDTH.
                switch (request.getPath()) {
                    case "/show/master.m3u8":
                        return new MockResponse().setBody("#EXTM3U\n#EXT-X-STREAM-INF:BANDWIDTH=100000\nlow.m3u8\n"
                                + "#EXT-X-STREAM-INF:BANDWIDTH=900000\nhigh.m3u8\n");
                    case "/show/high.m3u8":
                        // Two 4-second segments and EXT-X-ENDLIST make a finished playlist.
                        return new MockResponse().setBody("#EXTM3U\n#EXTINF:4,\na.ts\n#EXTINF:4,\nb.ts\n#EXT-X-ENDLIST\n");
                    case "/show/a.ts":
                        return new MockResponse().setBody("AAAA");
                    case "/show/b.ts":
                        return new MockResponse().setBody("BBBB");
                    case "/live/index.m3u8":
                        // There is no EXT-X-ENDLIST, so the playlist is still open; the refusal
                        // test expects the live message for it.
                        return new MockResponse().setBody("#EXTM3U\n#EXTINF:4,\na.ts\n");
                    case "/drm/index.m3u8":
                        // An EXT-X-KEY with METHOD=SAMPLE-AES marks the segments as encrypted.
                        return new MockResponse().setBody("#EXTM3U\n#EXT-X-KEY:METHOD=SAMPLE-AES,URI=\"skd://k\"\n#EXTINF:4,\na.ts\n#EXT-X-ENDLIST\n");
                    // Any other path, such as /gone/index.m3u8, /show/low.m3u8 or /page.html,
                    // answers 404.
                    default:
                        return new MockResponse().setResponseCode(404);
                }
            }
        });
        server.start();
        return server;
    }

    private static DefaultBrowserActivity window(MockWebServer server, WebView[] webView) throws Exception {
        // The window opens on the served /page.html, so its first tab belongs to this server.
        Intent start = new Intent(Intent.ACTION_VIEW, Uri.parse(server.url("/page.html").toString()), RuntimeEnvironment.getApplication(), DefaultBrowserActivity.class);
        DefaultBrowserActivity window = Robolectric.buildActivity(DefaultBrowserActivity.class, start).setup().get();
        // The first tab's WebView is attached asynchronously; the lambda stores it in webView[0]
        // and returns true once it is found.
        Screens.await("the first tab", () -> (webView[0] = FirstTab.findWebView(window.getWindow().getDecorView())) != null);
        return window;
    }

    @Test
    public void mediaFoundOnThePagePlaysOrDownloadsItsStream() throws Exception {
        try (MockWebServer server = streams()) {
            WebView[] webView = new WebView[1];
            DefaultBrowserActivity window = window(server, webView);
            // The WebViewClient the tab installed, called directly as WebView would call it.
            WebViewClient client = shadowOf(webView[0]).getWebViewClient();
            String stream = server.url("/show/master.m3u8").toString();
            String clip = server.url("/clip.mp4").toString();
            // The stream is intercepted twice and a stylesheet once; the hub's list below holds
            // the stream only once and no stylesheet.
            client.shouldInterceptRequest(webView[0], subRequest(stream));
            client.shouldInterceptRequest(webView[0], subRequest(stream));
            client.shouldInterceptRequest(webView[0], subRequest(server.url("/style.css").toString()));

            // The window's Media entry asks the page for its media elements, then opens the hub.
            Screens.menu(window.getWindow().getDecorView(), "Media");
            // The Media entry runs a script that selects 'video, audio'; the wait ends once that
            // script has reached evaluateJavascript.
            Screens.await("the page's media script", () -> String.valueOf(shadowOf(webView[0]).getLastEvaluatedJavascript()).contains("'video, audio'"));
            // evaluateJavascript hands back a JSON value, so a string result arrives quoted; the
            // JSON list of [tag, src] pairs is therefore quoted once more. The blob: source does
            // not reach the hub's list, and the clip does.
            shadowOf(webView[0]).getLastEvaluatedJavascriptCallback().onReceiveValue(JSONObject.quote("[[\"VIDEO\",\"" + clip + "\"],[\"AUDIO\",\"blob:x\"]]"));
            // The hub is started for a result. Peeking waits for it without consuming it, and the
            // next line takes it.
            Screens.await("the hub", () -> shadowOf(window).peekNextStartedActivityForResult() != null);
            Intent toHub = shadowOf(window).getNextStartedActivityForResult().intent;
            // Intercepted streams come first, then the page's elements: [stream, clip].
            assertEquals(List.of(stream, clip), toHub.getStringArrayListExtra("media"));
            // The default is true, so this passes only if the extra is present and false.
            assertFalse(toHub.getBooleanExtra("incognito", true));

            MediaHubActivity hub = Robolectric.buildActivity(MediaHubActivity.class, toHub).setup().get();
            Screens.await(() -> Screens.texts(hub).contains(clip));
            Screens.click(hub.getWindow().getDecorView(), hub.getString(R.string.media_play), false);
            assertEquals(Uri.parse(stream), shadowOf(hub).getNextStartedActivity().getData());
            // Download starts nothing from the hub; it finishes the hub with a result meant for
            // the window.
            Screens.click(hub.getWindow().getDecorView(), hub.getString(R.string.media_download), false);
            assertTrue(hub.isFinishing());
            // Robolectric does not deliver that result on its own, so it is handed to the window,
            // which then starts the stream's download.
            shadowOf(window).receiveResult(toHub, shadowOf(hub).getResultCode(), shadowOf(hub).getResultIntent());

            // The stream's best variant, its segments in order, saved as a transport stream.
            DownloadManager2 engine = (DownloadManager2) AnimatorUtils.getAppComponent(app).pushProvider.get();
            // The file name is the master playlist's with .ts. getStatus is called only after the
            // null check in the same condition.
            Screens.await("the stream's download", () -> named(engine, "master.ts") != null && named(engine, "master.ts").getStatus() == TransferState.FINISHED);
            // AAAA then BBBB: the high variant's segments, joined in playlist order.
            assertEquals("AAAABBBB", new String(Files.readAllBytes(new File(downloads(), "master.ts").toPath())));
        }
    }

    private static void awaitMessage(AutomationViewModel presenter, String message) throws InterruptedException {
        // Succeeds only when the presenter's current ephemeral state carries exactly this message;
        // a null ephemeral means nothing is shown yet.
        Screens.await(message, () -> {
            EphemeralState shown = presenter.getStateFlow().getValue().ephemeral;
            return shown != null && message.equals(shown.getMessage());
        });
    }

    @Test
    public void liveProtectedMissingAndStoreRestrictedMediaAreRefusedWithTheirReason() throws Exception {
        try (MockWebServer server = streams()) {
            DefaultBrowserActivity window = window(server, new WebView[1]);
            AutomationViewModel presenter = window.getPresenter();
            // Each case pairs a stream path with the refusal text expected for it: an open
            // playlist, an encrypted playlist and a 404.
            String[][] cases = {
                    {"/live/index.m3u8", window.getString(R.string.media_download_live)},
                    {"/drm/index.m3u8", window.getString(R.string.media_download_drm)},
                    {"/gone/index.m3u8", window.getString(R.string.media_download_failed)},
            };
            // Each case waits for its own message before the next is launched, and the three
            // messages differ, so one case's message cannot end another case's wait.
            for (String[] refused : cases) {
                // The click is launched on the presenter directly, without the hub.
                presenter.launchTask(new MediaDownloadClick(new MediaSet(server.url(refused[0]).toString(), MediaType.STREAM)));
                awaitMessage(presenter, refused[1]);
            }
            // Installed from the Play Store, video-site media is refused before anything is fetched.
            Field analytics = AutomationViewModel.class.getDeclaredField("analytics");
            // analytics is private, so reflection replaces it with a TransitionFlags for this
            // package whose second argument is true.
            analytics.setAccessible(true);
            analytics.set(presenter, new TransitionFlags(app.getPackageName(), true));
            // No local server answers this host, so a fetch would end in the failed message; only
            // an early refusal yields the restricted one.
            presenter.launchTask(new MediaDownloadClick(new MediaSet("https://rr1.googlevideo.com/videoplayback.mp4", MediaType.VIDEO)));
            awaitMessage(presenter, window.getString(R.string.media_download_restricted));
        }
    }

    @Test
    public void runningDownloadsShowTheProgressNotification() throws Exception {
        // 4096 zero bytes with a 1.5 s body delay per response, so the download is still running
        // when the service is started below.
        byte[] body = new byte[4096];
        try (MockWebServer server = server(body, 1500)) {
            String url = server.url("/big.bin").toString();
            DownloadManager2 engine = (DownloadManager2) AnimatorUtils.getAppComponent(app).pushProvider.get();
            // The request carries the known length of 4096.
            enqueue(engine, new DownloadRequest2(url, null, null, null, body.length));
            // Robolectric records the service start but runs no service. The test therefore builds
            // DownloadService from the recorded intent and delivers one start command.
            Intent started = shadowOf(app).getNextStartedService();
            ServiceController<DownloadService> service = Robolectric.buildService(DownloadService.class, started).create().startCommand(0, 1);
            // The last notification passed to startForeground.
            Notification notification = shadowOf(service.get()).getLastForegroundNotification();
            assertNotNull(notification);
            assertEquals("downloads", notification.getChannelId());
            // With one download running, the title is its file name; with three, the later test
            // expects a count instead.
            assertEquals("big.bin", notification.extras.getString(Notification.EXTRA_TITLE));
            // Tapping the notification opens the downloads screen.
            Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
            assertEquals(DownloadsActivity.class.getName(), tap.getComponent().getClassName());
            Screens.await("the download's end", () -> new File(downloads(), "big.bin").exists());
            service.destroy();
        }
    }

    /** The engine's enqueue, run to its return as the window's download listener runs it. */
    private static void enqueue(DownloadManager2 engine, DownloadRequest2 request) throws InterruptedException {
        // runBlocking called from Java: the lambda receives the scope and the continuation and
        // passes the continuation to the suspend enqueue. The call blocks until enqueue returns,
        // which need not be when the download ends.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> engine.enqueue(request, (Continuation<? super kotlin.Unit>) cont));
    }

    private static DownloadInfo named(DownloadManager2 engine, String name) {
        // Scans the engine's current snapshot on each call, so an await sees newer states; returns
        // null while the download is not yet listed.
        for (DownloadInfo info : engine.downloadsSnapshot.getValue()) {
            if (info.getName().equals(name)) {
                return info;
            }
        }
        return null;
    }

    @Test
    public void takenNamesGetANumberAndClientErrorsFail() throws Exception {
        // Both paths serve these same 4 bytes.
        byte[] body = "same".getBytes();
        try (MockWebServer server = server(body, 0)) {
            DownloadManager2 engine = (DownloadManager2) AnimatorUtils.getAppComponent(app).pushProvider.get();
            // Two URLs both end in clip.txt, so one of the saved files has to take the name clip
            // (1).txt.
            for (String path : new String[] {"/a/clip.txt", "/b/clip.txt"}) {
                // A length of -1 means the size is unknown at enqueue time.
                DownloadRequest2 request = new DownloadRequest2(server.url(path).toString(), null, null, null, -1);
                enqueue(engine, request);
            }
            Screens.await("both files", () -> new File(downloads(), "clip (1).txt").exists() && new File(downloads(), "clip.txt").exists());
            // Their size, unknown when enqueued, is the probed one once they are finished.
            Screens.await("both finished", () -> named(engine, "clip (1).txt") != null && named(engine, "clip (1).txt").getStatus() == TransferState.FINISHED);
            // The probed length, 4, replaces the -1 given at enqueue.
            assertEquals(body.length, named(engine, "clip (1).txt").getLength());

            DownloadRequest2 missing = new DownloadRequest2(server.url("/missing.txt").toString(), null, null, null, -1);
            // From here on, every request answers 404.
            server.setDispatcher(new Dispatcher() {
                @Override
                public MockResponse dispatch(RecordedRequest request) {
                    return new MockResponse().setResponseCode(404);
                }
            });
            enqueue(engine, missing);
            Screens.await("the failure", () -> named(engine, "missing.txt") != null && named(engine, "missing.txt").getStatus() == TransferState.FAILED);
            // A failed download leaves no file under its name.
            assertFalse(new File(downloads(), "missing.txt").exists());
        }
    }

    @Test
    public void theDownloadsScreenDeletesAFileAndRemovesARow() throws Exception {
        // Each file holds the 4 bytes of kept.
        try (MockWebServer server = server("kept".getBytes(), 0)) {
            DownloadManager2 engine = (DownloadManager2) AnimatorUtils.getAppComponent(app).pushProvider.get();
            for (String name : new String[] {"/old.txt", "/listed.txt"}) {
                DownloadRequest2 request = new DownloadRequest2(server.url(name).toString(), null, null, null, -1);
                enqueue(engine, request);
            }
            File old = new File(downloads(), "old.txt");
            File listed = new File(downloads(), "listed.txt");
            Screens.await("the files", () -> old.exists() && listed.exists());

            DownloadsActivity screen = Robolectric.buildActivity(DownloadsActivity.class).setup().get();
            // Two rows, one per file; the list is null until it is loaded.
            Screens.await("the rows", () -> screen.modelState.getValue() != null && ((List<?>) screen.modelState.getValue()).size() == 2);
            for (Object row : (List<?>) screen.modelState.getValue()) {
                DownloadItem item = (DownloadItem) row;
                // Mode 1 for old.txt and 0 for listed.txt. The checks below show that 1 deletes
                // the file and 0 only removes the row.
                byte mode = item.record.fileName.equals("old.txt") ? (byte) 1 : (byte) 0;
                // DeleteDownloadCoroutine is a suspend function, called through runBlocking one
                // row at a time.
                BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> DeleteDownloadCoroutineKt.DeleteDownloadCoroutine(screen, item, mode, cont));
            }
            // This toast comes from deleting old.txt.
            assertEquals("File deleted", ShadowToast.getTextOfLatestToast());
            assertFalse(old.exists());
            assertTrue(listed.exists());
            // Both rows are gone, whatever their mode.
            assertEquals(List.of(), screen.modelState.getValue());
        }
    }

    @Test
    public void theDownloadsScreenOpensMediaInThePlayerOtherFilesInAnotherAppAndSaysWhenTheFileIsGone() throws Exception {
        try (MockWebServer server = server("data".getBytes(), 0)) {
            DownloadManager2 engine = (DownloadManager2) AnimatorUtils.getAppComponent(app).pushProvider.get();
            // An audio file and a file of unknown type, which open handles differently.
            for (String name : new String[] {"/song.mp3", "/setup.bin"}) {
                DownloadRequest2 request = new DownloadRequest2(server.url(name).toString(), null, null, null, -1);
                enqueue(engine, request);
            }
            DownloadsActivity screen = Robolectric.buildActivity(DownloadsActivity.class).setup().get();
            // The map is rebuilt on every poll, so only rows that are COMPLETE at the same moment
            // count.
            Map<String, DownloadItem> rows = new HashMap<>();
            Screens.await("both rows complete", () -> {
                List<?> list = (List<?>) screen.modelState.getValue();
                rows.clear();
                for (Object row : list == null ? List.of() : list) {
                    DownloadItem item = (DownloadItem) row;
                    if (item.status == DownloadStatus.COMPLETE) rows.put(item.record.fileName, item);
                }
                return rows.size() == 2;
            });
            // One handler, reused for the three opens below.
            ActionHandler open = new ActionHandler(1, screen, DownloadsActivity.class, "open", "open(Lunnamed/DownloadItem;)V", 0, (byte) 8);

            // A media file opens in the app's own player through a content: URI.
            open.invoke(rows.get("song.mp3"));
            Intent player = shadowOf(screen).getNextStartedActivity();
            assertEquals(PlayerActivity.class.getName(), player.getComponent().getClassName());
            assertEquals("content", player.getData().getScheme());

            // Any other file goes to an implicit ACTION_VIEW with no component, left for the
            // system to resolve, with read permission on the URI.
            open.invoke(rows.get("setup.bin"));
            Intent other = shadowOf(screen).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, other.getAction());
            assertNull(other.getComponent());
            assertTrue((other.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

            // The row stays listed but its file is deleted; open then starts nothing and shows the
            // failure toast.
            assertTrue(new File(downloads(), "setup.bin").delete());
            open.invoke(rows.get("setup.bin"));
            assertNull(shadowOf(screen).getNextStartedActivity());
            assertEquals(screen.getString(R.string.message_open_download_fail), ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void wifiOnlyDownloadsWaitWhileTheNetworkIsMetered() throws Exception {
        try (MockWebServer server = server("later".getBytes(), 0)) {
            // The settings come from bookmarkProvider, and the wifi-only flag is set through its
            // suspend setter before anything is enqueued.
            BrowserSettings settings = (BrowserSettings) AnimatorUtils.getAppComponent(app).bookmarkProvider.get();
            BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> settings.getWifiOnly().set(true, (Continuation<? super kotlin.Unit>) cont));
            DownloadManager2 engine = (DownloadManager2) AnimatorUtils.getAppComponent(app).pushProvider.get();
            // The system reports the default network as metered, then as Wi-Fi (not metered).
            ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
            // A new capabilities object has no NOT_METERED capability, which is what makes the
            // network metered here.
            NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
            // Every callback the app registered is called directly, as the system would call it.
            for (ConnectivityManager.NetworkCallback callback : shadowOf(connectivity).getNetworkCallbacks()) {
                callback.onCapabilitiesChanged(ShadowNetwork.newInstance(1), capabilities);
            }
            DownloadRequest2 request = new DownloadRequest2(server.url("/later.txt").toString(), null, null, null, -1);
            enqueue(engine, request);
            Screens.await("waiting for Wi-Fi", () -> named(engine, "later.txt") != null && named(engine, "later.txt").getStatus() == TransferState.WAITING_FOR_WIFI);
            // No request reached the server while the download waited.
            assertEquals(0, server.getRequestCount());

            // The same capabilities object gains NOT_METERED and is sent again, which lets the
            // waiting download start.
            shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_NOT_METERED);
            for (ConnectivityManager.NetworkCallback callback : shadowOf(connectivity).getNetworkCallbacks()) {
                callback.onCapabilitiesChanged(ShadowNetwork.newInstance(1), capabilities);
            }
            Screens.await("the download on Wi-Fi", () -> new File(downloads(), "later.txt").exists());
        }
    }

    @Test
    public void atMostThreeRunAtOnceAndTheNotificationCountsThem() throws Exception {
        // 256-byte files with a 1.5 s delay keep the first three busy while the fourth is
        // enqueued.
        byte[] body = new byte[256];
        try (MockWebServer server = server(body, 1500)) {
            DownloadManager2 engine = (DownloadManager2) AnimatorUtils.getAppComponent(app).pushProvider.get();
            for (String name : new String[] {"/1.bin", "/2.bin", "/3.bin", "/4.bin"}) {
                DownloadRequest2 request = new DownloadRequest2(server.url(name).toString(), null, null, null, body.length);
                enqueue(engine, request);
            }
            // Checked right after the blocking enqueues: the downloads run at once, and the fourth
            // stays QUEUED behind the limit of three.
            assertEquals(TransferState.RUNNING, named(engine, "1.bin").getStatus());
            assertEquals(TransferState.RUNNING, named(engine, "3.bin").getStatus());
            assertEquals(TransferState.QUEUED, named(engine, "4.bin").getStatus());
            ServiceController<DownloadService> service = Robolectric.buildService(DownloadService.class, shadowOf(app).getNextStartedService())
                    .create().startCommand(0, 1);
            // With several running, the title counts them instead of naming a file.
            assertEquals("3 downloads", shadowOf(service.get()).getLastForegroundNotification().extras.getString(Notification.EXTRA_TITLE));
            // The fourth starts only once a slot frees up; waiting for 4.bin and 1.bin covers both
            // the queued download and a running one.
            Screens.await("all four", () -> new File(downloads(), "4.bin").exists() && new File(downloads(), "1.bin").exists());
            service.destroy();
        }
    }

    /** The requested ranges' starts and ends (inclusive) of the next count requests. */
    private static long[][] ranges(MockWebServer server, int count) throws Exception {
        // Each takeRequest call consumes one recorded request, in arrival order, waiting up to 5
        // s.
        long[][] out = new long[count][];
        for (int i = 0; i < count; i++) {
            Matcher m = Pattern.compile("bytes=(\\d+)-(\\d+)").matcher(String.valueOf(server.takeRequest(5, TimeUnit.SECONDS).getHeader("Range")));
            // A missing or open-ended Range gives {0, -1}, whose size end - start + 1 is 0, so
            // such a request adds nothing to a sum.
            out[i] = m.matches() ? new long[] {Long.parseLong(m.group(1)), Long.parseLong(m.group(2))} : new long[] {0, -1};
        }
        return out;
    }

    @Test
    public void theDownloadsScreenPausesResumesAndRetries() throws Exception {
        // 100 KB of seeded random bytes, so a resumed file with wrongly joined ranges would fail
        // the comparison.
        byte[] body = new byte[100 * 1024];
        new java.util.Random(7).nextBytes(body);
        // Flipped later to make /late.bin servable; held in an array so the dispatcher sees the
        // change.
        boolean[] lateServed = new boolean[1];
        try (MockWebServer server = server(body, 0)) {
            // Slowly (5 KB/s a connection), so that the download still runs when the screen shows it;
            // /late.bin is missing (404) until lateServed.
            Dispatcher ranged = server.getDispatcher();
            server.setDispatcher(new Dispatcher() {
                @Override
                public MockResponse dispatch(RecordedRequest request) throws InterruptedException {
                    if (request.getPath().equals("/late.bin") && !lateServed[0]) {
                        return new MockResponse().setResponseCode(404);
                    }
                    // Throttled to 256 bytes every 50 ms, which is 5120 bytes per second; one
                    // connection alone would need 20 s for the 102400 bytes.
                    return ranged.dispatch(request).throttleBody(256, 50, TimeUnit.MILLISECONDS);
                }
            });
            DownloadsActivity screen = Robolectric.buildActivity(DownloadsActivity.class).setup().get();
            android.view.View window = screen.getWindow().getDecorView();
            DownloadManager2 engine = (DownloadManager2) AnimatorUtils.getAppComponent(app).pushProvider.get();
            DownloadRequest2 slow = new DownloadRequest2(server.url("/slow.bin").toString(), null, null, null, body.length);
            enqueue(engine, slow);
            // The Pause button appears only while the row runs.
            Screens.await("the running download's pause", () -> Screens.shows(window, "Pause"));
            Screens.click(window, "Pause", false);
            // The row's status line (ComposeSwitchLambda 4) is the size, then the state.
            Screens.await("the paused row", () -> Screens.shows(window, "Resume") && Screens.texts(window).stream().anyMatch(text -> text.endsWith(" \u00b7 Paused")));
            // The engine reports PAUSED, and no file exists yet under the final name.
            assertEquals(TransferState.PAUSED, named(engine, "slow.bin").getStatus());
            assertFalse(new File(downloads(), "slow.bin").exists());
            // Requests recorded so far, before the resume.
            int beforeResume = server.getRequestCount();

            Screens.click(window, "Resume", false);
            File file = new File(downloads(), "slow.bin");
            Screens.await("the resumed file", file::exists);
            // The resumed file matches the body byte for byte.
            assertArrayEquals(body, Files.readAllBytes(file.toPath()));
            // Resumed where each range stopped: the requests after the pause ask for less than the whole file.
            ranges(server, beforeResume);
            // The first beforeResume requests were drained just above. The rest are the resumed
            // ones, whose inclusive range sizes are summed here.
            long asked = 0;
            for (long[] range : ranges(server, server.getRequestCount() - beforeResume)) {
                asked += range[1] - range[0] + 1;
            }
            // More than 0 and fewer than 102400 bytes: the resumed requests skipped what had
            // arrived before the pause.
            assertTrue(asked > 0 && asked < body.length);

            // A download that failed (404) is retried from its row once the server has the file.
            DownloadRequest2 late = new DownloadRequest2(server.url("/late.bin").toString(), null, null, null, -1);
            // Fails with 404 while lateServed is false.
            enqueue(engine, late);
            Screens.await("the failed download's retry", () -> Screens.shows(window, "Retry"));
            // The file becomes available only after the row shows Retry, so the retry has to fetch
            // it anew.
            lateServed[0] = true;
            Screens.click(window, "Retry", false);
            Screens.await("the retried file", () -> new File(downloads(), "late.bin").exists());

            // A row's remove takes it off the list.
            // Once both are complete, so that the click removes a finished row.
            Screens.await("both rows", () -> ((List<?>) screen.modelState.getValue()).stream().filter(row -> ((DownloadItem) row).status == DownloadStatus.COMPLETE).count() == 2);
            Screens.click(window, "Remove", false);
            // One row removed, one left.
            Screens.await("one row left", () -> ((List<?>) screen.modelState.getValue()).size() == 1);
        }
    }
}
