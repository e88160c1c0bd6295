/*
 * Asks the launcher to pin home-screen shortcuts, either for a web app once its favicon result
 * arrives or for a plain URL once its image loads. Each path picks an icon, derives an id from the
 * URL's hash and builds a ShortcutInfo. It returns whether the pin request was sent, or false when
 * the launcher cannot pin.
 */
package unnamed;

import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Icon;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import com.zenveria.app.R;

public final class ShortcutPinner implements ImageListener {
    public final FragmentActivity activity;
    public final ShortcutManager shortcutManager;
    public final ResourceProvider strings;

    public ShortcutPinner(FragmentActivity activity, ShortcutManager shortcutManager, ResourceProvider strings) {
        this.activity = activity;
        this.shortcutManager = shortcutManager;
        this.strings = strings;
    }

    @Override
    public final boolean shouldOverrideLoad(FaviconResult result) {
        if (!this.shortcutManager.isRequestPinShortcutSupported()) return false;

        WebAppInfo app = result.source;
        Icon icon;
        // Without a bitmap the bundled webpage icon is used; a cached bitmap becomes an adaptive
        // icon and a fresh one a plain bitmap icon.
        if (result.bitmap == null) {
            icon = Icon.createWithResource(activity, R.drawable.ic_webpage);
        } else if (result.isCached) {
            icon = Icon.createWithAdaptiveBitmap(result.bitmap);
        } else {
            icon = Icon.createWithBitmap(result.bitmap);
        }

        // The same URL always yields the same id, so pinning it again targets one shortcut; the
        // prefix keeps these ids apart from browser shortcuts.
        String shortcutId = "web-app-" + app.url.hashCode();
        ShortcutInfo.Builder builder =
                new ShortcutInfo.Builder(activity, shortcutId)
                        .setIntent(FlowUtils.createLaunchIntent(activity, app.url, app.title, app.launchOptions))
                        .setIcon(icon)
                        .setShortLabel(app.title);

        ShortcutInfo info = builder.build();

        // With a null callback nothing is notified when the user confirms; the return value only
        // reports that the request was sent.
        return this.shortcutManager.requestPinShortcut(info, null);
    }

    @Override
    public final boolean onImageLoaded(String url, String title, Bitmap image) {
        Intent intent = new Intent("android.intent.action.VIEW");
        Uri uri = Uri.parse(url);
        intent.setData(uri);

        // An empty title falls back to the localized untitled string.
        if (!(title.length() > 0)) title = null;
        if (title == null) title = strings.getString(R.string.untitled);

        if (this.shortcutManager.isRequestPinShortcutSupported()) {
            String shortcutId = "browser-shortcut-" + url.hashCode();
            ShortcutInfo.Builder builder = new ShortcutInfo.Builder(activity, shortcutId).setIntent(intent);
            if (image != null) builder = builder.setIcon(Icon.createWithBitmap(image));
            else builder = builder.setIcon(Icon.createWithResource(activity, R.drawable.ic_webpage));
            ShortcutInfo info = builder.setShortLabel(title).build();

            return this.shortcutManager.requestPinShortcut(info, null);
        } else {
            return false;
        }
    }
}
