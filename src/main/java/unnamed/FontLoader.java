/*
 * Resolves a Typeface for a list of font queries synchronously, memoizing successes in a 16-entry
 * cache. buildCacheKey makes the key that callers pass to getFontSync. getFontSync checks the
 * cache, fetches font entries, turns the fetch outcome into a status code and, on success, builds
 * and caches the Typeface. The executor, lock and dispatcher are shared state created once at
 * class load, alongside the cache.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Trace;

import java.util.List;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public abstract class FontLoader {
    public static final ObjectPool typefaceCache;
    public static final ThreadPoolExecutor executor;
    public static final Object lock;
    public static final SparseCallbackMap dispatcher;

    /**
     * Each query adds "id-weight", with ";" between entries and none trailing; e.g. ids a and b at
     * weight 400 give "a-400;b-400", and an empty list gives an empty key.
     */
    public static String buildCacheKey(int weight, List fontVariationSettings) {
        StringBuilder builder = new StringBuilder();

        for (int index = 0; index < fontVariationSettings.size(); ++index) {
            builder.append(((FontQuery) fontVariationSettings.get(index)).id);
            builder.append("-");
            builder.append(weight);
            if (index < fontVariationSettings.size() - 1) {
                builder.append(";");
            }
        }

        String key = builder.toString();
        return key;
    }

    /**
     * Returns a Typeface or a status: -1 if fetch throws NameNotFoundException, -2 if the fetch
     * failed, 1 if no entries came back, the first nonzero entry code (negatives become -3), or -3
     * if creation returns null.
     */
    public static FontResult getFontSync(String cacheKey, Context context, List fonts, int weight) {
        ObjectPool cache = typefaceCache;
        Trace.beginSection("getFontSync");

        try {
            Typeface typeface = (Typeface) cache.get(cacheKey);
            if (typeface != null) {
                return new FontResult(typeface);
            }

            FontFetchResult fetchResult;
            try {
                fetchResult = FontFetcher.fetch(context, fonts);
            } catch (PackageManager.NameNotFoundException e) {
                return new FontResult(-1);
            }

            List fontInfos = fetchResult.fonts;
            int status;
            if (fetchResult.failed) {
                status = -2;
            } else {
                // Only the first entry list is checked for result codes, even when fallback lists
                // follow it.
                FontEntry[] entries = (FontEntry[]) fontInfos.get(0);
                if (entries == null || entries.length == 0) {
                    status = 1;
                } else {
                    status = 0;
                    for (FontEntry entry : entries) {
                        int resultCode = entry.resultCode;
                        if (resultCode != 0) {
                            // Negative result codes are reported as a generic failure
                            status = resultCode < 0 ? -3 : resultCode;
                            break;
                        }
                    }
                }
            }

            if (status != 0) {
                return new FontResult(status);
            }

            Typeface created;
            // Several lists become a fallback chain only on API 29 and above; otherwise only the
            // first list is used.
            if (fontInfos.size() > 1 && Build.VERSION.SDK_INT >= 29) {
                Trace.beginSection("TypefaceCompat.createFromFontInfoWithFallback");
                try {
                    created = TypefaceFactory.impl.createFromFontInfoWithFallback(context, fontInfos, weight);
                } finally {
                    Trace.endSection();
                }
            } else {
                FontEntry[] entries = (FontEntry[]) fontInfos.get(0);
                Trace.beginSection("TypefaceCompat.createFromFontInfo");
                try {
                    created = TypefaceFactory.impl.createFromFontInfo(context, entries, weight);
                } finally {
                    Trace.endSection();
                }
            }

            if (created != null) {
                // Only successes are cached, so a failed key is fetched again on the next call.
                cache.put(cacheKey, created);
                return new FontResult(created);
            }
            return new FontResult(-3);
        } finally {
            Trace.endSection();
        }
    }

    static {
        ObjectPool cache = new ObjectPool(16);
        typefaceCache = cache;
        AnalyticsThreadFactory threadFactory = new AnalyticsThreadFactory((byte) 2);
        // At most one worker thread; with core size zero and core timeout enabled, it exits after
        // 10 seconds idle.
        executor = new ThreadPoolExecutor(0, 1, 10000L, TimeUnit.MILLISECONDS, new LinkedBlockingDeque<Runnable>(), threadFactory);
        executor.allowCoreThreadTimeOut(true);
        lock = new Object();
        dispatcher = new SparseCallbackMap(0);
    }
}
