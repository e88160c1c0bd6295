/*
 * A single long Robolectric test walks the password manager end to end on a tab opened at a
 * MockWebServer URL. JSON messages and an origin are fed straight into a PasswordMessageHandler.
 * Results are read from the presenter's state flow (its dialog and ephemeral fields), from the
 * lists that Page proxies collect, and from passwords.json. The steps depend on their order: ann
 * is saved before the first fill, bob is added before the picker, and the never choice for
 * other.test is made before the settings check, because each assertion counts what earlier steps
 * stored.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import android.webkit.WebView;

import androidx.webkit.JavaScriptReplyProxy;
import androidx.webkit.WebMessageCompat;

import com.zenveria.app.BrowserApp;
import com.zenveria.app.DefaultBrowserActivity;
import com.zenveria.app.R;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

import okhttp3.mockwebserver.MockWebServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.AndroidKeyStoreProvider;

/**
 * The password manager: the page's password script posts bbPasswords messages, which reach the tab
 * through the listener WebTabController installs (driven here as the WebView would call it).
 */
@RunWith(RobolectricTestRunner.class)
public class PasswordsTest {
    static {
        // Runs once, when the class loads, before the app saves anything.
        AndroidKeyStoreProvider.install();
    }

    /** The page's end of the bbPasswords channel: what the browser sends back to the page. */
    static final class Page extends JavaScriptReplyProxy {
        /**
         * Keeps each reply in arrival order; the byte overload decodes as UTF-8, so both overloads
         * feed this one list.
         */
        final List<String> received = new ArrayList<>();

        @Override
        public void postMessage(String message) {
            received.add(message);
        }

        @Override
        public void postMessage(byte[] message) {
            received.add(new String(message, StandardCharsets.UTF_8));
        }
    }

    @Test
    public void aSubmittedLoginIsSavedEncryptedAndFilledOnlyOnItsOrigin() throws Exception {
        BrowserApp app = BrowserWindow.app();
        Uri origin;
        try (MockWebServer server = new MockWebServer()) {
            String url = server.url("/login.html").toString();
            // Cutting the path off leaves scheme, host and port: the origin the logins are stored
            // under.
            origin = Uri.parse(url.replace("/login.html", ""));
            DefaultBrowserActivity activity = BrowserWindow.open(url);
            AutomationViewModel presenter = activity.getPresenter();
            WebTabController tab = presenter.getCurrentTab();
            WebView view = tab.getWebView();
            // Wraps the tab's own bridge, so messages given here reach the same requests flow the
            // window listens to; the 4 is passed as given.
            PasswordMessageHandler listener = new PasswordMessageHandler(tab.getJsBridge(), 4);
            // The window listens to the tab's password requests once it has bound the tab.
            BrowserWindow.await(() -> tab.getJsBridge().getRequests().getSubscriptionCount().getValue() > 0);
            // The script that posts these messages is the one the tab installs.
            assertTrue(tab.getJsBridge().getPasswordScript().getScript().getValue().contains("type: 'submit'"));

            // The form is sent: saving is offered, and the user saves.
            Page page = new Page();
            // The arguments follow androidx's WebMessageListener order: view, message, source
            // origin, main-frame flag (true), reply proxy.
            listener.onPostMessage(view, new WebMessageCompat("{\"type\":\"submit\",\"username\":\"ann\",\"password\":\"pw-1\"}"), origin, true, page);
            BrowserWindow.await(() -> presenter.getStateFlow().getValue().dialog instanceof PasswordSaveDialog);
            PasswordSaveDialog offer = (PasswordSaveDialog) presenter.getStateFlow().getValue().dialog;
            assertEquals("ann", offer.getRequest().getUsername());
            // Clicks Save in the dialog whose text is the save question formatted with "ann".
            Screens.click(Screens.dialogShowing(app.getString(R.string.password_save_question, "ann")), app.getString(R.string.action_save), false);
            BrowserWindow.await(() -> presenter.getStateFlow().getValue().ephemeral != null
                    && app.getString(R.string.password_saved).equals(presenter.getStateFlow().getValue().ephemeral.getMessage()));
            assertEquals(app.getString(R.string.password_saved), presenter.getStateFlow().getValue().ephemeral.getMessage());
            // The file holds the username in plain text but not "pw-1", so the password is
            // expected to be stored encrypted.
            String stored = new String(Files.readAllBytes(new File(app.getFilesDir(), "passwords.json").toPath()), StandardCharsets.UTF_8);
            assertTrue(stored.contains("ann"));
            assertFalse(stored.contains("pw-1"));

            // The login page again: filling is offered, and the page gets the login.
            listener.onPostMessage(view, new WebMessageCompat("{\"type\":\"form\"}"), origin, true, page);
            BrowserWindow.await(() -> {
                EphemeralState shown = presenter.getStateFlow().getValue().ephemeral;
                return shown != null && shown.getMessage().equals(app.getString(R.string.password_fill_prompt, "ann"));
            });
            // The prompt's action block is run on the main thread; it is expected to post one JSON
            // reply holding the decrypted login.
            Function1 fill = (Function1) presenter.getStateFlow().getValue().ephemeral.getAction().getBlock();
            BrowserWindow.onMain(activity, (scope, cont) -> fill.invoke(cont));
            assertEquals(1, page.received.size());
            JSONObject login = new JSONObject(page.received.get(0));
            assertEquals("ann", login.getString("username"));
            assertEquals("pw-1", login.getString("password"));

            // A second account there: the prompt offers a choice, and the one picked fills the page.
            listener.onPostMessage(view, new WebMessageCompat("{\"type\":\"submit\",\"username\":\"bob\",\"password\":\"pw-b\"}"), origin, true, page);
            BrowserWindow.await(() -> presenter.getStateFlow().getValue().dialog instanceof PasswordSaveDialog);
            SaveRequest second = ((PasswordSaveDialog) presenter.getStateFlow().getValue().dialog).getRequest();
            // Saves bob directly through the presenter, with the never flag off.
            BrowserWindow.onMain(activity, (scope, cont) -> presenter.savePassword(second, false, (Continuation) cont));
            listener.onPostMessage(view, new WebMessageCompat("{\"type\":\"form\"}"), origin, true, page);
            BrowserWindow.await(() -> {
                EphemeralState shown = presenter.getStateFlow().getValue().ephemeral;
                // With two logins on the origin, the prompt is the plural one, formatted with the
                // count 2.
                return shown != null && shown.getMessage().equals(app.getString(R.string.password_fill_prompt_many, 2));
            });
            Function1 choose = (Function1) presenter.getStateFlow().getValue().ephemeral.getAction().getBlock();
            BrowserWindow.onMain(activity, (scope, cont) -> choose.invoke(cont));
            LoginPickerDialog picker = (LoginPickerDialog) presenter.getStateFlow().getValue().dialog;
            assertEquals(2, picker.getLogins().size());
            // Picking "bob" in the dialog must send bob's password as the second reply.
            Screens.click(Screens.dialogShowing("bob"), "bob", false);
            BrowserWindow.await(() -> page.received.size() == 2);
            assertEquals("pw-b", new JSONObject(page.received.get(1)).getString("password"));

            // A page of another origin that asks since then gets nothing.
            Page other = new Page();
            // A form message from another origin, after which the earlier fill block is run again:
            // other must get nothing, and page must stay at its 2 replies.
            listener.onPostMessage(view, new WebMessageCompat("{\"type\":\"form\"}"), Uri.parse("http://other.test"), true, other);
            BrowserWindow.onMain(activity, (scope, cont) -> fill.invoke(cont));
            assertEquals(0, other.received.size());
            assertEquals(2, page.received.size());

            // "Never for this site" on the other site: no saving is offered there again.
            listener.onPostMessage(view, new WebMessageCompat("{\"type\":\"submit\",\"username\":\"bob\",\"password\":\"pw-2\"}"), Uri.parse("http://other.test"), true, other);
            BrowserWindow.await(() -> presenter.getStateFlow().getValue().dialog instanceof PasswordSaveDialog);
            SaveRequest never = ((PasswordSaveDialog) presenter.getStateFlow().getValue().dialog).getRequest();
            // Passing true takes the "never for this site" choice for other.test.
            BrowserWindow.onMain(activity, (scope, cont) -> presenter.savePassword(never, true, (Continuation) cont));
            BrowserWindow.onMain(activity, (scope, cont) -> presenter.clearLoadingState((Continuation) cont));
            listener.onPostMessage(view, new WebMessageCompat("{\"type\":\"submit\",\"username\":\"bob\",\"password\":\"pw-2\"}"), Uri.parse("http://other.test"), true, other);
            // A missing dialog can only be shown after the handler has had time to act, so the
            // test sleeps for a fixed period and polls once before asserting that no new offer
            // appeared.
            Thread.sleep(300);
            BrowserWindow.await(() -> true);
            assertNull(presenter.getStateFlow().getValue().dialog);
        }

        // The passwords settings: the offer switch, the never list (one site), the saved site.
        SettingsWindow passwords = SettingsWindow.open("PASSWORDS");
        assertTrue(passwords.row(app.getString(R.string.password_offer_to_save)) instanceof ToggleItem);
        passwords.row(app.getString(R.string.password_never_list, 1));
        // The never list holds one site, and its summary is the other origin.
        assertEquals("http://other.test", passwords.summary(app.getString(R.string.password_never_list, 1)));
        // A saved site shows its user; removing it, after the question, forgets the login.
        assertEquals("ann", passwords.summary(origin.getHost()));
        passwords.tap(origin.getHost());
        // Confirming the removal question writes asynchronously, so the store is polled; a failed
        // read counts as "not yet".
        passwords.confirm();
        File store = new File(app.getFilesDir(), "passwords.json");
        BrowserWindow.await(() -> {
            try {
                return !new String(Files.readAllBytes(store.toPath()), StandardCharsets.UTF_8).contains("ann");
            } catch (java.io.IOException e) {
                return false;
            }
        });
    }
}
