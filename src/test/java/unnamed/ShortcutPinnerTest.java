/*
 * Checks that the shortcut pinner pins a web app and a plain page with different launch intents
 * and ids. A FaviconResult carrying WebAppInfo goes through shouldOverrideLoad, and a page URL
 * with an empty title goes through onImageLoaded. Both then appear in the ShortcutManager's pinned
 * list, which the test reads back by id.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ShortcutPinnerTest {
    /** Add to home screen: a web app opens its own WebAppActivity task, a page a VIEW intent. */
    @Test
    public void webAppsAndPagesArePinnedWithTheirIntents() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ShortcutManager manager = activity.getSystemService(ShortcutManager.class);
        // The shadow is told that pin requests are supported, so isRequestPinShortcutSupported
        // answers true for the pinner.
        shadowOf(manager).setIsRequestPinShortcutSupported(true);
        ShortcutPinner pinner = new ShortcutPinner(activity, manager, new ResourceProvider(activity.getApplication()));

        WebAppInfo app = new WebAppInfo("https://app.example/", "Example App", "Example", 0xFF336699);
        assertTrue(pinner.shouldOverrideLoad(new FaviconResult(app, null, false)));
        assertTrue(pinner.onImageLoaded("https://news.example/a", "", null));

        Map<String, ShortcutInfo> pinned = new HashMap<>();
        for (ShortcutInfo info : manager.getPinnedShortcuts()) {
            pinned.put(info.getId(), info);
        }
        // Each id is a prefix plus String.hashCode of the URL, so the test rebuilds it the same
        // way instead of searching by label.
        Intent webApp = pinned.get("web-app-" + "https://app.example/".hashCode()).getIntent();
        assertEquals("com.zenveria.app.WebAppActivity", webApp.getComponent().getClassName());
        assertEquals("https://app.example/", webApp.getDataString());
        assertEquals("Example", webApp.getStringExtra("com.zenveria.app.webapp.NAME"));
        // The theme color has its top bit set, so as an int it is negative; the default 0 applies
        // only if the extra is absent.
        assertEquals(0xFF336699, webApp.getIntExtra("com.zenveria.app.webapp.THEME_COLOR", 0));

        ShortcutInfo page = pinned.get("browser-shortcut-" + "https://news.example/a".hashCode());
        assertEquals(Intent.ACTION_VIEW, page.getIntent().getAction());
        assertEquals("https://news.example/a", page.getIntent().getDataString());
        // An empty title is shown as the untitled string.
        assertEquals("Untitled", page.getShortLabel().toString());
    }
}
