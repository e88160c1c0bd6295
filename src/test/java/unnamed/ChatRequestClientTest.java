/*
 * Drives ChatRequestClient against a local MockWebServer that replays four queued responses in
 * order, so each sendRequest call takes the next one: a stream of chat-completion deltas, a stream
 * of typed message events, a 401 error, and a stream whose only event carries a refusal stop
 * reason. Each returned Flow is collected into a list, and the recorded request is read back to
 * check the path, the key header and the JSON body the client built. The two failure cases expect
 * collection to throw AiProviderException carrying the server's message or the stop reason.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;
import okhttp3.ConnectionPool;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;

public class ChatRequestClientTest {
    /**
     * Blocks the test thread until the cold Flow completes, gathering every emitted item into a
     * fresh list; an exception raised while collecting propagates out of runBlocking, which the
     * failure cases rely on.
     */
    private static List<Object> collect(Flow flow) throws InterruptedException {
        return (List<Object>) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, cont) -> FlowKt.toList(flow, new ArrayList<>(), (Continuation) cont));
    }

    /**
     * Wraps body as a text/event-stream response, the content type a streamed reply arrives with.
     */
    private static MockResponse events(String body) {
        return new MockResponse().setHeader("Content-Type", "text/event-stream").setBody(body);
    }

    @Test
    public void repliesStreamFromBothFormatsAndErrorsAreThrown() throws Exception {
        AppDispatchers dispatchers = new AppDispatchers(Dispatchers.getMain(), Dispatchers.getIO(), Dispatchers.getDefault());
        // The client shares the dispatchers above, a fresh connection pool and a scope on the IO
        // dispatcher.
        ChatRequestClient client = new ChatRequestClient(new Releasable(new ScopeWrapper(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO())),
                dispatchers, new ConnectionPool()), dispatchers);
        ArrayList<ChatMessage> history = new ArrayList<>(Arrays.asList(new ChatMessage(ChatRole.USER, "Summarize")));
        try (MockWebServer server = new MockWebServer()) {
            // First stream: a comment line, a delta with only a role, two content deltas, the
            // [DONE] marker and one more delta. Only "Hel" and "lo" are expected, so the comment,
            // the role-only delta and everything after [DONE] must yield no items.
            server.enqueue(events(": keep-alive\n\ndata: {\"choices\":[{\"delta\":{\"role\":\"assistant\"}}]}\n\n"
                    + "data: {\"choices\":[{\"delta\":{\"content\":\"Hel\"}}]}\n\ndata: {\"choices\":[{\"delta\":{\"content\":\"lo\"}}]}\n\n"
                    + "data: [DONE]\n\ndata: {\"choices\":[{\"delta\":{\"content\":\"after the end\"}}]}\n\n"));
            // Second stream interleaves start, ping and stop events with two text deltas; the
            // expected list holds just "Hi" and " there".
            server.enqueue(events("event: message_start\ndata: {\"type\":\"message_start\"}\n\n"
                    + "event: content_block_delta\ndata: {\"type\":\"content_block_delta\",\"delta\":{\"type\":\"text_delta\",\"text\":\"Hi\"}}\n\n"
                    + "event: ping\ndata: {\"type\":\"ping\"}\n\n"
                    + "event: content_block_delta\ndata: {\"type\":\"content_block_delta\",\"delta\":{\"type\":\"text_delta\",\"text\":\" there\"}}\n\n"
                    + "event: message_stop\ndata: {\"type\":\"message_stop\"}\n\n"));
            // Third response, taken by the third sendRequest: an error status with a JSON error
            // object whose message the exception must carry.
            server.enqueue(new MockResponse().setResponseCode(401).setBody("{\"error\":{\"message\":\"invalid key\"}}"));
            // Fourth response, taken by the last call: no text at all, only a delta whose stop
            // reason is refusal.
            server.enqueue(events("data: {\"type\":\"message_delta\",\"delta\":{\"stop_reason\":\"refusal\"}}\n\n"));
            server.start();
            // Both providers get the same base ending in /v1, so the asserted paths show the
            // suffix each format appends to it.
            String base = server.url("/v1").toString();

            // OpenAI style: the system prompt first, the text of each delta until [DONE].
            ProviderConfig openAi = new ProviderConfig(AiProvider.OPENAI, "sk-test", "model-a", base);
            assertEquals(Arrays.asList("Hel", "lo"), collect(client.sendRequest(openAi, "Be brief", history)));
            RecordedRequest request = server.takeRequest();
            assertEquals("/v1/chat/completions", request.getPath());
            assertEquals("Bearer sk-test", request.getHeader("Authorization"));
            // The body is read once as UTF-8; the substring check pins the stream flag and that
            // the system prompt goes first as a message, ahead of the history.
            String body = request.getBody().readUtf8();
            assertTrue(body, body.contains("\"stream\":true") && body.contains(
                    "\"messages\":[{\"role\":\"system\",\"content\":\"Be brief\"},{\"role\":\"user\",\"content\":\"Summarize\"}]"));

            // Anthropic style: text deltas until message_stop, other events skipped.
            ProviderConfig anthropic = new ProviderConfig(AiProvider.ANTHROPIC, "key-b", "claude-opus-5", base);
            assertEquals(Arrays.asList("Hi", " there"), collect(client.sendRequest(anthropic, "Be brief", history)));
            request = server.takeRequest();
            assertEquals("/v1/messages", request.getPath());
            assertEquals("key-b", request.getHeader("x-api-key"));
            body = request.getBody().readUtf8();
            // In this format the system prompt is a top-level field instead of a message, and the
            // body also carries a max_tokens of 64000 and the fallbacks setting.
            assertTrue(body, body.contains("\"max_tokens\":64000") && body.contains("\"system\":\"Be brief\"")
                    && body.contains("\"fallbacks\":\"default\""));

            // A server error and a refusal come out as AiProviderException.
            try {
                // The 401 reply must make collection throw; fail() is reached only when nothing
                // was thrown.
                collect(client.sendRequest(openAi, "Be brief", history));
                fail();
            } catch (Exception e) {
                // The message is taken from the error object's message field, and the HTTP status
                // is kept on the exception as statusCode.
                assertEquals("invalid key", e.getMessage());
                assertEquals(Integer.valueOf(401), ((AiProviderException) e).statusCode);
            }
            try {
                collect(client.sendRequest(anthropic, "Be brief", history));
                fail();
            } catch (Exception e) {
                // The refusal came with a normal status, so only the exception type and the stop
                // reason as its message are asserted.
                assertTrue(e instanceof AiProviderException);
                assertEquals("refusal", e.getMessage());
            }
        }
    }
}
