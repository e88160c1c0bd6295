/*
 * Static helpers decide whether a URL or content type is playable media, render millisecond
 * durations as clock text, and build the intent that opens PlayerActivity with request headers
 * attached. They also gate a feature on SDK level and profile type. An instance carries only a
 * byte mode and can fill a rectangle with the screen size.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;

import com.zenveria.app.media.player.PlayerActivity;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import kotlin.collections.CollectionsKt;

/**
 * Media helpers: which files the built-in player plays and the intent that opens it (the library
 * callback bodies once merged in here are in leftout/).
 */
public class MediaUtils {
    public final byte mode;

    public MediaUtils(byte b) {
        this.mode = b;
    }

    private final void onEvent(int event, Object data) {
    }

    /**
     * The content type wins first: after lowercasing, any video/, audio/ or mpegurl type matches.
     * Otherwise the text after the URL's last dot is lowercased and looked up in
     * PlayerActivity.mediaExtensions, so "clip.MP4" is checked as "mp4".
     */
    public static boolean isMediaFile(String url, String contentType) {
        String str = null;
        String str2 = contentType != null ? contentType.toLowerCase(Locale.ROOT) : null;
        if (str2 != null && (StringMatchUtils.startsWith(str2, "video/", false) || StringMatchUtils.startsWith(str2, "audio/", false) || StringUtils.contains(str2, "mpegurl", false))) {
            return true;
        }
        Iterable ext = (Iterable) PlayerActivity.mediaExtensions;
        if (url != null) {
            str = StringUtils.substringAfterLast(url, '.', "").toLowerCase(Locale.ROOT);
        }
        return CollectionsKt.contains(ext, str);
    }

    /**
     * Integer division drops leftover milliseconds: 3725000 gives 3725 s, printed as "1:02:05",
     * while 65000 gives "01:05".
     */
    public static String formatDuration(long durationMs) {
        long totalSeconds = durationMs / 1000;
        if (totalSeconds >= 3600) {
            return String.format("%d:%02d:%02d", Arrays.copyOf(new Object[]{Long.valueOf(totalSeconds / 3600), Long.valueOf((totalSeconds / 60) % 60), Long.valueOf(totalSeconds % 60)}, 3));
        }
        return String.format("%02d:%02d", Arrays.copyOf(new Object[]{Long.valueOf(totalSeconds / 60), Long.valueOf(totalSeconds % 60)}, 2));
    }

    /**
     * Each header pair is copied into a Bundle stored under "headers", so headers must not be
     * null. isExport travels as "record_history".
     */
    public static Intent createPlayerIntent(Context context, Uri uri, String mime, String title, Map<String, String> headers, boolean isExport) {
        // Fails fast with NullPointerException if context is null.
        context.getClass();
        Intent intent = new Intent(context, PlayerActivity.class).setDataAndType(uri, mime).putExtra("title", title).putExtra("record_history", isExport);
        Bundle bundle = new Bundle();
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            bundle.putString((String) entry.getKey(), (String) entry.getValue());
        }
        // Flag 1 is FLAG_GRANT_READ_URI_PERMISSION, letting the player read the data URI.
        intent.putExtra("headers", bundle).addFlags(1);
        intent.getClass();
        return intent;
    }

    public static boolean isBaselineProfileSupported(int profileType, boolean enableCompilationProfiles) {
        // True only with the flag set, SDK 29 through 32, and profile type 1, 2 or 6.
        return enableCompilationProfiles && Build.VERSION.SDK_INT >= 29 && Build.VERSION.SDK_INT < 33 && (profileType == 1 || profileType == 2 || profileType == 6);
    }

    /**
     * Overwrites rect with the full display size in pixels, anchored at 0,0.
     */
    public void getScreenBounds(Rect rect, View view) {
        DisplayMetrics displayMetrics = view.getResources().getDisplayMetrics();
        rect.set(0, 0, displayMetrics.widthPixels, displayMetrics.heightPixels);
    }

}
