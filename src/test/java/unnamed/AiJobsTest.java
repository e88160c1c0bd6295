/*
 * Robolectric tests that drive the browser window's assistant controller against a local
 * MockWebServer over HTTPS, whose self-made certificate is trusted through a temporary PKCS12
 * store named in the javax.net.ssl system properties. The properties are set in the static
 * initializer and cleared after the class. Each test sets the key and base URL through settings
 * reset tasks and supplies the page text by answering the WebView's last JavaScript callback. It
 * then polls the controller's state until it stops replying and checks the items, errors and
 * recorded requests. Server replies are queued, so they are consumed in the order the questions
 * reach the server.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;

import com.zenveria.app.DefaultBrowserActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The AI assistant of the browser window (its AiChatController) asked about the page, with its
 * provider set in the AI settings' rows; the provider is a server on this machine over https (the
 * only base URL the assistant accepts), whose certificate this JVM is told to trust.
 */
@RunWith(RobolectricTestRunner.class)
public class AiJobsTest {
    /**
     * One certificate carries both the host name and the loopback address, so the handshake
     * matches either name a client uses to reach the server.
     */
    private static final HeldCertificate LOCALHOST = new HeldCertificate.Builder()
            .addSubjectAlternativeName("localhost").addSubjectAlternativeName("127.0.0.1").build();

    static {
        // Registers the test key-store provider when the class loads, before any app code in the
        // tests runs.
        stubs.AndroidKeyStoreProvider.install();
        try {
            // An empty in-memory store; load(null, null) must come first, or setCertificateEntry
            // throws because the store is not initialized.
            KeyStore trusted = KeyStore.getInstance("PKCS12");
            trusted.load(null, null);
            trusted.setCertificateEntry("localhost", LOCALHOST.certificate());
            // The store must live in a file because the trustStore property takes a path; the file
            // is removed when the JVM exits.
            File file = File.createTempFile("trusted", ".p12");
            file.deleteOnExit();
            try (FileOutputStream out = new FileOutputStream(file)) {
                // This password has to match the trustStorePassword property set below, or the
                // store cannot be read.
                trusted.store(out, "local".toCharArray());
            }
            // These properties are read when the JVM's default SSL context is first built, so they
            // are set here, ahead of any connection the tests make.
            System.setProperty("javax.net.ssl.trustStore", file.getPath());
            System.setProperty("javax.net.ssl.trustStorePassword", "local");
            System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        } catch (Exception e) {
            // A failure here aborts class initialization, so no test runs without the trust store.
            throw new ExceptionInInitializerError(e);
        }
    }

    @AfterClass
    public static void trustTheUsualAgain() {
        // Clearing the properties keeps later test classes in the same JVM from looking for this
        // temporary store.
        System.clearProperty("javax.net.ssl.trustStore");
        System.clearProperty("javax.net.ssl.trustStorePassword");
        System.clearProperty("javax.net.ssl.trustStoreType");
    }

    @Before
    public void letTheAppDecideTheProxy() throws Exception {
        // Runs before each test, so every request a test makes comes after this wait returns.
        StartedApp.awaitProxy();
    }

    /**
     * Starts the question, then polls up to 600 settle rounds of 20 while the state says it is
     * replying. It returns the state either way, so a caller that times out still sees a replying
     * state rather than an error.
     */
    private static SuggestionState ask(AiChatController chat, String question) throws InterruptedException {
        chat.search(question);
        for (int i = 0; i < 600 && chat.getState().getValue().isReplying(); i++) {
            ComposeScreen.settle(20);
        }
        return chat.getState().getValue();
    }

    /**
     * Runs one reset task to completion on the calling thread; kind picks the settings row, with 2
     * used for the key and 1 for the base URL in these tests, and value becomes its new text.
     */
    private static void set(AiSettingsContent settings, int kind, String value) throws InterruptedException {
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, cont) -> new ApiKeyReset(settings, AiProvider.ANTHROPIC, null, kind).invoke(value, (Continuation) cont));
    }

    @Test
    public void theAssistantAnswersAboutThePageFromItsProvider() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Nothing serves this address; the page text reaches the assistant later through the
        // WebView's JavaScript callback instead.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://127.0.0.1:9/tea.html"), app, DefaultBrowserActivity.class);
        DefaultBrowserActivity window = Robolectric.buildActivity(DefaultBrowserActivity.class, intent).setup().get();
        WebView webView = null;
        // Polls up to 400 rounds for the first tab's WebView; if none appears, webView stays null
        // and the shadow calls further down fail.
        for (int i = 0; i < 400 && webView == null; i++) {
            ComposeScreen.settle(50);
            webView = FirstTab.findWebView(window.getWindow().getDecorView());
        }
        AiChatController chat = window.contentController;

        // No provider set up: the panel says so.
        assertEquals("No AI provider is set up", ask(chat, "Summarize").getError());

        try (MockWebServer server = new MockWebServer()) {
            // The false argument means the server does not act as a tunnelling proxy; it answers
            // requests directly over TLS.
            server.useHttps(new HandshakeCertificates.Builder().heldCertificate(LOCALHOST).build().sslSocketFactory(), false);
            // The first request to reach the server gets this streamed reply; its two text deltas,
            // joined, give "Tea is green.".
            server.enqueue(new MockResponse().setHeader("Content-Type", "text/event-stream").setBody(
                    "event: content_block_delta\ndata: {\"type\":\"content_block_delta\",\"delta\":{\"type\":\"text_delta\",\"text\":\"Tea is\"}}\n\n"
                    + "event: content_block_delta\ndata: {\"type\":\"content_block_delta\",\"delta\":{\"type\":\"text_delta\",\"text\":\" green.\"}}\n\n"
                    + "event: message_stop\ndata: {\"type\":\"message_stop\"}\n\n"));
            // The second request gets a 401 with an error body, which the last ask of this test
            // shows as its error.
            server.enqueue(new MockResponse().setResponseCode(401).setBody("{\"error\":{\"message\":\"invalid key\"}}"));
            server.start();

            // The AI settings' rows store the key (encrypted), and the base URL: http is refused.
            AiSettingsContent settings = new AiSettingsContent(new ResourceProvider(app), chat.getConfigRepository());
            set(settings, 2, "key-b");
            set(settings, 1, server.url("/v1").newBuilder().scheme("http").build().toString());
            assertEquals("No AI provider is set up", ask(chat, "Summarize").getError());
            assertEquals(0, server.getRequestCount());
            set(settings, 1, server.url("/v1").toString());
            // With the key row set, the masker returns a masked string rather than the stored key.
            assertEquals("•••••", BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                    (scope, cont) -> new ApiKeyMasker(settings, AiProvider.ANTHROPIC, null, 1).invoke((Continuation) cont)));

            // The window hands the assistant its page (the tab's text, read through its WebView).
            WebView page = webView;
            // Starting the search on the main dispatcher has the tab's text read through
            // evaluateJavascript; the loop below waits until that call has registered its
            // callback.
            BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getMain(), CoroutineStart.DEFAULT,
                    (Function2) (scope, cont) -> window.presenter.startSearch((Continuation) cont));
            for (int i = 0; i < 400 && shadowOf(page).getLastEvaluatedJavascriptCallback() == null; i++) {
                ComposeScreen.settle(20);
            }
            // The value is JSON-quoted, the form evaluateJavascript hands to its callback for a
            // string result.
            shadowOf(page).getLastEvaluatedJavascriptCallback().onReceiveValue("\"Green tea is steamed soon after picking.\"");

            // This question consumes the first queued response, the streamed one.
            SuggestionState replied = ask(chat, "Summarize");
            List<ChatMessage> items = replied.getItems();
            assertEquals(replied.toString(), "Tea is green.", items.get(items.size() - 1).content);
            // The questions that failed are not in the conversation and not sent again.
            assertEquals(2, items.size());
            // The first recorded request is the successful one, because the http attempt sent
            // nothing.
            RecordedRequest request = server.takeRequest(30, TimeUnit.SECONDS);
            assertEquals("/v1/messages", request.getPath());
            assertEquals("key-b", request.getHeader("x-api-key"));
            String body = request.getBody().readUtf8();
            assertTrue(body, body.contains("Green tea is steamed soon after picking.") && body.contains("Summarize"));

            // A server error is shown, not swallowed.
            assertEquals("The API key was not accepted", ask(chat, "Key points").getError());
        }
    }

    @Test
    public void summarizeFromTheWindowsMenuStreamsTheReplyIntoThePanel() throws Exception {
        DefaultBrowserActivity window = Screens.browser();
        View screen = window.getWindow().getDecorView();
        AiChatController chat = window.contentController;
        try (MockWebServer server = new MockWebServer()) {
            server.useHttps(new HandshakeCertificates.Builder().heldCertificate(LOCALHOST).build().sslSocketFactory(), false);
            // Only one response is queued, so the test relies on a single request reaching the
            // server.
            server.enqueue(new MockResponse().setHeader("Content-Type", "text/event-stream").setBody(
                    "event: content_block_delta\ndata: {\"type\":\"content_block_delta\",\"delta\":{\"type\":\"text_delta\",\"text\":\"Oolong is\"}}\n\n"
                    + "event: content_block_delta\ndata: {\"type\":\"content_block_delta\",\"delta\":{\"type\":\"text_delta\",\"text\":\" half green.\"}}\n\n"
                    + "event: message_stop\ndata: {\"type\":\"message_stop\"}\n\n"));
            server.start();
            AiSettingsContent settings = new AiSettingsContent(new ResourceProvider(window.getApplication()), chat.getConfigRepository());
            set(settings, 2, "key-b");
            set(settings, 1, server.url("/v1").toString());

            // The menu's entry opens the panel and has the tab's text read for the chat.
            Screens.menu(screen, "AI assistant");
            WebView page = window.getPresenter().getCurrentTab().getWebView();
            Screens.await("the page's text read", () -> String.valueOf(shadowOf(page).getLastEvaluatedJavascript()).contains("innerText"));
            shadowOf(page).getLastEvaluatedJavascriptCallback().onReceiveValue("\"Oolong is partly oxidised.\"");

            Screens.click(screen, "Summarize", false);
            Screens.await("the reply in the panel", () -> Screens.texts(screen).contains("Oolong is half green."));
            String body = server.takeRequest(30, TimeUnit.SECONDS).getBody().readUtf8();
            // The request carries the action's prompt, which differs from the title clicked on
            // screen, together with the supplied page text.
            assertTrue(body, body.contains("Summarize this page.") && body.contains("Oolong is partly oxidised."));
        }
    }

    @Test
    public void aQuestionAskedWhileTheLastIsAnsweredStaysReplyingUntilItsOwnReply() throws Exception {
        DefaultBrowserActivity window = Screens.browser();
        AiChatController chat = window.contentController;
        try (MockWebServer server = new MockWebServer()) {
            server.useHttps(new HandshakeCertificates.Builder().heldCertificate(LOCALHOST).build().sslSocketFactory(), false);
            // The first request's headers are held for three seconds and then answered with a 500,
            // so it is still in flight when the second question is asked.
            server.enqueue(new MockResponse().setHeadersDelay(3, TimeUnit.SECONDS).setResponseCode(500));
            // The second request's body is held for one second, so its reply arrives after the
            // first request ends.
            server.enqueue(new MockResponse().setBodyDelay(1, TimeUnit.SECONDS).setHeader("Content-Type", "text/event-stream").setBody(
                    "event: content_block_delta\ndata: {\"type\":\"content_block_delta\",\"delta\":{\"type\":\"text_delta\",\"text\":\"Black.\"}}\n\n"
                    + "event: message_stop\ndata: {\"type\":\"message_stop\"}\n\n"));
            server.start();
            AiSettingsContent settings = new AiSettingsContent(new ResourceProvider(window.getApplication()), chat.getConfigRepository());
            set(settings, 2, "key-b");
            set(settings, 1, server.url("/v1").toString());

            chat.search("Which tea?");
            // Waits until the server has received the first question, so the second is asked while
            // the first is still unanswered.
            for (int i = 0; i < 400 && server.getRequestCount() == 0; i++) {
                ComposeScreen.settle(20);
            }
            chat.search("Which is darkest?");
            // At this point the first response is still being held, so its cancellation is what
            // must not clear the replying flag.
            ComposeScreen.settle(300);
            // The first question's end, cancelled, does not end the second's reply.
            assertTrue(chat.getState().getValue().toString(), chat.getState().getValue().isReplying());
            for (int i = 0; i < 600 && chat.getState().getValue().isReplying(); i++) {
                ComposeScreen.settle(20);
            }
            List<ChatMessage> items = chat.getState().getValue().getItems();
            // The last item comes from the second response, showing the reply belongs to the
            // second question.
            assertEquals("Black.", items.get(items.size() - 1).content);
        }
    }

    @Test
    public void eachActionShowsItsTitleAndSendsItsPromptTranslatingIntoTheUsersLanguage() throws Exception {
        AiChatController chat = Screens.browser().contentController;
        Locale before = Locale.getDefault();
        // The locale change must happen before the tasks run, because the translate prompt takes
        // its language name from the default locale.
        Locale.setDefault(Locale.GERMANY);
        try {
            for (AiAction action : AiAction.values()) {
                // Each AiAction value is wrapped in a task on the same controller, so their
                // messages collect in one conversation in the order values() gives.
                new AiActionTask(chat, action).a();
            }
        } finally {
            // Restored in finally, so other tests keep the original locale even if a task throws.
            Locale.setDefault(before);
        }
        List<String> sent = new ArrayList<>();
        for (ChatMessage message : chat.getState().getValue().getItems()) {
            sent.add(message.title + ": " + message.content);
        }
        // Each entry is a title and the prompt sent under it; the translate prompt names the
        // language as German's own name for it.
        assertEquals(List.of("Summarize: Summarize this page.", "Key points: List the key points of this page.",
                "Translate: Translate this page into Deutsch.", "Explain selection: Explain the selected text of this page."), sent);
    }
}
