/*
 * Drives the first tab's WebView clients directly, calling them as a WebView would, then checks
 * what reaches the tab, the window, started activities and dialogs. FirstTab opens a page and
 * gives access to its activity, WebView, client and chrome client. Screens runs setting changes as
 * Kotlin suspend calls that take a Continuation, and waits on conditions. Settings come from the
 * running application, so each test changes the same object the open tab observes, and the proxy
 * test puts the process-wide selector back afterwards. Where the chrome client sends events over a
 * channel, the tests first wait for a subscriber and then fire the callback.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.webkit.HttpAuthHandler;
import android.webkit.PermissionRequest;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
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
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.function.BooleanSupplier;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import org.chromium.support_lib_glue.SupportLibReflectionUtil;

import stubs.AndroidKeyStoreProvider;

/** The first tab's page handling: its clients called as a WebView calls them. */
@RunWith(RobolectricTestRunner.class)
public class PageClientTest {
    static {
        // Registers the stub keystore provider once, when the class loads, before any test opens a
        // tab.
        AndroidKeyStoreProvider.install();
    }

    /**
     * The settings are reached through the application's filterListAdBlocker, so each call returns
     * whatever object the running app holds.
     */
    private static BrowserSettings settings() {
        return ((BrowserApp) RuntimeEnvironment.getApplication()).filterListAdBlocker.getSettings();
    }

    /** An SSL error handler as WebView gives one: it records the answer. */
    private static final class Answer extends SslErrorHandler {
        /**
         * given stays null until proceed or cancel is called, and a second call overwrites the
         * first answer.
         */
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

    /** Sets a setting as the settings screen does, then waits until the open tab shows it. */
    private static void change(FirstTab tab, Function2 set, BooleanSupplier shown) throws InterruptedException {
        // shown goes to both steps. Screens.run gets it along with the presenter and the setter,
        // and await repeats it under a label, so the test goes on only once the tab reflects the
        // change.
        Screens.run(tab.activity.getPresenter(), set, shown);
        Screens.await("the changed setting in the open tab", shown);
    }

    @Test
    public void changedSettingsReachTheOpenTab() throws Exception {
        BrowserSettings settings = settings();
        FirstTab tab = FirstTab.open("https://news.example/");
        assertTrue(tab.webView.getSettings().getJavaScriptEnabled());
        // The tab opens with JavaScript enabled, and turning the setting off should show in the
        // open WebView's own settings.
        change(tab, (s, c) -> settings.getJavaScript().set(false, (Continuation) c), () -> !tab.webView.getSettings().getJavaScriptEnabled());
        // LARGEST is expected to map to a text zoom of 200 percent.
        change(tab, (s, c) -> settings.getTextSize().set(TextSize.LARGEST, (Continuation) c), () -> tab.webView.getSettings().getTextZoom() == 200);
        // DNT is checked first in the client's header map and then on a real load further down.
        change(tab, (s, c) -> settings.getDoNotTrack().set(true, (Continuation) c), () -> "1".equals(tab.client.extraHeaders.get("DNT")));
        // The data saver set to always: the open tab stops loading images.
        change(tab, (s, c) -> settings.getDataSaverMode().set(DataSaverMode.ALWAYS, (Continuation) c), () -> tab.webView.getSettings().getBlockNetworkImage());
        // A page loaded now goes with the header.
        Screens.run(tab.activity.getPresenter(), (s, c) -> tab.tab().loadUrl("https://news.example/next", (Continuation) c),
                () -> "https://news.example/next".equals(tab.lastLoadedUrl()));
        Screens.await("the next page", () -> "https://news.example/next".equals(tab.lastLoadedUrl()));
        // Robolectric's shadow records the headers passed with the last loadUrl. This checks the
        // new page's request, not just the client's stored map.
        assertEquals("1", shadowOf(tab.webView).getLastAdditionalHttpHeaders().get("DNT"));
    }

    @Test
    public void fingerprintProtectionRunsTheSessionScriptInEveryPage() throws Exception {
        BrowserSettings settings = settings();
        // The setting is turned on before the tab opens, so the tab starts with it.
        Screens.run((s, c) -> settings.getFingerprintProtection().set(true, (Continuation) c));
        FirstTab tab = FirstTab.open("https://news.example/");
        FingerprintProtectionHandler handler = (FingerprintProtectionHandler) AnimatorUtils.getAppComponent(tab.activity).jobProvider.get();
        // The script has to carry the marker and end with a call that passes this session's seed,
        // read from the handler the job provider returns.
        assertTrue(SupportLibReflectionUtil.scriptsOf(tab.webView).stream()
                .anyMatch(script -> script.contains("bbFingerprintProtected") && script.endsWith("(" + handler.sessionSeed + ");")));
    }

    @Test
    public void aPageGetsTheLocationOnceTheAppMayUseIt() throws Exception {
        FirstTab tab = FirstTab.open("https://maps.example/");
        // The app permission is granted only after the tab opens. The callback records origin,
        // allow and retain in that order, so the expected list means allowed but not retained by
        // WebView.
        shadowOf(tab.activity.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        List<Object> answer = new ArrayList<>();
        tab.chrome.onGeolocationPermissionsShowPrompt("https://maps.example", (origin, allow, retain) -> answer.addAll(List.of(origin, allow, retain)));
        Screens.await("the page's location answer", () -> !answer.isEmpty());
        assertEquals(List.of("https://maps.example", true, false), answer);
    }

    /** A page's request for the camera, as WebView hands it over: it records the answer. */
    private static final class CameraRequest extends PermissionRequest {
        /**
         * Holds the resources passed to grant, or the single word denied after deny.
         */
        final List<String> given = new ArrayList<>();

        @Override
        public Uri getOrigin() {
            return Uri.parse("https://meet.example/");
        }

        @Override
        public String[] getResources() {
            return new String[]{PermissionRequest.RESOURCE_VIDEO_CAPTURE};
        }

        @Override
        public void grant(String[] resources) {
            given.addAll(Arrays.asList(resources));
        }

        @Override
        public void deny() {
            given.add("denied");
        }
    }

    @Test
    public void cameraAllowedForASiteIsGrantedToItAgainWithoutAsking() throws Exception {
        FirstTab tab = FirstTab.open("https://meet.example/");
        shadowOf(tab.activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Counts the dialogs already shown so a new question can be told apart from earlier ones.
        int shown = ShadowDialog.getShownDialogs().size();
        CameraRequest first = new CameraRequest();
        // The request goes straight to the chrome client. Its answer comes later, which is why the
        // test waits for it.
        tab.chrome.onPermissionRequest(first);
        Screens.await("the permission question", () -> ShadowDialog.getShownDialogs().size() > shown);
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.await("the answer to the first request", () -> !first.given.isEmpty());
        assertEquals(List.of(PermissionRequest.RESOURCE_VIDEO_CAPTURE), first.given);

        CameraRequest second = new CameraRequest();
        tab.chrome.onPermissionRequest(second);
        Screens.await("the answer to the second request", () -> !second.given.isEmpty());
        assertEquals(List.of(PermissionRequest.RESOURCE_VIDEO_CAPTURE), second.given);
        // Only the first request asked a question. The second was granted from the answer
        // remembered for the site.
        assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
    }

    /** An upload field's request for an image, as WebView hands it over. */
    private static final WebChromeClient.FileChooserParams IMAGES = new WebChromeClient.FileChooserParams() {
        @Override
        public int getMode() {
            return MODE_OPEN;
        }

        @Override
        public String[] getAcceptTypes() {
            return new String[]{"image/*"};
        }

        @Override
        public boolean isCaptureEnabled() {
            return false;
        }

        @Override
        public CharSequence getTitle() {
            return null;
        }

        @Override
        public String getFilenameHint() {
            return null;
        }

        @Override
        public Intent createIntent() {
            // GET_CONTENT for openable images. The test later checks the started picker's action
            // against GET_CONTENT.
            return new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE).setType("image/*");
        }
    };

    @Test
    public void uploadFieldGetsTheFileChosenInThePicker() throws Exception {
        FirstTab tab = FirstTab.open("https://mail.example/compose");
        List<Uri[]> chosen = new ArrayList<>();
        // The window takes the tab's chooser requests once it shows the tab (TabObserver 2).
        Screens.await("the window listening for choosers", () -> (Integer) tab.chrome.fileChooserChannel.getSubscriptionCount().getValue() > 0);
        // Returning true tells WebView that the app has taken the callback and will answer it
        // later.
        assertTrue(tab.chrome.onShowFileChooser(tab.webView, uris -> chosen.add((Uri[]) uris), IMAGES));
        Screens.await("the file picker", () -> shadowOf(tab.activity).peekNextStartedActivityForResult() != null);
        // getNextStartedActivityForResult removes the intent from the queue, and the same intent
        // is then used to deliver the result.
        Intent picker = shadowOf(tab.activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        Uri photo = Uri.parse("content://media/external/images/1");
        // Delivers an OK result carrying one content Uri, which the callback should receive as a
        // one-element array.
        shadowOf(tab.activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(photo));
        Screens.await("the chosen file", () -> !chosen.isEmpty());
        assertArrayEquals(new Uri[]{photo}, chosen.get(0));
    }

    @Test
    public void faviconBecomesTheTabsIconAndColour() throws Exception {
        FirstTab tab = FirstTab.open("https://news.example/");
        // The bitmap is filled with a single colour, so the expected theme colour is exactly that
        // fill.
        Bitmap icon = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
        icon.eraseColor(Color.rgb(200, 24, 24));
        // The icon is sent only once iconChannel has a subscriber, so the tab is already
        // collecting when it arrives.
        Screens.await("the tab listening for icons", () -> (Integer) tab.chrome.iconChannel.getSubscriptionCount().getValue() > 0);
        tab.chrome.onReceivedIcon(tab.webView, icon);
        Screens.await("the tab's icon", () -> tab.tab().getReadyState().getValue() instanceof PageIconBitmap);
        // assertSame means the tab keeps the very bitmap it was given, not a copy.
        assertSame(icon, ((PageIconBitmap) tab.tab().getReadyState().getValue()).getImage());
        // The theme colour is read from the presenter's state flow, which is where the window gets
        // it.
        Screens.await("the icon's colour", () -> Integer.valueOf(Color.rgb(200, 24, 24)).equals(tab.activity.getPresenter().getStateFlow().getValue().themeColor));
        assertEquals(Integer.valueOf(Color.rgb(200, 24, 24)), tab.activity.getPresenter().getStateFlow().getValue().themeColor);
    }

    @Test
    public void httpLinkOpensAsHttpsWithoutTrackingParametersAndFallsBackOnError() throws Exception {
        FirstTab tab = FirstTab.open("http://news.example/story?utm_source=feed&id=7");
        // The scheme is expected to be raised to https and utm_source removed, while id=7 stays.
        assertEquals("https://news.example/story?id=7", tab.lastLoadedUrl());

        // An error on the upgraded https address makes the tab load the same cleaned path over
        // http.
        tab.client.onReceivedError(tab.webView, FirstTab.request("https://news.example/story?id=7", true), null);
        assertEquals("http://news.example/story?id=7", tab.lastLoadedUrl());
    }

    @Test
    public void mailtoLinkOpensAMailApp() throws Exception {
        FirstTab tab = FirstTab.open("https://news.example/");
        // Returning true means the client handles the link itself and WebView does not load it.
        assertTrue(tab.client.shouldOverrideUrlLoading(tab.webView, FirstTab.request("mailto:ann@example.org?subject=Hello", true)));
        Intent sent = shadowOf(tab.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        // The address goes into EXTRA_EMAIL as an array, and the subject is taken from the mailto
        // query.
        assertArrayEquals(new String[]{"ann@example.org"}, sent.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Hello", sent.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("message/rfc822", sent.getType());
    }

    @Test
    public void sslErrorDialogRemembersDontAskAgainForTheHost() throws Exception {
        FirstTab tab = FirstTab.open("https://news.example/");
        // This certificate is for the same host, with an untrusted error, which is the case the
        // dialog asks about.
        SslCertificate certificate = new SslCertificate("news.example", "Test CA", "", "");
        Answer first = new Answer();
        tab.client.onReceivedSslError(tab.webView, first, new SslError(SslError.SSL_UNTRUSTED, certificate, "https://news.example/"));
        // FirstTab.idle runs pending main-looper work before the dialog is looked up.
        FirstTab.idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((CheckBox) dialog.findViewById(R.id.checkBoxDontAskAgain)).setChecked(true);
        // Proceeding with Don't ask again checked should store the answer for the host.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        FirstTab.idle();
        assertEquals("proceed", first.given);

        // The same host again: no dialog, the stored answer.
        int shown = ShadowDialog.getShownDialogs().size();
        Answer second = new Answer();
        tab.client.onReceivedSslError(tab.webView, second, new SslError(SslError.SSL_UNTRUSTED, certificate, "https://news.example/other"));
        // There is no idle between the call and this check, so the stored answer is given
        // synchronously for another path on the same host.
        assertEquals("proceed", second.given);
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }

    /** A WebView with a page served over TLS: it gives the page's certificate, as a device's WebView does. */
    @Implements(WebView.class)
    public static final class CertifiedWebView extends ShadowWebView {
        @Implementation
        protected SslCertificate getCertificate() {
            // Subject and issuer are distinguished names. The dialog is expected to show their CN
            // and O parts on separate lines.
            return new SslCertificate("CN=news.example, O=News Ltd", "CN=Test CA", new Date(0), new Date(4102444800000L));
        }
    }

    @Test
    @Config(shadows = CertifiedWebView.class)
    public void theAddressBarsLockShowsThePagesCertificate() throws Exception {
        FirstTab tab = FirstTab.open("https://news.example/");
        View window = tab.activity.getWindow().getDecorView();
        // The shadow's certificate is what should make the address bar show the valid lock, found
        // here by its text.
        Screens.await("the lock of a secure page", () -> Screens.shows(window, "SSL Cert is Valid"));
        Screens.click(window, "SSL Cert is Valid", false);
        // The dialog is found by its issued-to line, which holds the subject's CN.
        View dialog = Screens.dialogShowing(tab.activity.getString(R.string.certificate_issued_to, "news.example"));
        // The issuer's CN and the subject's O have to appear among the dialog's texts.
        assertTrue(Screens.texts(dialog).contains(tab.activity.getString(R.string.certificate_issued_by, "Test CA")));
        assertTrue(Screens.texts(dialog).contains(tab.activity.getString(R.string.certificate_organization, "News Ltd")));
    }

    @Test
    public void titleProgressAndFullscreenVideoReachTheTab() throws Exception {
        FirstTab tab = FirstTab.open("https://news.example/");
        tab.chrome.onReceivedTitle(tab.webView, "Morning news");
        tab.chrome.onProgressChanged(tab.webView, 40);
        Screens.await("the title and progress", () -> "Morning news".equals(tab.tab().getTitle()) && Integer.valueOf(40).equals(tab.tab().getProgressState().getValue()));
        assertEquals("Morning news", tab.tab().getTitle());
        assertEquals(40, tab.tab().getProgressState().getValue());
        // The window's progress strip (ScreenContent 1) shows it while the page loads, and goes at 100.
        View window = tab.activity.getWindow().getDecorView();
        // Progress 40 maps to a fraction of 0.4. At 100 the strip is removed, so progress then
        // returns null.
        Screens.await("the progress bar", () -> Float.valueOf(0.4F).equals(Screens.progress(window)));
        tab.chrome.onProgressChanged(tab.webView, 100);
        Screens.await("no progress bar", () -> Screens.progress(window) == null);

        // While shown, the fullscreen view is attached somewhere in the window, and on hide it is
        // detached; only its parent is checked.
        View video = new View(tab.activity);
        tab.chrome.onShowCustomView(video, () -> { });
        assertNotNull(video.getParent());
        tab.chrome.onHideCustomView();
        assertNull(video.getParent());
    }

    @Test
    public void zoomingAPageRunsTextReflowWhenItsSettingIsOn() throws Exception {
        BrowserSettings settings = settings();
        FirstTab tab = FirstTab.open("https://news.example/");
        // restoreZoom in the client's settings is the sign that the text reflow change has
        // arrived.
        change(tab, (s, c) -> settings.getTextReflow().set(true, (Continuation) c), () -> tab.client.settings.restoreZoom);
        // Scale goes from 1.0 to 1.5. The looper is then advanced 200 ms so any delayed work can
        // run before the script is compared.
        tab.client.onScaleChanged(tab.webView, 1.0F, 1.5F);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(tab.client.textReflow.provideJs(), shadowOf(tab.webView).getLastEvaluatedJavascript());
    }

    @Test
    public void proxySettingRoutesJavaConnectionsThroughTheServer() throws Exception {
        StartedApp.awaitProxy();
        BrowserSettings settings = settings();
        URI page = URI.create("https://news.example/");
        // Host and port are set before the switch is turned on, so both are in place when the
        // proxy becomes enabled.
        Screens.run((s, c) -> settings.getProxyHost().set("127.0.0.1", (Continuation) c));
        Screens.run((s, c) -> settings.getProxyPort().set(8080, (Continuation) c));
        Screens.run((s, c) -> settings.getProxyEnabled().set(true, (Continuation) c));
        try {
            Screens.await("the proxy", () -> ProxySelector.getDefault().select(page).get(0).type() == Proxy.Type.HTTP);
            assertEquals(Proxy.Type.HTTP, ProxySelector.getDefault().select(page).get(0).type());
            InetSocketAddress server = (InetSocketAddress) ProxySelector.getDefault().select(page).get(0).address();
            assertEquals("127.0.0.1", server.getHostString());
            assertEquals(8080, server.getPort());
        } finally {
            // The selector is the process's: later tests connect directly again.
            Screens.run((s, c) -> settings.getProxyEnabled().set(false, (Continuation) c));
            Screens.await(() -> ProxySelector.getDefault().select(page).get(0).type() != Proxy.Type.HTTP);
        }
    }

    // The rules the jobs rest on.

    @Test
    public void withoutFingerprintProtectionPagesRunNoFingerprintScript() throws Exception {
        FirstTab tab = FirstTab.open("https://news.example/");
        // Without the setting turned on, no script may carry the marker; this is the counterpart
        // of the protection test.
        assertTrue(SupportLibReflectionUtil.scriptsOf(tab.webView).stream().noneMatch(script -> script.contains("bbFingerprintProtected")));
    }

    @Test
    public void aRefusedOrUnaskedCameraRequestIsDenied() throws Exception {
        FirstTab tab = FirstTab.open("https://meet.example/");
        int shown = ShadowDialog.getShownDialogs().size();
        CameraRequest refused = new CameraRequest();
        tab.chrome.onPermissionRequest(refused);
        Screens.await("the permission question", () -> ShadowDialog.getShownDialogs().size() > shown);
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The negative button should deny the request, which is recorded as denied.
        Screens.await("the refusal", () -> !refused.given.isEmpty());
        assertEquals(List.of("denied"), refused.given);

        // With the permission prompts setting off, a page is denied without a question.
        BrowserSettings settings = settings();
        // With the prompts setting off, the next request is denied with no dialog, so the count
        // ends at shown plus one.
        Screens.run((s, c) -> settings.getPermissionPrompts().set(false, (Continuation) c));
        CameraRequest unasked = new CameraRequest();
        tab.chrome.onPermissionRequest(unasked);
        Screens.await("the denial", () -> !unasked.given.isEmpty());
        assertEquals(List.of("denied"), unasked.given);
        assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void aReplacedOrCancelledFileChooserAnswersWithNothing() throws Exception {
        FirstTab tab = FirstTab.open("https://mail.example/compose");
        List<Object> first = new ArrayList<>();
        List<Object> second = new ArrayList<>();
        // The window takes the tab's chooser requests once it shows the tab (TabObserver 2).
        Screens.await("the window listening for choosers", () -> (Integer) tab.chrome.fileChooserChannel.getSubscriptionCount().getValue() > 0);
        tab.chrome.onShowFileChooser(tab.webView, first::add, IMAGES);
        // WebView opens no other chooser until the pending one is answered: a new one answers it with nothing.
        tab.chrome.onShowFileChooser(tab.webView, second::add, IMAGES);
        // The first callback gets a single null straight away, before any waiting, once the second
        // request replaces it.
        assertEquals(Collections.singletonList(null), first);
        Screens.await("the file picker", () -> shadowOf(tab.activity).peekNextStartedActivityForResult() != null);
        Intent picker = shadowOf(tab.activity).getNextStartedActivityForResult().intent;
        // A cancelled picker with no data answers the pending callback with a single null.
        shadowOf(tab.activity).receiveResult(picker, Activity.RESULT_CANCELED, null);
        Screens.await("the cancelled chooser's answer", () -> !second.isEmpty());
        assertEquals(Collections.singletonList(null), second);
    }

    @Test
    public void httpsUpgradeFallsBackToHttpWhenTheHttpsPageDoesNotCommitInSixSeconds() throws Exception {
        FirstTab tab = FirstTab.open("http://shop.example/a");
        assertEquals("https://shop.example/a", tab.lastLoadedUrl());
        // Five seconds in, the https address still stands. After two more seconds, seven in all,
        // it has fallen back, so the limit lies between 5 and 7 seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("https://shop.example/a", tab.lastLoadedUrl());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("http://shop.example/a", tab.lastLoadedUrl());
    }

    @Test
    public void intentLinkIsMadeBrowsableWithoutItsComponent() throws Exception {
        FirstTab tab = FirstTab.open("https://news.example/");
        // The fragment carries the scheme zxing, a package and a component; only the component
        // should be dropped.
        String link = "intent://scan/#Intent;scheme=zxing;package=org.example.scanner;component=org.example.scanner/.Scan;end";
        // Returning true means the client starts the app itself instead of letting WebView load
        // the intent address.
        assertTrue(tab.client.shouldOverrideUrlLoading(tab.webView, FirstTab.request(link, true)));
        Intent sent = shadowOf(tab.activity).getNextStartedActivity();
        assertTrue(sent.hasCategory(Intent.CATEGORY_BROWSABLE));
        assertNull(sent.getComponent());
        assertEquals("org.example.scanner", sent.getPackage());
        // The data is rebuilt from the fragment's scheme and the part before the fragment.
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
        // The dialog's fields are filled by id and passed to proceed as username, then password.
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
        // Records each message's what value: 0 for the do-not-resend message, 1 for the resend
        // message.
        Handler handler = new Handler(Looper.getMainLooper(), message -> sent.add(message.what));
        // onFormResubmission takes the do-not-resend message first and the resend message second.
        tab.client.onFormResubmission(tab.webView, Message.obtain(handler, 0), Message.obtain(handler, 1));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The messages go through a main-looper handler, so idle delivers them before the check,
        // and only 1 may arrive.
        FirstTab.idle();
        assertEquals(List.of(1), sent);
    }
}
