/*
 * Opens a browser window on a fixed local address, then drives the presenter's reader and
 * Markdown-export jobs. The helpers poll the tab WebView's last evaluated JavaScript; once it
 * contains the reader script, they answer its callback with JSON made by article. Checks then read
 * the presenter's state flow and the reader sheet's own WebView, found by its base URL. They also
 * read the text-to-speech shadow, toasts, and the bytes written to the Uri chosen in the document
 * picker. The Before method makes every test first wait on StartedApp.awaitProxy.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.zenveria.app.DefaultBrowserActivity;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;
import kotlinx.coroutines.Job;
import kotlinx.serialization.json.JsonElementKt;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

/**
 * Reader mode and the Markdown export as the browser window's presenter runs them: the reader script
 * (the readability.js asset) runs in the tab's WebView, which hands back what the script returned
 * for the page (here, as a WebView would, the JSON the test made).
 */
@RunWith(RobolectricTestRunner.class)
public class ReaderJobsTest {
    /**
     * The sentence is 80 characters long, so three copies make a reported length of 240, while the
     * short article below reports 199 and is refused.
     */
    private static final String PARAGRAPH = "Green tea is steamed or pan-fired soon after picking, so its leaves stay green. ";

    static {
        // Runs once, when the class is initialized, ahead of every test in it.
        stubs.AndroidKeyStoreProvider.install();
    }

    @Before
    public void letTheAppDecideTheProxy() throws Exception {
        // Each test builds its window only after StartedApp.awaitProxy returns.
        StartedApp.awaitProxy();
    }

    private static DefaultBrowserActivity window(String url) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        // An ACTION_VIEW intent with the address opens the window on that page, and the address
        // also serves as the reader's base URL in the checks below.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url), app, DefaultBrowserActivity.class);
        DefaultBrowserActivity activity = Robolectric.buildActivity(DefaultBrowserActivity.class, intent).setup().get();
        // The tab's WebView appears only once the window has composed, so this polls up to 400
        // turns of 50 ms and returns the activity whether or not one was found.
        for (int i = 0; i < 400 && FirstTab.findWebView(activity.getWindow().getDecorView()) == null; i++) {
            ComposeScreen.settle(50);
        }
        return activity;
    }

    /** Runs a presenter action; when the tab's WebView runs the reader script, it hands back value (JSON). */
    private static void run(Activity activity, Function2 action, String value) throws InterruptedException {
        WebView webView = FirstTab.findWebView(activity.getWindow().getDecorView());
        // The action runs on the IO dispatcher in GlobalScope, so this thread stays free to settle
        // the window and answer the script while the job runs.
        Job job = BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getIO(), CoroutineStart.DEFAULT, action);
        boolean answered = false;
        // Up to 600 turns of 20 ms: each turn lets the window run, then checks whether the last
        // evaluated script is the reader script.
        for (int i = 0; i < 600 && !job.isCompleted(); i++) {
            ComposeScreen.settle(20);
            String script = shadowOf(webView).getLastEvaluatedJavascript();
            // answered stops the callback from being called a second time while the job is still
            // finishing.
            if (!answered && script != null && script.contains("Readability")) {
                shadowOf(webView).getLastEvaluatedJavascriptCallback().onReceiveValue(value);
                answered = true;
            }
        }
        // On failure the message names the job's cancellation cause, or else the job itself, plus
        // the last script, to show why no reader script was answered.
        assertTrue("the reader script ran in the tab: " + (job.isCancelled() ? job.getCancellationException().getCause() : job)
                + " " + shadowOf(webView).getLastEvaluatedJavascript(), answered);
        // Answering is not enough: the job must also have returned within the loop.
        assertTrue(job.isCompleted());
    }

    /** The script's value for an article: JSON.stringify of it, which evaluateJavascript hands back as a JSON string. */
    private static String article(String title, String html, int length) {
        // The object is built as text, then wrapped as a JSON string primitive, so it comes back
        // quoted and escaped once more, as evaluateJavascript gives a stringified result. The html
        // goes in unescaped, so it must hold no double quotes, which is why the link below uses
        // single quotes.
        return JsonElementKt.JsonPrimitive("{\"title\":\"" + title + "\",\"byline\":\"Ann Lee\",\"content\":\"" + html + "\",\"length\":" + length + "}").toString();
    }

    @Test
    public void readerModeShowsThePagesArticleAndRejectsAShortOne() throws Exception {
        DefaultBrowserActivity activity = window("http://127.0.0.1:9/tea.html");
        AutomationViewModel presenter = activity.presenter;

        // The h1 repeats the title, and the reported length is 240.
        String body = "<h1>Tea</h1><p>" + PARAGRAPH + PARAGRAPH + PARAGRAPH + "</p>";
        run(activity, (scope, cont) -> presenter.loadReader((Continuation) cont), article("Tea", body, 3 * PARAGRAPH.length()));
        ReaderState shown = presenter.getStateFlow().getValue().readerArticle;
        assertNotNull(shown);
        assertEquals("Tea", shown.title);
        assertEquals("Ann Lee", shown.byline);
        assertFalse("the heading that repeats the title goes", shown.text.contains("<h1>"));

        // closeReader clears the first article, so the null read after the second run comes from
        // the refusal, not from the earlier state.
        presenter.closeReader();
        ComposeScreen.settle(100);
        // A length of 199 with one short paragraph is refused: no article is set, and the
        // ephemeral message says none was found.
        run(activity, (scope, cont) -> presenter.loadReader((Continuation) cont), article("Tea", "<p>Short.</p>", 199));
        assertNull(presenter.getStateFlow().getValue().readerArticle);
        assertEquals("No article found on this page", presenter.getStateFlow().getValue().ephemeral.getMessage());
    }

    /** The reader's own WebView: the one the article was loaded into with the page's address as its base. */
    private static WebView readerView(View view, String url) {
        // A WebView matches only if its last loadDataWithBaseURL used this page's address as base.
        // The search goes depth first through the view tree and returns the first match, or null.
        if (view instanceof WebView && shadowOf((WebView) view).getLastLoadDataWithBaseURL() != null
                && url.equals(shadowOf((WebView) view).getLastLoadDataWithBaseURL().baseUrl)) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = readerView(((ViewGroup) view).getChildAt(i), url);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void theWindowShowsTheArticleInItsReaderSheetAndReadsItAloud() throws Exception {
        String url = "http://127.0.0.1:9/tea.html";
        DefaultBrowserActivity activity = window(url);
        AutomationViewModel presenter = activity.presenter;
        View decor = activity.getWindow().getDecorView();
        String body = "<h1>Tea</h1><p>" + PARAGRAPH + PARAGRAPH + PARAGRAPH + "</p>";
        // The same long article as in the first test is loaded, so the sheet has something to
        // show.
        run(activity, (scope, cont) -> presenter.loadReader((Continuation) cont), article("Tea", body, 3 * PARAGRAPH.length()));

        // The sheet holds the article in a WebView without scripts or file access, with its reading time.
        Screens.await("the reader sheet", () -> readerView(decor, url) != null);
        // The sheet's WebView is fetched again after the wait, since the lambda's result is not
        // kept.
        WebView reader = readerView(decor, url);
        assertFalse(reader.getSettings().getJavaScriptEnabled());
        assertFalse(reader.getSettings().getAllowFileAccess());
        String page = shadowOf(reader).getLastLoadDataWithBaseURL().data;
        // The page must hold the byline, the reading time and a word of the body; on failure the
        // message shows the whole page.
        assertTrue(page, page.contains("Ann Lee") && page.contains("1 min read") && page.contains("steamed"));

        // The font size steps from 100 % to 115 %.
        Screens.click(decor, "100%", false);
        // Clicking the label 100% sets the WebView's text zoom to 115, and the label then reads
        // 115%.
        Screens.await("the font size 115 %", () -> reader.getSettings().getTextZoom() == 115);
        assertEquals(115, reader.getSettings().getTextZoom());
        assertTrue(Screens.texts(activity).contains("115%"));

        // Read aloud once the speech engine has started: the title, then the text's sentences.
        TextToSpeech engine = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // The shadow engine does not start by itself: calling its init listener with SUCCESS is
        // what makes it started.
        shadowOf(engine).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        // (The button takes clicks once the window has drawn the started engine.)
        Screens.await("the article read aloud", () -> {
            // The click repeats only while nothing has been spoken, so after one accepted click
            // the later turns only wait for a second utterance.
            if (shadowOf(engine).getSpokenTextList().isEmpty()) {
                Screens.click(decor, "Read aloud", false);
            }
            return shadowOf(engine).getSpokenTextList().size() >= 2;
        });
        // The first utterance is the title, and the last begins with the body's sentence.
        assertEquals("Tea", shadowOf(engine).getSpokenTextList().get(0));
        assertTrue(shadowOf(engine).getLastSpokenText().startsWith("Green tea"));

        // Back leaves reader mode.
        activity.getOnBackPressedDispatcher().onBackPressed();
        // Both must be gone: the presenter's article and the sheet's WebView.
        Screens.await("reader mode left", () -> presenter.getStateFlow().getValue().readerArticle == null && readerView(decor, url) == null);
        assertNull(readerView(decor, url));

        // An engine that fails to start: reading aloud says it is unavailable.
        run(activity, (scope, cont) -> presenter.loadReader((Continuation) cont), article("Tea", body, 3 * PARAGRAPH.length()));
        // Loading the reader again makes a new speech engine, which the wait tells apart from the
        // first one by identity.
        Screens.await("the reader again", () -> readerView(decor, url) != null && ShadowTextToSpeech.getLastTextToSpeechInstance() != engine);
        TextToSpeech failed = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // Starting with ERROR makes this engine unusable.
        shadowOf(failed).getOnInitListener().onInit(TextToSpeech.ERROR);
        String unavailable = activity.getString(com.zenveria.app.R.string.reader_speech_unavailable);
        Screens.await("speech unavailable", () -> {
            // Clicks repeat until the latest toast is the unavailable message.
            if (!unavailable.equals(ShadowToast.getTextOfLatestToast())) {
                Screens.click(decor, "Read aloud", false);
            }
            return unavailable.equals(ShadowToast.getTextOfLatestToast());
        });
        assertEquals(unavailable, ShadowToast.getTextOfLatestToast());
        // Nothing is spoken by the failed engine.
        assertTrue(shadowOf(failed).getSpokenTextList().isEmpty());
    }

    @Test
    public void theArticleIsExportedAsMarkdownThroughTheDocumentPicker() throws Exception {
        DefaultBrowserActivity activity = window("http://127.0.0.1:9/tea.html");
        AutomationViewModel presenter = activity.presenter;

        // This body adds a relative link, /green, which the export must resolve against the page's
        // address.
        String body = "<h1>Tea</h1><p>" + PARAGRAPH + "<a href='/green'>Green</a> " + PARAGRAPH + PARAGRAPH + "</p>";
        WebView webView = FirstTab.findWebView(activity.getWindow().getDecorView());
        // onPageStarted is called by hand so the window state counts a page, which the wait below
        // needs before the export is asked for.
        shadowOf(webView).getWebViewClient().onPageStarted(webView, "http://127.0.0.1:9/tea.html", null);
        Screens.await("the page", () -> activity.windowState.hasPage());
        exportFromTheMenu(activity, article("Tea", body, 3 * PARAGRAPH.length()));
        Screens.await("the picker", () -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, picker.getAction());
        assertEquals("text/markdown", picker.getType());
        // EXTRA_TITLE is the suggested file name and must end in .md.
        assertTrue(picker.getStringExtra(Intent.EXTRA_TITLE), picker.getStringExtra(Intent.EXTRA_TITLE).endsWith(".md"));

        Uri chosen = Uri.parse("content://documents/tea.md");
        ByteArrayOutputStream file = new ByteArrayOutputStream();
        // The resolver's shadow sends writes for the chosen Uri into the in-memory stream, so the
        // file's bytes can be read back.
        shadowOf(activity.getContentResolver()).registerOutputStream(chosen, file);
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(chosen));
        // The file is written after the result arrives, so this polls up to 400 turns of 20 ms
        // until the first bytes appear.
        for (int i = 0; i < 400 && file.size() == 0; i++) {
            ComposeScreen.settle(20);
        }
        String markdown = new String(file.toByteArray(), StandardCharsets.UTF_8);
        // The file must open with the title as a level-one heading, then a quote block holding the
        // byline, an empty quoted line and the page address.
        assertTrue(markdown, markdown.startsWith("# Tea\n\n> Ann Lee\n> \n> http://127.0.0.1:9/tea.html\n\n"));
        assertTrue(markdown, markdown.contains("[Green](http://127.0.0.1:9/green)"));

        // A script value of JSON null means there is no article, which ends in the export's own
        // message.
        exportFromTheMenu(activity, "null");
        Screens.await("unavailable", () -> presenter.getStateFlow().getValue().ephemeral != null
                && "No article found to export".equals(presenter.getStateFlow().getValue().ephemeral.getMessage()));
        assertEquals("No article found to export", presenter.getStateFlow().getValue().ephemeral.getMessage());
    }

    /** Clicks the menu's Export as Markdown; when the tab's WebView runs the reader script, it hands back value (JSON). */
    private static void exportFromTheMenu(Activity activity, String value) throws InterruptedException {
        WebView webView = FirstTab.findWebView(activity.getWindow().getDecorView());
        // The earlier callback is kept so the wait can tell this export's evaluation from an
        // earlier reader-script run, whose text also contains Readability.
        Object before = shadowOf(webView).getLastEvaluatedJavascriptCallback();
        Screens.menu(activity.getWindow().getDecorView(), "Export as Markdown");
        Screens.await("the reader script", () -> shadowOf(webView).getLastEvaluatedJavascriptCallback() != before
                && String.valueOf(shadowOf(webView).getLastEvaluatedJavascript()).contains("Readability"));
        // The answer goes to the newest callback, the one for this export.
        shadowOf(webView).getLastEvaluatedJavascriptCallback().onReceiveValue(value);
    }
}
