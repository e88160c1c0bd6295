/*
 * Drives SettingsActivity screens through SettingsWindow and its model (toggle, pick, enter) and
 * then checks the effects where they land: the BrowserSettings values, the current tab's WebView
 * and extra headers, started intents and the developer preference store. Writes to the store are
 * not synchronous, so checks poll with Screens.await or awaitRead. Stored values are read by
 * running suspend getters through Screens.run, which supplies the continuation. The helpers
 * read(), awaitRead() and toggle() wrap that run-and-poll pattern for rows whose value is a
 * suspend function.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.KeyguardManager;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import androidx.datastore.preferences.core.Preferences;
import androidx.datastore.preferences.core.PreferencesKeys;

import com.zenveria.app.BrowserApp;
import com.zenveria.app.R;
import com.zenveria.app.legal.LegalDocumentActivity;
import com.zenveria.app.settings.activity.SettingsActivity;

import java.util.Collections;
import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.flow.FlowKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.AndroidKeyStoreProvider;

/**
 * Rows of the general, display, privacy, advanced, about and debug screens as SettingsActivity shows
 * them (taps through the screen's model, as its rows do): each stores what it offers in the browser's
 * settings; the text size slider and the request headers reach the browser's open tab (masking the
 * identifying headers warns); the search engine row offers its twelve choices and asks a custom one's
 * address; the user agreement row opens the document; the licences screen lists the bundled
 * licensee/artifacts.json under one heading per licence; the debug switch stores LeakCanary's state
 * in the developer_settings preferences.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsRowsTest {
    static {
        // Runs once when the class is initialised, so the stub keystore provider is installed
        // before any test of this class runs.
        AndroidKeyStoreProvider.install();
    }

    /**
     * The app component's bookmarkProvider yields the object that the tests cast to
     * BrowserSettings. Each call fetches it again, so all tests read the same component's
     * settings.
     */
    private static BrowserSettings settings() {
        return (BrowserSettings) AnimatorUtils.getAppComponent(BrowserWindow.app()).bookmarkProvider.get();
    }

    /**
     * Treats value as a suspend function of one continuation. Screens.run supplies that
     * continuation and returns the result; the scope argument is ignored.
     */
    private static Object read(Function1 value) throws InterruptedException {
        return Screens.run((scope, cont) -> value.invoke(cont));
    }

    /** Waits until reading value gives expected. */
    private static void awaitRead(String what, Object expected, Function1 value) throws InterruptedException {
        // The predicate cannot throw a checked exception, so an interrupt while reading is
        // rethrown as an AssertionError and fails the test.
        Screens.await(what, () -> {
            try {
                return expected.equals(read(value));
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        });
    }

    /** Flips the switch of the row titled title, as its Switch does, and waits until the row reads the new state. */
    private static void toggle(SettingsWindow screen, String title, boolean checked) throws InterruptedException {
        // The cast fails with ClassCastException if the row with that title is not a switch row.
        ToggleItem row = (ToggleItem) screen.row(title);
        screen.model.toggle(row, checked);
        // The row's own value reader must report the new state before returning, so a later step
        // never sees the old state.
        awaitRead(title, checked, (Function1) row.value);
    }

    @Test
    public void generalAndAdvancedRowsStoreTheBrowserSettings() throws Exception {
        BrowserApp app = BrowserWindow.app();
        BrowserSettings settings = settings();
        SettingsWindow general = SettingsWindow.open("GENERAL");
        toggle(general, app.getString(R.string.java), false);
        // Reads the stored setting itself rather than the row, which shows that the toggle reached
        // BrowserSettings.
        assertEquals(false, Screens.run((scope, cont) -> settings.getJavaScript().fetchData((Continuation) cont)));

        SettingsWindow advanced = SettingsWindow.open("ADVANCED");
        toggle(advanced, app.getString(R.string.cookies), false);
        assertEquals(false, Screens.run((scope, cont) -> settings.getCookies().fetchData((Continuation) cont)));
        View screen = advanced.activity.getWindow().getDecorView();
        // Brings the encoding row on screen before it is tapped.
        Screens.scrollTo(screen, app.getString(R.string.text_encoding));
        advanced.tap(app.getString(R.string.text_encoding));
        SettingsDialog.Choice choice = (SettingsDialog.Choice) advanced.dialog();
        PreferenceOptions options = (PreferenceOptions) choice.getOptions();
        // The encoding choice starts with UTF-8 selected.
        assertEquals("UTF-8", options.getOptions().get(options.getSelected()).getLabel());
        // Always an index other than the current one: a selection of 0 gives 1, and any other
        // selection gives 0, so the stored encoding has to change.
        int other = options.getSelected() == 0 ? 1 : 0;
        String picked = options.getOptions().get(other).getLabel();
        advanced.model.pick(choice.getSelect(), other);
        // Waits for the label of the new option, because the pick is stored asynchronously.
        awaitRead("the encoding stored", picked, cont -> settings.getTextEncoding().fetchData((Continuation) cont));
        // The row on screen shows the choice without the screen being opened again.
        Screens.await("the row shows " + picked, () -> Screens.shows(screen, picked));
    }

    @Test
    public void searchEngineRowOffersTwelveAndACustomAddress() throws Exception {
        BrowserApp app = BrowserWindow.app();
        BrowserSettings settings = settings();
        SettingsWindow general = SettingsWindow.open("GENERAL");
        String row = app.getString(R.string.title_search_engine);
        general.tap(row);
        SettingsDialog.Choice choice = (SettingsDialog.Choice) general.dialog();
        // The search engine choice lists exactly twelve options.
        assertEquals(12, ((PreferenceOptions) choice.getOptions()).getOptions().size());
        general.model.pick(choice.getSelect(), 1);
        // Picking index 1 makes the screen ask for an address, so that option is the custom
        // engine.
        Screens.await("the custom address asked for", () -> general.dialog() instanceof SettingsDialog.TextInput);
        // The address is entered with a space on each side, and the check below expects it stored
        // without them.
        general.enter(" https://find.test/?q= ");
        awaitRead("the custom address stored", "https://find.test/?q=", cont -> settings.getStateHolder().fetchData((Continuation) cont));
        // The row's summary then reads as the custom engine's label, not as the address.
        assertEquals(app.getString(R.string.search_engine_custom), read((Function1) general.row(row).summary));
    }

    @Test
    public void textSizeSliderReachesTheOpenTab() throws Exception {
        WebView page = Screens.browser().getPresenter().getCurrentTab().getWebView();
        // The tab starts at a text zoom of 100.
        assertEquals(100, page.getSettings().getTextZoom());
        SettingsWindow display = SettingsWindow.open("DISPLAY");
        display.tap(BrowserWindow.app().getString(R.string.title_text_size));
        SettingsDialog.Slider slider = (SettingsDialog.Slider) display.dialog();
        // A slider value of 200 must become a text zoom of 200, so the slider's value is used as
        // the zoom percentage unchanged.
        display.model.enter(slider.getSetter(), 200f);
        Screens.await("the open tab's text zoom", () -> page.getSettings().getTextZoom() == 200);
    }

    @Test
    public void privacyHeaderRowsReachTheOpenTab() throws Exception {
        WebTabController tab = Screens.browser().getPresenter().getCurrentTab();
        BrowserApp app = BrowserWindow.app();
        SettingsWindow privacy = SettingsWindow.open("PRIVACY");
        toggle(privacy, app.getString(R.string.do_not_track), true);
        // Do Not Track reaches the open tab as the extra header DNT with the value "1".
        Screens.await("DNT sent by the open tab", () -> "1".equals(tab.getExtraHeaders().get("DNT")));
        toggle(privacy, app.getString(R.string.remove_identifying_headers), true);
        // Masking sends X-Requested-With as an empty string, which replaces the value instead of
        // leaving the header out.
        Screens.await("the headers masked", () -> "".equals(tab.getExtraHeaders().get("X-Requested-With")));
        assertEquals(app.getString(R.string.header_warning), privacy.message());

        // The incognito lock's switch, tapped without a screen lock: refused, it shows Off again, so
        // that a tap once there is a screen lock turns the lock on.
        String lock = app.getString(R.string.incognito_lock);
        View screen = privacy.activity.getWindow().getDecorView();
        Screens.scrollTo(screen, lock);
        Screens.click(screen, lock, false);
        // With no secure screen lock the switch is refused, and the screen shows the
        // no-screen-lock message instead.
        Screens.await("refused", () -> app.getString(R.string.incognito_lock_no_screen_lock).equals(privacy.message()));
        SettingsWindow.idle();
        // The KeyguardManager shadow now reports a secure device, so the second tap below is
        // expected to turn the lock on.
        shadowOf(app.getSystemService(KeyguardManager.class)).setIsDeviceSecure(true);
        Screens.click(screen, lock, false);
        awaitRead("the lock on", true, (Function1) ((ToggleItem) privacy.row(lock)).value);
    }

    @Test
    public void aboutOpensTheUserAgreementAndLicencesListTheLibraries() throws Exception {
        BrowserApp app = BrowserWindow.app();
        SettingsWindow about = SettingsWindow.open("ABOUT");
        // The version row's summary is the version string "1.2.2".
        assertEquals("1.2.2", about.summary(app.getString(R.string.version)));
        about.tap(app.getString(R.string.user_agreement));
        Intent[] started = new Intent[1];
        // A one-element array lets the lambda keep the intent it polled. getNextStartedActivity
        // takes each intent off the queue, so the value must be captured when it is first
        // non-null.
        Screens.await("the user agreement opened", () -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(LegalDocumentActivity.class.getName(), started[0].getComponent().getClassName());
        // The document is passed as the ordinal of the LegalDocument constant, and -1 stands for a
        // missing extra.
        assertEquals(LegalDocument.USER_AGREEMENT.ordinal(), started[0].getIntExtra("document", -1));

        Intent intent = new Intent(app, SettingsActivity.class).putExtra("screen", "LICENSES");
        // The licences screen is opened in an activity of its own, through the "screen" extra set
        // to LICENSES.
        SettingsActivity licences = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
        Screens.await("the libraries listed", () -> Screens.texts(licences).contains("runtime-android:1.10.5"));
        List<String> texts = Screens.texts(licences);
        assertTrue(texts.toString(), texts.contains("androidx.compose.runtime"));
        assertTrue(texts.toString(), texts.contains("https://cs.android.com/androidx/platform/frameworks/support"));
        // However many artifacts share the Apache licence, its name appears only once, as one
        // heading.
        assertEquals(texts.toString(), 1, Collections.frequency(texts, "Apache License 2.0"));
    }

    @Test
    public void debugSwitchTurnsLeakCanaryOn() throws Exception {
        SettingsWindow debug = SettingsWindow.open("DEBUG");
        String leakCanary = BrowserWindow.app().getString(R.string.debug_leak_canary);
        assertEquals(false, read((Function1) ((ToggleItem) debug.row(leakCanary)).value));
        toggle(debug, leakCanary, true);
        // The developer settings store comes from the app component's shortcutProvider, cast to
        // PreferenceStore.
        PreferenceStore store = (PreferenceStore) AnimatorUtils.getAppComponent(BrowserWindow.app()).shortcutProvider.get();
        // FlowKt.first takes a single snapshot of the DataStore's preferences instead of
        // collecting the flow.
        Preferences stored = (Preferences) Screens.run((scope, cont) -> FlowKt.first(store.dataStore.getData(), (Continuation) cont));
        assertEquals(true, stored.get(PreferencesKeys.booleanKey("leak_canary")));
    }
}
