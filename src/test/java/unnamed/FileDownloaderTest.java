/*
 * Exercises FileDownloader against MockWebServer. One test probes a 12-byte file, splits it into
 * three ranged segments and fetches them into a part file while the server refuses one range once.
 * The other checks that a 404 ends a fetch at once. Kotlin suspend functions are called from Java
 * by passing them the continuation that runBlocking gives its block, so each call is finished
 * before the asserts after it.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileDownloaderTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** Serves body in byte ranges; the first request for a range starting at 4 gets a 503. */
    private static MockWebServer rangeServer(byte[] body, AtomicLong failures) throws Exception {
        MockWebServer server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // A request without a Range header turns into the string "null" through
                // String.valueOf, which fails the pattern, so it gets the whole body with the
                // default 200.
                Matcher m = Pattern.compile("bytes=(\\d+)-(\\d*)").matcher(String.valueOf(request.getHeader("Range")));
                if (!m.matches()) {
                    return new MockResponse().setBody(new Buffer().write(body));
                }
                int start = Integer.parseInt(m.group(1));
                // An open range such as "bytes=8-" runs to the last byte: with 12 bytes, end
                // becomes 11.
                int end = m.group(2).isEmpty() ? body.length - 1 : Integer.parseInt(m.group(2));
                // getAndIncrement runs for every request that starts at 4, so failures ends up
                // counting those requests; only the first of them sees the 503.
                if (start == 4 && failures.getAndIncrement() == 0) {
                    return new MockResponse().setResponseCode(503);
                }
                // For "bytes=4-7" this answers 206 with Content-Range "bytes 4-7/12" and the four
                // bytes "4567".
                return new MockResponse().setResponseCode(206)
                        .setHeader("Content-Range", "bytes " + start + "-" + end + "/" + body.length)
                        .setBody(new Buffer().write(body, start, end - start + 1));
            }
        });
        server.start();
        return server;
    }

    @Test
    public void rangedSegmentsAreFetchedInPartsWithRetriesAndHeaders() throws Exception {
        byte[] body = "0123456789ab".getBytes();
        AtomicLong failures = new AtomicLong();
        try (MockWebServer server = rangeServer(body, failures)) {
            String url = server.url("/file.bin").toString();
            FileDownloader downloader = new FileDownloader(new OkHttpClient(), new Headers.Builder().add("User-Agent", "agent").build());
            DownloadProbe probe = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                    (scope, cont) -> downloader.probe(url, (Continuation<? super DownloadProbe>) cont));
            assertEquals(new DownloadProbe(12, true), probe);

            // With 12 bytes in three segments, the third one's step is expected to be 8, that is 2
            // × 12 / 3.
            List<RateLimiter> segments = RateLimiter.TIMER_SOURCE.split(3, probe.getContentLength(), probe.getAcceptsRanges());
            assertEquals(8L, segments.get(2).step);
            File part = tmp.newFile("file.bin.bbpart");
            AtomicLong counted = new AtomicLong();
            BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> downloader.fetchAll(url, part, segments, true,
                    bytes -> { counted.addAndGet(bytes); return Unit.INSTANCE; }, (Continuation<? super Unit>) cont));

            assertArrayEquals(body, Files.readAllBytes(part.toPath()));
            // Exactly twelve bytes, so the refused attempt added nothing to the progress total.
            assertEquals(12L, counted.get());
            // Two requests started at 4: the refused one and its retry.
            assertEquals(2L, failures.get());
            assertTrue(segments.get(1).isExceeded());
            // takeRequest returns requests in arrival order, so this is the probe's request, which
            // carries the default headers given to the downloader.
            RecordedRequest first = server.takeRequest();
            assertEquals("agent", first.getHeader("User-Agent"));
            // "identity" keeps OkHttp from asking for gzip on its own, so the lengths and byte
            // ranges refer to the raw file bytes.
            assertEquals("identity", first.getHeader("Accept-Encoding"));
        }
    }

    @Test
    public void clientErrorsFailAtOnce() throws Exception {
        try (MockWebServer server = new MockWebServer()) {
            server.enqueue(new MockResponse().setResponseCode(404));
            FileDownloader downloader = new FileDownloader(new OkHttpClient(), new Headers.Builder().build());
            File file = tmp.newFile("x");
            try {
                BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> downloader.fetchWithRetry(server.url("/x").toString(),
                        file, new RateLimiter(0, -1), false, bytes -> Unit.INSTANCE, (Continuation<? super Unit>) cont));
                // AssertionError is an Error, not an Exception, so the catch below lets it through
                // and the test fails.
                throw new AssertionError("no failure");
            } catch (Exception e) {
                // Any other exception type fails this cast, which also fails the test.
                assertEquals(404, ((HttpStatusException) e).statusCode);
            }
            // One request only: the 404 is not retried, unlike the 503 above.
            assertEquals(1, server.getRequestCount());
        }
    }
}
