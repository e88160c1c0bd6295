/*
 * Checks the general settings rows. The threads summary and the option lists for the download
 * folder and the start page follow the stored settings, and picking a language hands it to the
 * system LocaleManager.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.app.LocaleManager;

import com.zenveria.app.BrowserApp;
import com.zenveria.app.R;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;

import stubs.AndroidKeyStoreProvider;

@RunWith(RobolectricTestRunner.class)
public class GeneralSettingsTest {
    static {
        // Runs once, when the class is loaded, before any test in it.
        AndroidKeyStoreProvider.install();
    }

    private static Object run(Function2 block) throws InterruptedException {
        // Returns whatever the block returns. The raw Function2 lets each caller pass a (scope,
        // cont) lambda that calls a suspend function with cont.
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, block);
    }

    @Test
    public void downloadAndHomeRowsFollowTheSettings() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BrowserSettings settings = (BrowserSettings) AnimatorUtils.getAppComponent(app).bookmarkProvider.get();
        TouchState general = new TouchState(new ResourceProvider(app), settings, new Object(), app);

        // Nothing has been stored yet, so this is the default summary.
        assertEquals("4 connections per download", run((scope, cont) -> new ThreadsSummaryLoader(general).invoke((Continuation) cont)));
        PreferenceOptions folder = (PreferenceOptions) run((scope, cont) -> new SettingsOptionsProvider((byte) 0, general).invoke((Continuation) cont));
        assertEquals(0, folder.getSelected());
        run((scope, cont) -> settings.getDownloadFolder().set("Saved", (Continuation) cont));
        // A new provider is built for each read, after runBlocking has finished the write, so it
        // sees the stored value: "Saved" moves the selection from 0 to 1.
        folder = (PreferenceOptions) run((scope, cont) -> new SettingsOptionsProvider((byte) 0, general).invoke((Continuation) cont));
        assertEquals(1, folder.getSelected());

        run((scope, cont) -> settings.getStartPage().set("about:bookmarks", (Continuation) cont));
        // With byte 1, "about:bookmarks" is option 2 and an ordinary URL is option 3.
        assertEquals(2, ((PreferenceOptions) run((scope, cont) -> new SettingsOptionsProvider((byte) 1, general).invoke((Continuation) cont))).getSelected());
        run((scope, cont) -> settings.getStartPage().set("https://news.example/", (Continuation) cont));
        assertEquals(3, ((PreferenceOptions) run((scope, cont) -> new SettingsOptionsProvider((byte) 1, general).invoke((Continuation) cont))).getSelected());
    }

    /**
     * From API 33 the language row hands the choice to the system (AppCompatDelegate.setApplicationLocales,
     * the app's LocaleManager), which gives it to the app's windows; Robolectric's LocaleManager keeps
     * it without doing so, so a recreated window still runs in en_US here (README).
     */
    @Test
    public void languageRowHandsTheChosenLanguageToTheSystem() throws Exception {
        BrowserApp app = BrowserWindow.app();
        SettingsWindow general = SettingsWindow.open("GENERAL");
        String row = app.getString(R.string.app_language);
        general.tap(row);
        SettingsDialog.Choice choice = (SettingsDialog.Choice) general.dialog();
        List<String> labels = ((PreferenceOptions) choice.getOptions()).getOptions().stream().map(o -> ((PreferenceOption) o).getLabel()).toList();
        // The option is found by its label, so the test does not depend on the list's order; a
        // missing label would give -1.
        general.model.pick(choice.getSelect(), labels.indexOf("Portugu\u00eas (Brasil)"));
        LocaleManager locales = app.getSystemService(LocaleManager.class);
        // Screens.await waits for the condition, so the locale may be handed on after pick
        // returns.
        Screens.await("the language handed on", () -> locales.getApplicationLocales().toLanguageTags().equals("pt-BR"));
        // The row's summary then shows the chosen language's label.
        assertEquals("Portugu\u00eas (Brasil)", general.summary(row));
    }
}
