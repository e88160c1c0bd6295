package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.zenveria.app.DefaultBrowserActivity;
import com.zenveria.app.R;
import com.zenveria.app.settings.activity.SettingsActivity;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.coroutines.Continuation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.AndroidKeyStoreProvider;

/**
 * The browser menu's Settings opens SettingsActivity; its "screen" extra opens each category's
 * screen under its title, and a name that is no category opens the root.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {
    static {
        AndroidKeyStoreProvider.install();
    }

    private static List<String> open(Intent intent) {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
        return Screens.texts(activity);
    }

    @Test
    public void menuOpensSettingsAndEachCategoryShowsItsScreen() throws Exception {
        DefaultBrowserActivity browser = Screens.browser();
        AutomationViewModel presenter = browser.getPresenter();
        Intent[] started = new Intent[1];
        Screens.run(presenter, (scope, cont) -> presenter.onOverflowMenuAction(OverflowMenuItem.SETTINGS, (Continuation) cont),
                () -> (started[0] = shadowOf(browser).getNextStartedActivity()) != null);
        Intent intent = started[0];
        assertNotNull("the menu started an activity", intent);
        assertEquals(SettingsActivity.class.getName(), intent.getComponent().getClassName());
        assertNull(intent.getStringExtra("screen"));
        String root = browser.getString(R.string.settings);
        assertTrue(open(intent).contains(root));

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
        titles.put("root", R.string.settings);
        for (Map.Entry<String, Integer> screen : titles.entrySet()) {
            List<String> texts = open(new Intent(intent).putExtra("screen", screen.getKey()));
            assertTrue(screen.getKey() + " shows " + texts, texts.contains(browser.getString(screen.getValue())));
        }
    }
}
