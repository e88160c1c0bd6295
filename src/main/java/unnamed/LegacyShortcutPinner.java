/*
 * Builds the launcher's INSTALL_SHORTCUT broadcast for two requests: a web app whose favicon
 * result is ready, launched through FlowUtils.createLaunchIntent, and a plain page opened by an
 * ACTION_VIEW intent on its URL; both paths end in install.
 */
package unnamed;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import com.zenveria.app.R;

/**
 * Pins shortcuts before Android 8, through the launcher's INSTALL_SHORTCUT broadcast
 * (ActivityProviderFactory 2, chosen by BrowserModule.shortcuts). The launcher gives no answer, so
 * a sent request counts as added.
 */
public final class LegacyShortcutPinner implements ImageListener {
    public final FragmentActivity activity;
    public final ResourceProvider strings;

    public LegacyShortcutPinner(FragmentActivity activity, ResourceProvider strings) {
        this.activity = activity;
        this.strings = strings;
    }

    @Override
    public final boolean shouldOverrideLoad(FaviconResult result) {
        // The web app's URL, title and launch options make the target intent, its title labels the
        // shortcut and the result's bitmap is the icon.
        WebAppInfo app = result.source;
        return install(FlowUtils.createLaunchIntent(activity, app.url, app.title, app.launchOptions), app.title,
                result.bitmap);
    }

    @Override
    public final boolean onImageLoaded(String url, String title, Bitmap image) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // An empty title is replaced with the localized untitled string.
        if (title == null || title.isEmpty()) title = strings.getString(R.string.untitled);
        return install(intent, title, image);
    }

    /**
     * target is the intent the launcher fires when the shortcut is tapped; label and icon are what
     * it shows.
     */
    private boolean install(Intent target, String label, Bitmap icon) {
        Intent request = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
        request.putExtra(Intent.EXTRA_SHORTCUT_INTENT, target);
        request.putExtra(Intent.EXTRA_SHORTCUT_NAME, label);
        if (icon != null) {
            request.putExtra(Intent.EXTRA_SHORTCUT_ICON, icon);
        } else {
            // With no bitmap the icon is given as this app's ic_webpage resource, which the
            // launcher loads itself.
            request.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
                    Intent.ShortcutIconResource.fromContext(activity, R.drawable.ic_webpage));
        }
        activity.sendBroadcast(request);
        return true;
    }
}
