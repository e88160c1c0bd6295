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

/**
 * Several callback interfaces share this class; the mode byte picks what resolveTypeface,
 * onResultReceived and toString do.
 */
public class MediaUtils implements DiagnosticsReceiver, MenuCallback, ScrollFeedbackListener, BoundsProvider, q25 {
    public final byte mode;

    public MediaUtils(byte b) {
        this.mode = b;
    }

    /**
     * The dispatcher is not kept; this constructor always sets mode 6.
     */
    public MediaUtils(v32 dispatcher) {
        this.mode = (byte) 6;
    }

    private final void onEvent(int event, Object data) {
    }

    /**
     * Mode 2 builds the face from the numeric weight. Other modes first try a weight-suffixed
     * family and fall back to the plain family name.
     */
    public Typeface resolveTypeface(NamedFontFamily details, FontStyleValue fontStyle, int which) {
        switch (this.mode) {
            case 2:
                return createTypeface(details.name, fontStyle, which);
            default:
                String familyName = details.name;
                // Append the weight variant suffix to the family name
                int weightClass = fontStyle.weight / 100;
                // Weight is bucketed by hundreds: 250 gives 2 and "-light", 950 gives 9 and
                // "-black". Classes 4, 6, 7 and 11 or more add no suffix.
                if (weightClass >= 0 && weightClass < 2) {
                    familyName = familyName.concat("-thin");
                } else if (weightClass >= 2 && weightClass < 4) {
                    familyName = familyName.concat("-light");
                } else if (weightClass == 5) {
                    familyName = familyName.concat("-medium");
                } else if (weightClass >= 8 && weightClass < 11) {
                    familyName = familyName.concat("-black");
                }
                Typeface typeface = null;
                // An empty name with no suffix skips the probe and goes to the plain lookup.
                if (familyName.length() != 0) {
                    Typeface candidate = loadTypeface(familyName, fontStyle, which);
                    // A result equal to a default typeface means the variant does not exist
                    if (!Objects2.areEqual(candidate, Typeface.create(Typeface.DEFAULT, ThemeLabels.toTypefaceStyle(fontStyle, which)))
                            && !Objects2.areEqual(candidate, loadTypeface(null, fontStyle, which))) {
                        typeface = candidate;
                    }
                }
                // Reached when the suffixed variant is missing or matched a default face.
                return typeface == null ? loadTypeface(details.name, fontStyle, which) : typeface;
        }
    }

    /**
     * Drops HTTP_1_0 and keeps the order of the rest; 10 is only the capacity hint for inputs of
     * unknown size.
     */
    public static ArrayList protocolNames(List<? extends Protocol> list) {
        Iterable iterable = list;
        ArrayList arrayList = new ArrayList();
        for (Object element : iterable) {
            if (((Protocol) element) != Protocol.HTTP_1_0) {
                arrayList.add(element);
            }
        }
        Iterable filtered = (Iterable) arrayList;
        Collection names = new ArrayList(CollectionMapper.sizeOrDefault(filtered, 10));
        for (Object item : filtered) {
            names.add(((Protocol) item).X);
        }
        return (ArrayList) names;
    }

    /**
     * Throws NullPointerException on a null view. A VISIBLE view with alpha 0 counts as INVISIBLE.
     */
    public static Visibility2 visibilityOf(View view) {
        view.getClass();
        if (view.getAlpha() == 0.0f && view.getVisibility() == 0) {
            return Visibility2.INVISIBLE;
        }
        // Null for visibility codes other than 0, 4 and 8.
        return toVisibility(view.getVisibility());
    }

    /**
     * A video, audio or mpegurl content type decides first. Otherwise the text after the last dot
     * is checked, so "clip.MP4" tests "mp4".
     */
    public static boolean isMediaFile(String url, String contentType) {
        String str = null;
        // Locale.ROOT keeps the lowercasing independent of the device locale.
        String str2 = contentType != null ? contentType.toLowerCase(Locale.ROOT) : null;
        if (str2 != null && (StringMatchUtils.startsWith(str2, "video/", false) || StringMatchUtils.startsWith(str2, "audio/", false) || StringUtils.contains(str2, "mpegurl", false))) {
            return true;
        }
        Iterable ext = (Iterable) PlayerActivity.mediaExtensions;
        if (url != null) {
            // A URL with no dot yields "", and a null URL passes null to the lookup.
            str = StringUtils.substringAfterLast(url, '.', "").toLowerCase(Locale.ROOT);
        }
        return ListHelper.contains(ext, str);
    }

    /**
     * Each name is written as one length byte followed by its text. ["h2", "http/1.1"] gives 0x02
     * "h2" 0x08 "http/1.1".
     */
    public static byte[] encodeHeaders(List<? extends Protocol> list) {
        String str;
        Buffer result = new Buffer();
        for (Object header : protocolNames(list)) {
            str = (String) header;
            // The prefix is the character count. It equals the UTF-8 byte count only for ASCII
            // names up to 255 characters.
            result.writeByte(str.length());
            result.writeUtf8(str);
        }
        return result.readByteArray(result.size);
    }

    /**
     * The charset comes from the media type, or UTF-8 when none is given. A type without a charset
     * gets "; charset=utf-8" appended.
     */
    public static ua5 createRequestBody(String str, MediaType mediaType) {
        Charset c = Charsets.UTF_8;
        if (mediaType != null) {
            Charset typeCharset = MediaType.a(mediaType);
            if (typeCharset != null) {
                c = typeCharset;
            } else {
                String str2 = mediaType + "; charset=utf-8";
                try {
                    mediaType = StateHelpersKt.parseMediaType(str2);
                } catch (IllegalArgumentException e) {
                    // If the amended type does not parse, the body carries no media type.
                    mediaType = null;
                }
            }
        }
        byte[] bytes = str.getBytes(c);
        bytes.getClass();
        int length = bytes.length;
        RangeChecks.checkOffsetAndCount(bytes.length, 0L, length);
        return new ua5(mediaType, length, bytes);
    }

    /**
     * An empty or null family with modifier 0 returns the shared DEFAULT or DEFAULT_BOLD. Any
     * other style uses the numeric weight, with italic only when modifier is 1.
     */
    public static Typeface createTypeface(String familyName, FontStyleValue fontStyle, int modifier) {
        if (modifier == 0 && Objects2.areEqual(fontStyle, FontStyleValue.NORMAL) && (familyName == null || familyName.length() == 0)) {
            return Typeface.DEFAULT;
        }
        if (modifier == 0 && Objects2.areEqual(fontStyle, FontStyleValue.BOLD) && (familyName == null || familyName.length() == 0)) {
            return Typeface.DEFAULT_BOLD;
        }
        return Typeface.create(familyName == null ? Typeface.DEFAULT : Typeface.create(familyName, 0), fontStyle.weight, modifier == 1);
    }

    /**
     * Style-based lookup: a null or empty family maps the style onto the system default face.
     */
    public static Typeface loadTypeface(String familyName, FontStyleValue fontStyle, int modifier) {
        if (modifier == 0 && Objects2.areEqual(fontStyle, FontStyleValue.NORMAL) && (familyName == null || familyName.length() == 0)) {
            return Typeface.DEFAULT;
        }
        int style = ThemeLabels.toTypefaceStyle(fontStyle, modifier);
        if (familyName == null || familyName.length() == 0) {
            return Typeface.defaultFromStyle(style);
        }
        return Typeface.create(familyName, style);
    }

    /**
     * Drops the sub-second part. 3,725,000 ms gives "1:02:05", 65,000 gives "01:05" and 59,999
     * gives "00:59". Hours are not padded.
     */
    public static String formatDuration(long durationMs) {
        long totalSeconds = durationMs / 1000;
        if (totalSeconds >= 3600) {
            return String.format("%d:%02d:%02d", Arrays.copyOf(new Object[]{Long.valueOf(totalSeconds / 3600), Long.valueOf((totalSeconds / 60) % 60), Long.valueOf(totalSeconds % 60)}, 3));
        }
        return String.format("%02d:%02d", Arrays.copyOf(new Object[]{Long.valueOf(totalSeconds / 60), Long.valueOf(totalSeconds % 60)}, 2));
    }

    /**
     * 0, 4 and 8 are View.VISIBLE, INVISIBLE and GONE. Any other value is logged and yields null.
     */
    public static Visibility2 toVisibility(int visibility) {
        switch (visibility) {
            case 0:
                return Visibility2.VISIBLE;
            case 4:
                return Visibility2.INVISIBLE;
            case 8:
                return Visibility2.GONE;
            default:
                Logger3.error(MiscUtils.concatIntString(visibility, "Unknown visibility "));
                return null;
        }
    }

    /**
     * Names must match exactly. Any name starting with "h3", such as "h3-29", maps to HTTP_3.
     * Unmatched names go to Log2.fail, then null.
     */
    public static Protocol protocolFromString(String protocol) {
        if (protocol.equals("http/1.0")) {
            return Protocol.HTTP_1_0;
        } else if (protocol.equals("http/1.1")) {
            return Protocol.HTTP_1_1;
        } else if (protocol.equals("h2_prior_knowledge")) {
            return Protocol.H2_PRIOR_KNOWLEDGE;
        } else if (protocol.equals("h2")) {
            return Protocol.HTTP_2;
        } else if (protocol.equals("spdy/3.1")) {
            return Protocol.SPDY_3;
        } else if (protocol.equals("quic")) {
            return Protocol.QUIC;
        } else {
            if (StringMatchUtils.startsWith(protocol, "h3", false)) {
                return Protocol.HTTP_3;
            }
        }
        Log2.fail("Unexpected protocol: ".concat(protocol));
        return null;
    }

    /**
     * Headers are copied into a Bundle under "headers", so the map must be non-null. isExport is
     * stored as "record_history".
     */
    public static Intent createPlayerIntent(Context context, Uri uri, String mime, String title, Map<String, String> headers, boolean isExport) {
        context.getClass();
        Intent intent = new Intent(context, PlayerActivity.class).setDataAndType(uri, mime).putExtra("title", title).putExtra("record_history", isExport);
        Bundle bundle = new Bundle();
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            bundle.putString((String) entry.getKey(), (String) entry.getValue());
        }
        // Flag 1 is Intent.FLAG_GRANT_READ_URI_PERMISSION, letting the player read the content
        // URI.
        intent.putExtra("headers", bundle).addFlags(1);
        intent.getClass();
        return intent;
    }

    /**
     * Checks run in order. An empty query gives null. An undefined use case or a missing required
     * feature throws IllegalArgumentException. Preferred features go to the resolver.
     */
    public static SelectedFeatureGroup resolveFeatureGroup(FeatureGroupHost host, FeatureQuery featureQuery) throws Exception {
        GroupResolver resolver = new GroupResolver(host, (byte) 18);
        List preferredFeatures = (List) featureQuery.preferredFeatures;
        featureQuery.toString();
        host.prepare();
        KeyCodes.log("ResolvedFeatureGroup");
        Set requiredFeatures = (Set) featureQuery.requiredFeatures;
        if (requiredFeatures.isEmpty() && preferredFeatures.isEmpty()) {
            return null;
        }
        List useCases = (List) featureQuery.useCases;
        if (((Collection) requiredFeatures).isEmpty() && preferredFeatures.isEmpty()) {
            Logger3.error("Must have at least one required or preferred feature");
            return null;
        }
        Object result = null;
        // A use case of undefined type cannot be part of a feature group
        Iterator it = useCases.iterator();
        while (it.hasNext()) {
            SessionUseCase useCase = (SessionUseCase) it.next();
            if (UserScriptUtils.resolveUseCaseType(useCase) == UseCaseKind.UNDEFINED) {
                result = new UnsupportedUseCase(useCase);
                break;
            }
        }
        // The first required feature that lacks a use case decides the result
        if (result == null) {
            Iterator it2 = ((Iterable) requiredFeatures).iterator();
            while (it2.hasNext()) {
                MissingRequirement missing = GroupResolver.findMissingRequirement((GroupFeature) it2.next(), useCases);
                if (missing != null) {
                    result = missing;
                    break;
                }
            }
        }
        if (result == null) {
            // Preferred features whose requirements are missing are dropped, not treated as
            // errors.
            ArrayList remainingPreferredFeatures = new ArrayList<>();
            Iterator it3 = preferredFeatures.iterator();
            while (it3.hasNext()) {
                Object feature = it3.next();
                MissingRequirement missing = GroupResolver.findMissingRequirement((GroupFeature) feature, useCases);
                if (missing != null) {
                    missing.toString();
                    KeyCodes.log("DefaultFeatureGroupResolver");
                }
                if (missing == null) {
                    remainingPreferredFeatures.add(feature);
                }
            }
            remainingPreferredFeatures.toString();
            KeyCodes.log("DefaultFeatureGroupResolver");
            result = resolver.resolve(featureQuery, remainingPreferredFeatures, 0, ResolverConfig.DEFAULT);
        }
        // Only a resolved result yields a group. An unsupported group yields null, and the other
        // failures throw.
        if (result instanceof ResolvedResult) {
            SelectedFeatureGroup group = ((ResolvedResult) result).group;
            group.toString();
            KeyCodes.log("ResolvedFeatureGroup");
            return group;
        } else if (result instanceof UnsupportedResult) {
            Logger3.error("Feature group is not supported");
            return null;
        } else if (result instanceof UnsupportedUseCase) {
            throw new IllegalArgumentException(((UnsupportedUseCase) result).useCase + " is not supported");
        } else if (!(result instanceof MissingRequirement)) {
            PlaceholderKt.noBranchMatched();
            return null;
        } else {
            MissingRequirement missing = (MissingRequirement) result;
            throw new IllegalArgumentException(missing.requirement + " must be added for " + missing.feature);
        }
    }

    /**
     * True only when profiles are enabled, on API 29 to 32 inclusive, and for profile type 1, 2 or
     * 6.
     */
    public static boolean isBaselineProfileSupported(int profileType, boolean enableCompilationProfiles) {
        return enableCompilationProfiles && Build.VERSION.SDK_INT >= 29 && Build.VERSION.SDK_INT < 33 && (profileType == 1 || profileType == 2 || profileType == 6);
    }

    /**
     * Uses the whole display size, not the view's own bounds.
     */
    public void getScreenBounds(Rect rect, View view) {
        DisplayMetrics displayMetrics = view.getResources().getDisplayMetrics();
        rect.set(0, 0, displayMetrics.widthPixels, displayMetrics.heightPixels);
    }

    @Override
    public void onScrollProgress(int progress, int position, int duration, int behavior) {
    }

    @Override
    public void onScrollLimit(int direction, int position, int duration, boolean canScrollMore) {
    }

    @Override
    public void onResultReceived(int resultCode, Object diagnostics) {
        // Mode 9 ignores all results.
        switch (this.mode) {
            case 9:
                return;
            default:
                String resultMessage = "";
                switch (resultCode) {
                    case 1:
                        resultMessage = "RESULT_INSTALL_SUCCESS";
                        break;
                    case 2:
                        resultMessage = "RESULT_ALREADY_INSTALLED";
                        break;
                    case 3:
                        resultMessage = "RESULT_UNSUPPORTED_ART_VERSION";
                        break;
                    case 4:
                        resultMessage = "RESULT_NOT_WRITABLE";
                        break;
                    case 5:
                        resultMessage = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
                        break;
                    case 6:
                        resultMessage = "RESULT_BASELINE_PROFILE_NOT_FOUND";
                        break;
                    case 7:
                        resultMessage = "RESULT_IO_EXCEPTION";
                        break;
                    case 8:
                        resultMessage = "RESULT_PARSE_EXCEPTION";
                        break;
                    case 10:
                        resultMessage = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
                        break;
                    case 11:
                        resultMessage = "RESULT_DELETE_SKIP_FILE_SUCCESS";
                        break;
                }
                // Only codes 6, 7 and 8 are logged, and diagnostics must then be a Throwable or
                // null. Other codes, including unknown ones, are dropped.
                if (resultCode == 6 || resultCode == 7 || resultCode == 8) {
                    Log.e("ProfileInstaller", resultMessage, (Throwable) diagnostics);
                    return;
                }
                return;
        }
    }

    @Override
    public void onMenuDismissed(d34 menu) {
    }

    public void onScrolled(ChannelProcessor recyclerView, int deltaX, int deltaY) {
    }

    @Override
    public boolean onMenuItemClick(d34 menu, MenuItem menuItem) {
        return false;
    }

    @Override
    public Object get() {
        return new ProvidedValue();
    }

    @Override
    public String toString() {
        // Modes 21 to 23 name a CreationExtras key by its hex hash code and the owner type's
        // simple name.
        switch (this.mode) {
            case 21: {
                int hashCode = hashCode();
                FloatDecay.checkRadix(16);
                return TextJoin.concat("CreationExtras.Key@", Integer.toString(hashCode, 16), "<", ClassRefs.get(StateRegistryOwner.class).getSimpleName(), ">");
            }
            case 22: {
                int hashCode = hashCode();
                FloatDecay.checkRadix(16);
                return TextJoin.concat("CreationExtras.Key@", Integer.toString(hashCode, 16), "<", ClassRefs.get(ModelStoreOwner.class).getSimpleName(), ">");
            }
            case 23: {
                int hashCode = hashCode();
                FloatDecay.checkRadix(16);
                return TextJoin.concat("CreationExtras.Key@", Integer.toString(hashCode, 16), "<", ClassRefs.get(Bundle.class).getSimpleName(), ">");
            }
            default:
                return super.toString();
        }
    }
}
