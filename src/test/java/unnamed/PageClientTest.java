package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.DialogInterface;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.webkit.HttpAuthHandler;
import android.webkit.SslErrorHandler;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.zenveria.app.BrowserApp;
import com.zenveria.app.R;

import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.URI;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubs.AndroidKeyStoreProvider;

/** The first tab's page handling (issue 5): its clients called as a WebView calls them. */
@RunWith(RobolectricTestRunner.class)
public class PageClientTest {
    static {
        AndroidKeyStoreProvider.install();
    }

    private static Object run(Function2 block) throws InterruptedException {
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, block);
    }

    private static void await(Function0<Boolean> condition) throws InterruptedException {
        for (int i = 0; i < 1000 && !condition.invoke(); i++) {
            Thread.sleep(20);
            FirstTab.idle();
        }
        assertTrue(condition.invoke());
    }

    private static BrowserSettings settings() {
        return ((BrowserApp) RuntimeEnvironment.getApplication()).filterListAdBlocker.getSettings();
    }

    /** An SSL error handler as WebView gives one: it records the answer. */
    private static final class Answer extends SslErrorHandler {
        String given;

        @Override
        public void proceed() {
            given = "proceed";
        }

        @Override
        public void cancel() {
            given = "cancel";
        }
    }

    @Test
    public void firstTabFollowsThePageSettingsAndTheDataSaver() throws Exception {
        BrowserSettings settings = settings();
        run((s, c) -> settings.getJavaScript().set(false, (Continuation) c));
        run((s, c) -> settings.getTextSize().set(TextSize.LARGEST, (Continuation) c));
        run((s, c) -> settings.getDoNotTrack().set(true, (Continuation) c));
        FirstTab tab = FirstTab.open("https://news.example/");
        assertFalse(tab.webView.getSettings().getJavaScriptEnabled());
        assertEquals(200, tab.webView.getSettings().getTextZoom());
        assertEquals("1", shadowOf(tab.webView).getLastAdditionalHttpHeaders().get("DNT"));
        assertFalse(tab.webView.getSettings().getBlockNetworkImage());

        // The data saver set to always: the open tab stops loading images.
        run((s, c) -> settings.getDataSaverMode().set(DataSaverMode.ALWAYS, (Continuation) c));
        await(() -> tab.webView.getSettings().getBlockNetworkImage());
    }

    @Test
    public void httpLinkOpensAsHttpsWithoutTrackingParametersAndFallsBackOnError() throws Exception {
        FirstTab tab = FirstTab.open("http://news.example/story?utm_source=feed&id=7");
        assertEquals("https://news.example/story?id=7", tab.lastLoadedUrl());

        tab.client.onReceivedError(tab.webView, FirstTab.request("https://news.example/story?id=7", true), null);
        assertEquals("http://news.example/story?id=7", tab.lastLoadedUrl());
    }

    @Test
    public void mailtoLinkOpensAMailApp() throws Exception {
        FirstTab tab = FirstTab.open("https://news.example/");
        assertTrue(tab.client.shouldOverrideUrlLoading(tab.webView, FirstTab.request("mailto:ann@example.org?subject=Hello", true)));
        Intent sent = shadowOf(tab.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertArrayEquals(new String[]{"ann@example.org"}, sent.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Hello", sent.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("message/rfc822", sent.getType());
    }

    @Test
    public void sslErrorDialogRemembersDontAskAgainForTheHost() throws Exception {
        FirstTab tab = FirstTab.open("https://news.example/");
        SslCertificate certificate = new SslCertificate("news.example", "Test CA", "", "");
        Answer first = new Answer();
        tab.client.onReceivedSslError(tab.webView, first, new SslError(SslError.SSL_UNTRUSTED, certificate, "https://news.example/"));
        FirstTab.idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((CheckBox) dialog.findViewById(R.id.checkBoxDontAskAgain)).setChecked(true);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        FirstTab.idle();
        assertEquals("proceed", first.given);

        // The same host again: no dialog, the stored answer.
        int shown = ShadowDialog.getShownDialogs().size();
        Answer second = new Answer();
        tab.client.onReceivedSslError(tab.webView, second, new SslError(SslError.SSL_UNTRUSTED, certificate, "https://news.example/other"));
        assertEquals("proceed", second.given);
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void titleProgressAndFullscreenVideoReachTheTab() throws Exception {
        FirstTab tab = FirstTab.open("https://news.example/");
        tab.chrome.onReceivedTitle(tab.webView, "Morning news");
        tab.chrome.onProgressChanged(tab.webView, 40);
        await(() -> "Morning news".equals(tab.tab().getTitle()) && Integer.valueOf(40).equals(tab.tab().getProgressState().getValue()));

        View video = new View(tab.activity);
        tab.chrome.onShowCustomView(video, () -> { });
        assertNotNull(video.getParent());
        tab.chrome.onHideCustomView();
        assertNull(video.getParent());
    }

    @Test
    public void zoomingAPageRunsTextReflowWhenItsSettingIsOn() throws Exception {
        BrowserSettings settings = settings();
        run((s, c) -> settings.getTextReflow().set(true, (Continuation) c));
        FirstTab tab = FirstTab.open("https://news.example/");
        tab.client.onScaleChanged(tab.webView, 1.0F, 1.5F);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(tab.client.textReflow.provideJs(), shadowOf(tab.webView).getLastEvaluatedJavascript());
    }

    @Test
    public void proxySettingRoutesJavaConnectionsThroughTheServer() throws Exception {
        StartedApp.awaitProxy();
        BrowserSettings settings = settings();
        URI page = URI.create("https://news.example/");
        run((s, c) -> settings.getProxyHost().set("127.0.0.1", (Continuation) c));
        run((s, c) -> settings.getProxyPort().set(8080, (Continuation) c));
        run((s, c) -> settings.getProxyEnabled().set(true, (Continuation) c));
        try {
            await(() -> ProxySelector.getDefault().select(page).get(0).type() == Proxy.Type.HTTP);
            InetSocketAddress server = (InetSocketAddress) ProxySelector.getDefault().select(page).get(0).address();
            assertEquals("127.0.0.1", server.getHostString());
            assertEquals(8080, server.getPort());
        } finally {
            // The selector is the process's: later tests connect directly again.
            run((s, c) -> settings.getProxyEnabled().set(false, (Continuation) c));
            await(() -> ProxySelector.getDefault().select(page).get(0).type() != Proxy.Type.HTTP);
        }
    }

    // The rules the jobs rest on.

    @Test
    public void httpsUpgradeFallsBackToHttpWhenTheHttpsPageDoesNotCommitInSixSeconds() throws Exception {
        FirstTab tab = FirstTab.open("http://shop.example/a");
        assertEquals("https://shop.example/a", tab.lastLoadedUrl());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("https://shop.example/a", tab.lastLoadedUrl());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("http://shop.example/a", tab.lastLoadedUrl());
    }

    @Test
    public void intentLinkIsMadeBrowsableWithoutItsComponent() throws Exception {
        FirstTab tab = FirstTab.open("https://news.example/");
        String link = "intent://scan/#Intent;scheme=zxing;package=org.example.scanner;component=org.example.scanner/.Scan;end";
        assertTrue(tab.client.shouldOverrideUrlLoading(tab.webView, FirstTab.request(link, true)));
        Intent sent = shadowOf(tab.activity).getNextStartedActivity();
        assertTrue(sent.hasCategory(Intent.CATEGORY_BROWSABLE));
        assertNull(sent.getComponent());
        assertEquals("org.example.scanner", sent.getPackage());
        assertEquals("zxing://scan/", sent.getDataString());
    }

    @Test
    public void httpAuthDialogSignsInWithTheTypedCredentials() throws Exception {
        FirstTab tab = FirstTab.open("https://news.example/");
        List<String> given = new ArrayList<>();
        HttpAuthHandler handler = new HttpAuthHandler() {
            @Override
            public void proceed(String username, String password) {
                given.add(username);
                given.add(password);
            }
        };
        tab.client.onReceivedHttpAuthRequest(tab.webView, handler, "news.example", "Members");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.auth_request_username_edittext)).setText("ann");
        ((EditText) dialog.findViewById(R.id.auth_request_password_edittext)).setText("secret");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        FirstTab.idle();
        assertEquals(List.of("ann", "secret"), given);
    }

    @Test
    public void formResubmissionIsSentAgainOnlyWhenTheUserSaysYes() throws Exception {
        FirstTab tab = FirstTab.open("https://news.example/form");
        List<Integer> sent = new ArrayList<>();
        Handler handler = new Handler(Looper.getMainLooper(), message -> sent.add(message.what));
        tab.client.onFormResubmission(tab.webView, Message.obtain(handler, 0), Message.obtain(handler, 1));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        FirstTab.idle();
        assertEquals(List.of(1), sent);
    }
}
