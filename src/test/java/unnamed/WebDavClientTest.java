/*
 * Runs WebDavClient against a MockWebServer whose five queued responses are used in the order the
 * client sends requests: a validation that probes the sync folder and then creates it, two reads
 * of the sync file, and a conditional write. Each suspend call is run to completion through
 * runBlocking. The checks cover the request line, the Basic authorization header, what readFile
 * returns for a 404 and for a reply with an ETag, and a 412 coming back as an HttpException with
 * that status.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import okhttp3.ConnectionPool;
import okhttp3.Request;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;

public class WebDavClientTest {
    /**
     * Blocks the test thread until the coroutine block finishes and returns its result or rethrows
     * what it threw; the raw Function2 lets each lambda cast its continuation for the suspend
     * methods.
     */
    private static Object run(Function2 block) throws InterruptedException {
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, block);
    }

    @Test
    public void syncFolderIsMadeAndTheFileReadAndWrittenWithTheAccount() throws Exception {
        try (MockWebServer server = new MockWebServer()) {
            // Queued responses are served first in, first out, so this order must match the calls
            // below: PROPFIND 404, MKCOL 201, GET 404, GET with body and tag, PUT 412.
            server.enqueue(new MockResponse().setResponseCode(404));
            server.enqueue(new MockResponse().setResponseCode(201));
            server.enqueue(new MockResponse().setResponseCode(404));
            server.enqueue(new MockResponse().setBody("sealed").setHeader("ETag", "\"v1\""));
            server.enqueue(new MockResponse().setResponseCode(412));
            server.start();
            AppDispatchers dispatchers = new AppDispatchers(Dispatchers.getIO(), Dispatchers.getIO(), Dispatchers.getIO());
            WebDavClient client = new WebDavClient(new Releasable(new ScopeWrapper(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO())),
                    dispatchers, new ConnectionPool()), dispatchers);
            Credentials account = new Credentials(server.url("/dav/").toString(), "ann", "secret");
            String file = WebDavClient.Companion.urlFor(account, "B-Browser/bookmarks.bbsync");

            run((scope, cont) -> client.validate(account, (Continuation) cont));
            RecordedRequest propfind = server.takeRequest();
            // The folder probed is the account's /dav/ base plus B-Browser/, the same directory
            // urlFor puts the sync file under.
            assertEquals("PROPFIND /dav/B-Browser/ HTTP/1.1", propfind.getRequestLine());
            assertEquals(okhttp3.Credentials.basic("ann", "secret"), propfind.getHeader("Authorization"));
            assertEquals("MKCOL", server.takeRequest().getMethod());

            // No file yet, then the file with its tag.
            assertNull(run((scope, cont) -> client.execute(new Request.Builder().url(file).get(), account, client::readFile, (Continuation) cont)));
            RemoteFile remote = (RemoteFile) run((scope, cont) -> client.execute(new Request.Builder().url(file).get(), account, client::readFile, (Continuation) cont));
            assertArrayEquals("sealed".getBytes(), remote.data);
            assertEquals("\"v1\"", remote.entityTag);

            // A write that lost the race with another device is refused with its status.
            try {
                run((scope, cont) -> client.execute(new Request.Builder().url(file).header("If-Match", remote.entityTag)
                        .put(okhttp3.RequestBody.create(new byte[]{1}, WebDavClient.OCTET_STREAM)), account, response -> {
                    client.checkUpload(response);
                    return kotlin.Unit.INSTANCE;
                }, (Continuation) cont));
                fail();
            } catch (Exception e) {
                // fail() throws an AssertionError, which this Exception catch does not take, so
                // reaching it fails the test; the cast fails for any other exception type.
                assertEquals(412, ((HttpException) e).code);
            }
        }
    }
}
