/*
 * Opens SettingsActivity from the browser menu and by its "screen" extra and checks the titles
 * each screen shows, the app language choice and the privacy screen's clear-data rows. Each check
 * builds a fresh activity with Robolectric and reads its visible texts through Screens. Results
 * that come later, such as locales, toasts and started intents, are polled with Screens.await.
 * Changing the language changes process-wide locales, so the @After method restores them after
 * every test.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.webkit.CookieManager;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.os.LocaleListCompat;

import com.zenveria.app.BrowserApp;
import com.zenveria.app.DefaultBrowserActivity;
import com.zenveria.app.R;
import com.zenveria.app.settings.activity.SettingsActivity;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.coroutines.Continuation;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubs.AndroidKeyStoreProvider;

/**
 * The browser menu's Settings opens SettingsActivity; its "screen" extra opens each category's
 * screen under its title, and a name that is no category opens the root. The app language row sets
 * the app's locales (API 33 on: the application locales). The privacy screen's clear-data rows clear
 * (history and cookies after a yes) and say so.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {
    static {
        // Installed once, when the class is initialised, before any test of this class runs.
        AndroidKeyStoreProvider.install();
    }

    /** The app's locales are the system's again, as the next test class expects. */
    @After
    public void systemLanguage() {
        // An empty locale list makes the app follow the system languages again.
        AppCompatDelegate.setApplicationLocales(LocaleListCompat.getEmptyLocaleList());
    }

    private static List<String> open(Intent intent) {
        // setup() takes the activity through create, start, resume and the state restore calls, so
        // its screen is built before its texts are read.
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
        return Screens.texts(activity);
    }

    @Test
    public void menuOpensSettingsAndEachCategoryShowsItsScreen() throws Exception {
        DefaultBrowserActivity browser = Screens.browser();
        AutomationViewModel presenter = browser.getPresenter();
        Intent[] started = new Intent[1];
        // The condition saves each started intent in started[0] as a side effect, so the menu's
        // intent is there once the condition holds.
        Screens.run(presenter, (scope, cont) -> presenter.onOverflowMenuAction(MenuDestination.SETTINGS, (Continuation) cont),
                () -> (started[0] = shadowOf(browser).getNextStartedActivity()) != null);
        Intent intent = started[0];
        assertNotNull("the menu started an activity", intent);
        assertEquals(SettingsActivity.class.getName(), intent.getComponent().getClassName());
        // The menu sends no "screen" extra, and that opens the root screen.
        assertNull(intent.getStringExtra("screen"));
        String root = browser.getString(R.string.settings);
        assertTrue(open(intent).contains(root));

        // A LinkedHashMap keeps the insertion order, so the screens open in the order listed and
        // the first failure names its key.
        Map<String, Integer> titles = new LinkedHashMap<>();
        titles.put("ADBLOCK", R.string.settings_adblock);
        titles.put("ADBLOCK_LISTS", R.string.block_filter_lists);
        titles.put("ADBLOCK_USER_FILTERS", R.string.block_user_filters);
        titles.put("ADBLOCK_ALLOWLIST", R.string.block_allowlist);
        titles.put("GENERAL", R.string.settings_general);
        titles.put("BOOKMARK", R.string.bookmark_settings);
        titles.put("DISPLAY", R.string.settings_display);
        titles.put("PRIVACY", R.string.settings_privacy);
        titles.put("AI", R.string.settings_ai);
        titles.put("SYNC", R.string.settings_sync);
        titles.put("PAGE_WATCH", R.string.page_watch_settings);
        titles.put("PASSWORDS", R.string.password_settings);
        titles.put("WORKSPACES", R.string.workspace_settings);
        titles.put("AUTOMATION", R.string.automation_settings);
        titles.put("PROXY", R.string.settings_proxy);
        titles.put("ADVANCED", R.string.settings_advanced);
        titles.put("ABOUT", R.string.settings_about);
        titles.put("LICENSES", R.string.licenses);
        titles.put("DEBUG", R.string.debug_title);
        // "root" names no category, so it must fall back to the root screen and its Settings
        // title.
        titles.put("root", R.string.settings);
        for (Map.Entry<String, Integer> screen : titles.entrySet()) {
            // Copies the menu's intent, so each screen opens from the same component with only the
            // extra changed, in a new activity.
            List<String> texts = open(new Intent(intent).putExtra("screen", screen.getKey()));
            assertTrue(screen.getKey() + " shows " + texts, texts.contains(browser.getString(screen.getValue())));
        }
    }

    @Test
    public void appLanguageRowSetsTheAppsLocales() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, SettingsActivity.class).putExtra("screen", "GENERAL");
        ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class, intent).setup();
        SettingsActivity activity = controller.get();
        String system = app.getString(R.string.app_language_system);
        // Waits until the row shows the system language before clicking it.
        Screens.await(() -> Screens.texts(activity).contains(system));
        Screens.click(activity.getWindow().getDecorView(), app.getString(R.string.app_language), false);
        String indonesian = AppLanguage.INDONESIAN.getDisplayName();
        // Finds the dialog that lists the Indonesian display name and clicks that entry in it.
        Screens.click(Screens.dialogShowing(indonesian), indonesian, false);
        Screens.await(() -> "id".equals(AppCompatDelegate.getApplicationLocales().toLanguageTags()));
        assertEquals("id", AppCompatDelegate.getApplicationLocales().toLanguageTags());
        // AppLanguage reads the same choice back from the app.
        assertEquals(AppLanguage.INDONESIAN, AppLanguage.fromApp((BrowserApp) app));
        // The system recreates the activity on a locale change; then the row shows the language.
        SettingsActivity recreated = controller.recreate().get();
        // After recreation the language row shows the Indonesian display name.
        Screens.await(() -> Screens.texts(recreated).contains(indonesian));
        assertTrue(Screens.texts(recreated).contains(indonesian));
    }

    private static void confirm(View window, String row) throws InterruptedException {
        Screens.click(window, row, false);
        // Clicks the row, then the yes button of the dialog that shows the row's text.
        Screens.click(Screens.dialogShowing(row), RuntimeEnvironment.getApplication().getString(R.string.yes), false);
    }

    private static void toast(int message) throws InterruptedException {
        String text = RuntimeEnvironment.getApplication().getString(message);
        // Polls until the latest toast matches, then asserts it so that a failure shows the text.
        Screens.await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void clearDataRowsClearAndSaySo() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A cookie is stored first, so clearing cookies can be checked against it.
        CookieManager.getInstance().setCookie("https://site.test/", "session=1");
        Intent intent = new Intent(app, SettingsActivity.class).putExtra("screen", "PRIVACY");
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
        View window = activity.getWindow().getDecorView();
        // The usage statistics row appearing shows that the privacy screen is built.
        Screens.await(() -> Screens.texts(activity).contains(app.getString(R.string.usage_stats)));
        // Scrolls down to the web storage row before the clear rows are clicked.
        Screens.scrollTo(window, app.getString(R.string.clear_web_storage));

        // Clearing the cache needs no confirmation, while history and cookies go through a yes
        // dialog.
        Screens.click(window, app.getString(R.string.clear_cache), false);
        toast(R.string.message_cache_cleared);
        confirm(window, app.getString(R.string.title_clear_history));
        toast(R.string.message_clear_history);
        confirm(window, app.getString(R.string.clear_cookies));
        toast(R.string.message_cookies_cleared);
        // After the confirmed clear, the stored cookie is gone.
        assertNull(CookieManager.getInstance().getCookie("https://site.test/"));
        Screens.click(window, app.getString(R.string.clear_web_storage), false);
        toast(R.string.message_web_storage_cleared);
    }
}
