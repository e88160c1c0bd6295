/*
 * Tests the HLS downloader against a scripted mock server. The master playlist offers two
 * variants; the chosen one's media playlist mixes an init map, an AES-128 segment and two byte
 * ranges of one file. The download must decrypt and join them into one file, then resume from a
 * given segment and byte offset. A second test feeds parsePlaylist and bestVariant playlists that
 * must be refused and checks the reason each yields.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;
import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import kotlin.Pair;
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

public class HlsDownloaderTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Sixteen ASCII bytes, so an AES-128 key; the server hands out the same bytes at /key.bin, so
     * the downloader decrypts with the key the test encrypted with.
     */
    private static final byte[] KEY = "0123456789abcdef".getBytes(StandardCharsets.US_ASCII);

    /**
     * Encrypts as an HLS AES-128 segment with no IV attribute: the IV is the media sequence number
     * as a 16-byte big-endian value. Only the last byte is set, so sequence must be below 256.
     * PKCS5 padding turns the 4-byte text into one 16-byte block.
     */
    private static byte[] encrypt(String text, int sequence) throws Exception {
        byte[] iv = new byte[16];
        iv[15] = (byte) sequence;
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(iv));
        return cipher.doFinal(text.getBytes(StandardCharsets.US_ASCII));
    }

    private static MockWebServer server() throws Exception {
        // seg0 is the first segment after MEDIA-SEQUENCE:7, so its IV uses 7; a different IV would
        // not yield AAAA.
        byte[] segment0 = encrypt("AAAA", 7);
        MockWebServer server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                switch (request.getPath()) {
                    case "/master.m3u8":
                        // Two variants; the test expects the 900000-bandwidth one, listed second,
                        // to be chosen.
                        return new MockResponse().setBody("#EXTM3U\n#EXT-X-STREAM-INF:BANDWIDTH=100000\nlow/index.m3u8\n"
                                + "#EXT-X-STREAM-INF:BANDWIDTH=900000,CODECS=\"avc1,mp4a\"\nhigh/index.m3u8\n");
                    case "/high/index.m3u8":
                        // Paths are relative to /high/, except the key's absolute /key.bin. The
                        // second byte range has no offset, so it starts where the previous range
                        // of all.bin ended: 2 + 3 = 5.
                        return new MockResponse().setBody("#EXTM3U\n#EXT-X-MEDIA-SEQUENCE:7\n#EXT-X-MAP:URI=\"init.mp4\"\n"
                                + "#EXT-X-KEY:METHOD=AES-128,URI=\"/key.bin\"\n#EXTINF:4,\nseg0.bin\n#EXT-X-KEY:METHOD=NONE\n"
                                + "#EXT-X-BYTERANGE:3@2\n#EXTINF:4,\nall.bin\n#EXT-X-BYTERANGE:2\n#EXTINF:4,\nall.bin\n#EXT-X-ENDLIST\n");
                    case "/high/init.mp4":
                        return new MockResponse().setBody("INIT");
                    case "/key.bin":
                        return new MockResponse().setBody(new Buffer().write(KEY));
                    case "/high/seg0.bin":
                        return new MockResponse().setBody(new Buffer().write(segment0));
                    // Serves a Range header of the form bytes=start-end, inclusive; 6 skips the
                    // bytes= prefix. 3@2 asks bytes=2-4 and gets BBB; the following 2-byte range
                    // asks bytes=5-6 and gets yy.
                    case "/high/all.bin": {
                        String range = request.getHeader("Range");
                        int start = Integer.parseInt(range.substring(6, range.indexOf('-')));
                        int end = Integer.parseInt(range.substring(range.indexOf('-') + 1));
                        return new MockResponse().setResponseCode(206).setBody("xxBBByy".substring(start, end + 1));
                    }
                    default:
                        return new MockResponse().setResponseCode(404);
                }
            }
        });
        server.start();
        return server;
    }

    @Test
    public void bestVariantIsDecryptedByteRangedAndResumed() throws Exception {
        try (MockWebServer server = server()) {
            HlsDownloader downloader = new HlsDownloader(new OkHttpClient(), new Headers.Builder().build());
            Pair<String, PageSet> loaded = downloader.loadPlaylist(server.url("/master.m3u8").toString());
            // The media playlist URL, resolved against the master's.
            assertEquals(server.url("/high/index.m3u8").toString(), loaded.getFirst());
            PageSet playlist = loaded.getSecond();
            // Three media segments; the EXT-X-MAP init is not counted among them.
            assertEquals(3, playlist.getSegments().size());

            File file = tmp.newFile("video.mp4.bbpart");
            AtomicLong bytes = new AtomicLong();
            AtomicReference<String> last = new AtomicReference<>();
            // Starts at segment 0 and offset 0. The first callback gets a segment index and a
            // length, and only the last pair is kept; the second gets byte counts, which are
            // summed.
            BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> downloader.download(playlist, file, 0, 0L,
                    (index, length) -> { last.set(index + "@" + length); return Unit.INSTANCE; },
                    count -> { bytes.addAndGet(count); return Unit.INSTANCE; }, (Continuation<? super Unit>) cont));
            // INIT from the map, then AAAA decrypted from 16 bytes, then BBB and yy: 13 bytes.
            assertEquals("INITAAAABBByy", new String(Files.readAllBytes(file.toPath()), StandardCharsets.US_ASCII));
            // After the last of the three segments the file holds 13 bytes.
            assertEquals("3@13", last.get());
            // 9 of the 13 written bytes pass through the count callback.
            assertEquals(9L, bytes.get());

            // A restart after two segments keeps the first 11 bytes and drops what follows them.
            Files.write(file.toPath(), "INITAAAABBBjunk".getBytes(StandardCharsets.US_ASCII));
            // Start index 2 and offset 11 = 4 (INIT) + 4 (AAAA) + 3 (BBB), the length after
            // segments 0 and 1; the result must equal the full run's.
            BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> downloader.download(playlist, file, 2, 11L,
                    (index, length) -> Unit.INSTANCE, count -> Unit.INSTANCE, (Continuation<? super Unit>) cont));
            assertEquals("INITAAAABBByy", new String(Files.readAllBytes(file.toPath()), StandardCharsets.US_ASCII));
        }
    }

    /**
     * Returns the reason of the MediaDownloadException that parsePlaylist throws. The
     * AssertionError on acceptance is no IOException, so the catch lets it through and the test
     * fails.
     */
    private static MediaDownloadException.Reason refusal(String playlist) {
        try {
            HlsDownloader.parsePlaylist("http://localhost/a.m3u8", playlist);
            throw new AssertionError("accepted");
        } catch (java.io.IOException e) {
            return ((MediaDownloadException) e).getReason();
        }
    }

    @Test
    public void liveDrmAndEmptyPlaylistsAreRefused() {
        // No EXT-X-ENDLIST, so the playlist counts as live.
        assertEquals(MediaDownloadException.Reason.LIVE, refusal("#EXTM3U\n#EXTINF:4,\na.ts\n"));
        // A SAMPLE-AES key gives DRM even though ENDLIST is present.
        assertEquals(MediaDownloadException.Reason.DRM,
                refusal("#EXTM3U\n#EXT-X-KEY:METHOD=SAMPLE-AES,URI=\"skd://k\"\n#EXTINF:4,\na.ts\n#EXT-X-ENDLIST\n"));
        // ENDLIST with no segment at all gives EMPTY.
        assertEquals(MediaDownloadException.Reason.EMPTY, refusal("#EXTM3U\n#EXT-X-ENDLIST\n"));
        // A media playlist has no variant, so bestVariant gives null instead of throwing.
        assertTrue(HlsDownloader.bestVariant("http://localhost/a.m3u8", "#EXTM3U\n#EXTINF:4,\na.ts\n") == null);
    }
}
