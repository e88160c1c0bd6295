/*
 * Gathers helpers for the app language, archive detection, animation settings and window insets,
 * plus one small object that plays three roles. The static methods stand alone: applyAppLocale and
 * findMatchingLanguage both read the "tag" entry of the "app_language" preferences below API 33.
 * findMatchingLanguage uses isTraditionalChinese to tell Chinese variants apart, and
 * detectArchiveType relies on hasMagic for every signature test. An instance carries only the byte
 * kind, and each interface method except the insets listener switches on it: kinds 21 to 24 name
 * Compose arrangements, kinds 8 to 18 pick the object get() builds, and any other kind falls to
 * the default branches.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.params.OutputConfiguration;
import android.media.MediaCodec;
import android.media.MediaRecorder;
import android.os.Build;
import android.provider.Settings;
import android.util.Size;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.View;

import com.zenveria.app.BrowserApp;
import com.zenveria.app.html.ListPageReader;
import com.zenveria.app.html.bookmark.BookmarkPageReader;
import com.zenveria.app.html.homepage.HomePageReader;
import com.zenveria.app.js.AutomationJs;
import com.zenveria.app.js.ElementHiding;
import com.zenveria.app.js.FingerprintProtectionJs;
import com.zenveria.app.js.PasswordManagerJs;
import com.zenveria.app.js.TextReflow;
import com.zenveria.app.js.UserScripts;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.SSLSocket;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.ui.unit.Density;
import androidx.compose.ui.unit.LayoutDirection;
import androidx.core.os.LocaleListCompat;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.material.internal.ViewUtils;

import java.nio.charset.StandardCharsets;

import kotlin.collections.ArraysKt;
import kotlin.collections.IntIterator;
import kotlin.enums.EnumEntries;
import kotlin.ranges.IntProgression;
import kotlin.text.StringsKt;

import org.apache.commons.compress.compressors.bzip2.BZip2CompressorInputStream;
import org.apache.commons.compress.compressors.xz.XZCompressorInputStream;

import dagger.internal.Provider;

import java.util.concurrent.TimeUnit;

import kotlin.time.Duration;
import kotlinx.coroutines.Dispatchers;
import okhttp3.CacheControl;
import okhttp3.ConnectionPool;

public final class ConfigHelper implements ViewUtils.OnApplyWindowInsetsListener, Provider, Arrangement.HorizontalOrVertical {
    /**
     * Selector shared by arrange, toString and get; onApplyWindowInsets ignores it. Because
     * arrange and get each have a default branch, a kind meant for one role still returns
     * something from the other, e.g. kind 21 passed to get() yields the UserScripts bridge.
     */
    public final byte kind;

    public ConfigHelper(byte kind) {
        this.kind = kind;
    }

    /**
     * Puts the stored app language onto the process default locale and the app's resources, below
     * API 33 only; from 33 on it returns at once. With no stored tag it falls back to the first
     * system locale, so the call still resets the resources to the device language.
     */
    public static void applyAppLocale(BrowserApp context) {
        Locale locale;
        if (Build.VERSION.SDK_INT >= 33) {
            return;
        }
        SharedPreferences prefs = context.getSharedPreferences("app_language", 0);
        String tag = prefs.getString("tag", null);
        if (tag == null || (locale = Locale.forLanguageTag(tag)) == null) {
            locale = Resources.getSystem().getConfiguration().getLocales().get(0);
            locale.getClass();
        }
        // The JVM default is set first, so Locale-dependent formatting matches the resources that
        // are updated just after.
        Locale.setDefault(locale);
        Resources res = context.getResources();
        Configuration config = new Configuration(res.getConfiguration());
        config.setLocale(locale);
        res.updateConfiguration(config, res.getDisplayMetrics());
    }

    /**
     * Returns the first AppLanguage entry that fits the current app locale, or null when no locale
     * is set or no entry fits. Entries are tried in AppLanguage.ENTRIES order and the search stops
     * at the first accepted one, so earlier entries take priority.
     */
    public static AppLanguage findMatchingLanguage(BrowserApp context) {
        Locale appLocale;
        // Below API 33 the app language comes from the stored tag; from 33 on it is the first
        // locale AppCompatDelegate reports.
        if (Build.VERSION.SDK_INT < 33) {
            SharedPreferences prefs = context.getSharedPreferences("app_language", 0);
            String tag = prefs.getString("tag", null);
            appLocale = tag != null ? Locale.forLanguageTag(tag) : null;
        } else {
            LocaleListCompat locales;
            if (Build.VERSION.SDK_INT >= 33) {
                locales = AppCompatDelegate.getApplicationLocales();
            } else {
                locales = AppCompatDelegate.getApplicationLocales();
            }
            appLocale = locales.get(0);
        }
        if (appLocale == null) {
            return null;
        }
        EnumEntries entries = AppLanguage.ENTRIES;
        entries.getClass();
        Iterator iterator = entries.iterator();
        Object candidate;
        while (true) {
            if (!iterator.hasNext()) {
                return null;
            }
            candidate = iterator.next();
            AppLanguage lang = (AppLanguage) candidate;
            Locale lang2 = Locale.forLanguageTag(lang.tag);
            lang2.getClass();
            AppLanguage.Companion.getClass();
            String languageTag = lang2.getLanguage();
            String localeLang = appLocale.getLanguage();
            localeLang.getClass();
            // Only the app locale is rewritten: an app language "in" is compared as "id", while
            // candidate languages are used as they are.
            if (localeLang.equals("in")) {
                localeLang = "id";
            }
            if (xd3.j(languageTag, localeLang)) {
                // In this branch the country is not compared; the candidate is accepted only if
                // isTraditionalChinese gives the same answer for it and for the app locale, e.g.
                // zh-HK against zh-TW passes because both are in the TW, HK, MO list.
                if (xd3.j(lang2.getLanguage(), "zh")) {
                    if (isTraditionalChinese(lang2) == isTraditionalChinese(appLocale)) {
                        break;
                    }
                } else {
                    // An empty candidate country is accepted at once. Otherwise a candidate that
                    // fails the xd3.j country check is still accepted, unless it passes the xd3.j
                    // check against "pt"; in that case the search moves on to the next entry.
                    String country = lang2.getCountry();
                    country.getClass();
                    if (country.length() == 0 || xd3.j(lang2.getCountry(), appLocale.getCountry())) {
                        break;
                    }
                    if (!xd3.j(lang2.getLanguage(), "pt")) {
                        break;
                    }
                }
            }
        }
        return (AppLanguage) candidate;
    }

    /**
     * Identifies an archive by its leading bytes and returns null for unknown content, including
     * an empty file, where zero bytes are read and no test can pass. Container formats are tested
     * before compression formats. A GZ, BZ2 or XZ file is reported as its tar variant only if its
     * decompressed start also holds a tar header.
     */
    public static ArchiveFormat detectArchiveType(File file) throws IOException {
        byte[] header = new byte[512];
        FileInputStream input = new FileInputStream(file);
        int headerLength;
        try {
            int read;
            // read may return fewer bytes than asked, so the loop keeps filling until it has 512
            // bytes or reaches end of file. headerLength then tells hasMagic how many bytes are
            // valid, e.g. 3 for a three-byte file.
            for (headerLength = 0; headerLength < 512; headerLength += read) {
                read = input.read(header, headerLength, 512 - headerLength);
                if (read < 0) {
                    break;
                }
            }
        } catch (Throwable e) {
            try {
                throw e;
            } finally {
                nb1.B(input, e);
            }
        }
        input.close();
        if (hasMagic(headerLength, header, 80, 75, 3, 4) || hasMagic(headerLength, header, 80, 75, 5, 6)) {
            return ArchiveFormat.ZIP;
        }
        if (hasMagic(headerLength, header, 55, 122, 188, 175, 39, 28)) {
            return ArchiveFormat.SEVEN_Z;
        }
        if (hasMagic(headerLength, header, 82, 97, 114, 33, 26, 7)) {
            return ArchiveFormat.RAR;
        }
        // The tar marker sits at offsets 257 to 261, so at least 262 bytes must have been read.
        // With fewer, the slice would include bytes that were never filled from the file.
        if (headerLength >= 262 && new String(header, 257, 5, StandardCharsets.US_ASCII).equals("ustar")) {
            return ArchiveFormat.TAR;
        }
        ArchiveFormat compressed;
        // Reached only after every container test fails. A match here picks the decoder for the
        // second pass, and no match means the format is unknown.
        if (hasMagic(headerLength, header, 31, 139)) {
            compressed = ArchiveFormat.GZ;
        } else if (hasMagic(headerLength, header, 66, 90, 104)) {
            compressed = ArchiveFormat.BZ2;
        } else if (hasMagic(headerLength, header, 253, 55, 122, 88, 90, 0)) {
            compressed = ArchiveFormat.XZ;
        } else {
            return null;
        }
        // Decompress the start of the file to look for a tar header inside
        byte[] inner = new byte[512];
        int innerLength = 0;
        try {
            // The file is reopened from the start so that the decoder sees the whole compressed
            // stream.
            InputStream stream = new BufferedInputStream(new FileInputStream(file));
            try {
                // Each decoder case pairs two ordinals, so a compressed type and its tar variant
                // share a decoder; any other ordinal leaves the raw stream in place.
                switch (compressed.ordinal()) {
                    case 3:
                    case 6:
                        // GZIPInputStream reads the gzip header while it is being built, so
                        // building it can already throw; that is why construction sits in a try
                        // that closes the stream on IOException.
                        stream = new GZIPInputStream(stream, 65536);
                        break;
                    case 4:
                    case 7:
                        // The true argument makes concatenated bzip2 streams decode as one.
                        stream = new BZip2CompressorInputStream(stream, true);
                        break;
                    case 5:
                    case 8: {
                        // As with bzip2, concatenated xz streams are decoded as one.
                        XZCompressorInputStream.Builder bk = XZCompressorInputStream.builder();
                        bk.setMemoryLimitKiB(-1);
                        bk.setInputStream(stream);
                        bk.setDecompressConcatenated(true);
                        stream = bk.get();
                        break;
                    }
                    default:
                        break;
                }
            } catch (IOException e) {
                stream.close();
                throw e;
            }
            try {
                while (innerLength < 512) {
                    int read = stream.read(inner, innerLength, 512 - innerLength);
                    if (read < 0) {
                        break;
                    }
                    innerLength += read;
                }
            } catch (Throwable e) {
                try {
                    throw e;
                } finally {
                    nb1.B(stream, e);
                }
            }
            stream.close();
        } catch (IOException e) {
            return compressed;
        }
        // Too little decompressed data to reach the tar marker means the file is treated as a
        // plain compressed file.
        if (innerLength < 262) {
            return compressed;
        }
        if (new String(inner, 257, 5, StandardCharsets.US_ASCII).equals("ustar")) {
            // The tar variant is chosen from the ordinal of the compressed type found above, so
            // this depends on the enum order of ArchiveFormat.
            int ordinal = compressed.ordinal();
            if (ordinal == 6) {
                return ArchiveFormat.TAR_GZ;
            }
            if (ordinal == 7) {
                return ArchiveFormat.TAR_BZ2;
            }
            return ArchiveFormat.TAR_XZ;
        }
        return compressed;
    }

    /**
     * Compares the first magic.length bytes of header with magic. It returns false if fewer bytes
     * than that were read, and true for an empty magic.
     */
    public static final boolean hasMagic(int length, byte[] header, int... magic) {
        if (length < magic.length) {
            return false;
        }
        IntProgression indices = IntProgression.Companion.fromClosedRange(0, magic.length - 1, 1);
        if (indices instanceof Collection && ((Collection) indices).isEmpty()) {
            return true;
        }
        Iterator iterator = indices.iterator();
        while (true) {
            IntIterator progression = (IntIterator) iterator;
            if (!progression.hasNext()) {
                return true;
            }
            int index = progression.nextInt();
            // The cast to byte lets signatures be written as unsigned values, e.g. 139 becomes
            // -117, which matches the signed byte read from the file.
            if (header[index] != (byte) magic[index]) {
                return false;
            }
        }
    }

    /**
     * Reads the system animator duration scale from global settings, or 1.0 when the setting is
     * absent.
     */
    public static float getAnimatorDurationScale(ContentResolver resolver) {
        return Settings.Global.getFloat(resolver, "animator_duration_scale", 1.0F);
    }

    /**
     * Tests the script against "Hant" with xd3.j and the country against TW, HK and MO. For
     * example, zh-CN with no script can only pass through the country test, and that test fails.
     */
    public static boolean isTraditionalChinese(Locale locale) {
        return xd3.j(locale.getScript(), "Hant") || ArraysKt.toSet(new String[]{"TW", "HK", "MO"}).contains(locale.getCountry());
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets, ViewUtils.RelativePadding padding) {
        // Layout direction 1 is RTL on View, where the start edge is the right side.
        boolean isRtl = view.getLayoutDirection() == 1;
        int left = insets.getSystemWindowInsetLeft();
        int right = insets.getSystemWindowInsetRight();
        // Only bottom, start and end grow; the top padding is reapplied unchanged. The insets are
        // added to the padding passed in, e.g. in LTR a start of 16 with a left inset of 24 gives
        // 40.
        padding.bottom += insets.getSystemWindowInsetBottom();
        padding.start += isRtl ? right : left;
        padding.end += isRtl ? left : right;
        view.setPaddingRelative(padding.start, padding.top, padding.end, padding.bottom);
        // Returns the same insets object and consumes none of it.
        return insets;
    }

    @Override
    public final void arrange(Density receiver, int totalSize, int[] sizes, LayoutDirection layoutDirection, int[] positions) {
        switch (this.kind) {
            case 21:
                if (layoutDirection == LayoutDirection.Ltr) {
                    nb1.j0(totalSize, sizes, positions, false);
                    return;
                } else {
                    nb1.j0(totalSize, sizes, positions, true);
                    return;
                }
            case 22:
                if (layoutDirection == LayoutDirection.Ltr) {
                    nb1.k0(totalSize, sizes, positions, false);
                    return;
                } else {
                    nb1.k0(totalSize, sizes, positions, true);
                    return;
                }
            case 23:
                if (layoutDirection == LayoutDirection.Ltr) {
                    nb1.l0(totalSize, sizes, positions, false);
                    return;
                } else {
                    nb1.l0(totalSize, sizes, positions, true);
                    return;
                }
            default:
                if (layoutDirection == LayoutDirection.Ltr) {
                    nb1.m0(totalSize, sizes, positions, false);
                    return;
                } else {
                    nb1.m0(totalSize, sizes, positions, true);
                    return;
                }
        }
    }

    @Override
    public final void arrange(Density receiver, int totalSize, int[] sizes, int[] positions) {
        switch (this.kind) {
            case 21:
                nb1.j0(totalSize, sizes, positions, false);
                return;
            case 22:
                nb1.k0(totalSize, sizes, positions, false);
                return;
            case 23:
                nb1.l0(totalSize, sizes, positions, false);
                return;
            default:
                nb1.m0(totalSize, sizes, positions, false);
                return;
        }
    }

    @Override
    public final String toString() {
        // Kinds 21 to 24 report their Arrangement label; any other kind uses Object's default
        // text.
        switch (this.kind) {
            case 21:
                return "Arrangement#Center";
            case 22:
                return "Arrangement#SpaceAround";
            case 23:
                return "Arrangement#SpaceBetween";
            case 24:
                return "Arrangement#SpaceEvenly";
            default:
                return super.toString();
        }
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 8:
                return (AutomationJs) ViewHelpers.createJsBridge(AutomationJs.class);
            case 16:
                Duration.Companion durationCompanion = Duration.Companion;
                // One day is 86400 seconds, well inside int range, so the clamp below leaves the
                // value unchanged.
                long maxStaleSeconds = TimeUnit.DAYS.toSeconds(1L);
                if (maxStaleSeconds < 0L) {
                    v12.h("maxStale < 0: " + maxStaleSeconds);
                    return null;
                }
                int maxStale = maxStaleSeconds > 2147483647L ? Integer.MAX_VALUE : (int) maxStaleSeconds;
                // Only max-stale is set, to 86400; the -1 and false arguments leave the other
                // directives unset. The resulting cache control allows a cached response to be
                // served up to one day past its expiry.
                return new CacheControl(false, false, -1, -1, false, false, false, maxStale, -1, false, false, false, null);
            case 9:
                return (BookmarkPageReader) ViewHelpers.createJsBridge(BookmarkPageReader.class);
            case 10:
                return new AppDispatchers(Dispatchers.getMain(), Dispatchers.getIO(), Dispatchers.getDefault());
            case 11:
                return (ElementHiding) ViewHelpers.createJsBridge(ElementHiding.class);
            case 12:
                return (FingerprintProtectionJs) ViewHelpers.createJsBridge(FingerprintProtectionJs.class);
            case 13:
                return (HomePageReader) ViewHelpers.createJsBridge(HomePageReader.class);
            case 14:
                return (ListPageReader) ViewHelpers.createJsBridge(ListPageReader.class);
            case 15:
                return (PasswordManagerJs) ViewHelpers.createJsBridge(PasswordManagerJs.class);
            case 17:
                return (TextReflow) ViewHelpers.createJsBridge(TextReflow.class);
            case 18:
                return new ConnectionPool();
            default:
                return (UserScripts) ViewHelpers.createJsBridge(UserScripts.class);
        }
    }

    /**
     * Nothing is copied from other; only the given kind is kept.
     */
    public ConfigHelper(ConfigHelper other, byte b) {
        this.kind = b;
    }
}
