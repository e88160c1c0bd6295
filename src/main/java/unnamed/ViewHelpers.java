/*
 * Gathers unrelated static helpers and a small abstract contract of setters. Several groups share
 * code: toJsonString starts a StringBuilder that appendJsonValue fills recursively, calling
 * appendJsonString for every map key and string; splitWildcardTokens and extractHostPrefix read
 * the same FilterRule fields (text, pattern, complexPattern and the anchor and wildcard flags);
 * tintEndIcon and applyIconTint both merge a text field's drawable state with its icon's state
 * before picking a tint color. The rest stand alone: device checks on Build fields, XML attribute
 * readers, duration and packed-float math, a JavaScript bridge factory and a per-view image
 * request manager lookup. No static fields are kept; the only shared mutable state is the view tag
 * that getRequestManager reads and writes.
 */
package unnamed;

import android.app.Activity;
import android.app.ActivityOptions;
import android.app.FragmentManager;
import android.app.PendingIntent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Layout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.foundation.layout.SpacerKt;

import coil3.request.ViewTargetRequestManager;

import com.zenveria.app.R;
import com.google.android.material.internal.CheckableImageButton;
import com.google.android.material.textfield.TextInputLayout;

import java.io.Serializable;
import java.nio.ByteBuffer;
import java.text.Bidi;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function2;
import kotlin.sequences.SequencesKt;
import kotlin.text.Regex;
import kotlin.time.Duration;
import kotlin.time.DurationUnit;

import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.SupervisorKt;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.descriptors.SerialKind;

import org.xmlpull.v1.XmlPullParser;

/**
 * Holds static helpers plus abstract setters for level, mode, priority and visibility, and a no-op
 * onEnabledChanged hook that subclasses may override.
 */
public abstract class ViewHelpers {

    public static boolean hasAndroidAttribute(XmlPullParser parser, String name) {
        // An attribute counts as present only when it is written in the android namespace; the
        // same name in another namespace gives false.
        return parser.getAttributeValue("http://schemas.android.com/apk/res/android", name) != null;
    }

    // Combines the node name, the given declarations, the child names and the child values
    public static final int hashTree(SerialDescriptor signatureNode, SerialDescriptor[] superDeclarations) {
        // Arrays.hashCode hashes the array's elements in order, so the same declarations in
        // another order give a different hash, and a null array hashes to 0.
        int hashCode = signatureNode.getSerialName().hashCode() * 31 + Arrays.hashCode(superDeclarations);
        int remainingNames = signatureNode.getElementsCount();
        int namesHash = 1;
        while (remainingNames > 0) {
            int childCount = signatureNode.getElementsCount();
            // The index counts up while remainingNames counts down: with three children,
            // childCount - remainingNames gives 0, 1 and then 2, so child order affects the hash.
            SerialDescriptor child = signatureNode.getElementDescriptor(childCount - remainingNames);
            remainingNames--;
            String childName = child.getSerialName();
            namesHash = namesHash * 31 + (childName != null ? childName.hashCode() : 0);
        }
        int remainingValues = signatureNode.getElementsCount();
        int valuesHash = 1;
        while (remainingValues > 0) {
            int childCount = signatureNode.getElementsCount();
            // This second pass hashes each child's kind rather than its name, again in index
            // order, with 0 standing in for a null kind.
            SerialKind nodeValue = signatureNode.getElementDescriptor(childCount - remainingValues).getKind();
            remainingValues--;
            valuesHash = valuesHash * 31 + (nodeValue != null ? nodeValue.hashCode() : 0);
        }
        // Each part is folded in with the usual multiply-by-31 step, so two trees differing only
        // in one child name or one child kind almost always get different results.
        return (hashCode * 31 + namesHash) * 31 + valuesHash;
    }

    public static final long signToInfinity(long delay) {
        // Only strictly negative delays map to negative infinity; zero and positive values both
        // give positive infinity.
        if (delay < 0) {
            Duration.Companion companion = Duration.Companion;
            return TimeSpan.negInfinity();
        }
        Duration.Companion companion2 = Duration.Companion;
        return TimeSpan.posInfinity();
    }

    public static boolean isHwaneDevice() {
        String manufacturer = Build.MANUFACTURER;
        // Matching either the manufacturer or the brand, case-insensitively, lets a device pass
        // whichever of the two fields carries the vendor name; the device code check follows. The
        // same pattern repeats in the checks below.
        if (!manufacturer.equalsIgnoreCase("Huawei") && !Build.BRAND.equalsIgnoreCase("Huawei")) {
            return false;
        }
        return "HWANE".equalsIgnoreCase(Build.DEVICE);
    }

    public static boolean isNokiaB2nDevice() {
        String manufacturer = Build.MANUFACTURER;
        if (!manufacturer.equalsIgnoreCase("Nokia") && !Build.BRAND.equalsIgnoreCase("Nokia")) {
            return false;
        }
        String device = Build.DEVICE;
        // Two device codes are accepted here.
        return "B2N".equalsIgnoreCase(device) || "B2N_sprout".equalsIgnoreCase(device);
    }

    public static boolean isOnePlus6() {
        String manufacturer = Build.MANUFACTURER;
        if (!manufacturer.equalsIgnoreCase("OnePlus") && !Build.BRAND.equalsIgnoreCase("OnePlus")) {
            return false;
        }
        return "OnePlus6".equalsIgnoreCase(Build.DEVICE);
    }

    public static boolean isOnePlus6T() {
        String manufacturer = Build.MANUFACTURER;
        if (!manufacturer.equalsIgnoreCase("OnePlus") && !Build.BRAND.equalsIgnoreCase("OnePlus")) {
            return false;
        }
        return "OnePlus6T".equalsIgnoreCase(Build.DEVICE);
    }

    public static boolean isRedmiJoyeuse() {
        String manufacturer = Build.MANUFACTURER;
        if (!manufacturer.equalsIgnoreCase("Redmi") && !Build.BRAND.equalsIgnoreCase("Redmi")) {
            return false;
        }
        return "joyeuse".equalsIgnoreCase(Build.DEVICE);
    }

    public static boolean isSamsungA05s() {
        String manufacturer = Build.MANUFACTURER;
        if (!manufacturer.equalsIgnoreCase("Samsung") && !Build.BRAND.equalsIgnoreCase("Samsung")) {
            return false;
        }
        if ("a05s".equalsIgnoreCase(Build.DEVICE)) {
            String model = Build.MODEL;
            // Locale.ROOT keeps the uppercasing independent of the user's language, where locale
            // rules could change letters such as i.
            String upperCase = model.toUpperCase(Locale.ROOT);
            // Both the device code and a model prefix must match; a matching device code with
            // another model prefix still returns false.
            if (StringUtils.startsWith(upperCase, "SM-A057", false)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isSamsungJ7Xelte() {
        String manufacturer = Build.MANUFACTURER;
        if (!manufacturer.equalsIgnoreCase("Samsung") && !Build.BRAND.equalsIgnoreCase("Samsung")) {
            return false;
        }
        // Besides the device code, the platform must be at API level 27 or higher; older releases
        // on the same device return false.
        if ("J7XELTE".equalsIgnoreCase(Build.DEVICE) && Build.VERSION.SDK_INT >= 27) {
            return true;
        }
        return false;
    }

    public static boolean isSamsungOn7Xelte() {
        String manufacturer = Build.MANUFACTURER;
        if (!manufacturer.equalsIgnoreCase("Samsung") && !Build.BRAND.equalsIgnoreCase("Samsung")) {
            return false;
        }
        if ("ON7XELTE".equalsIgnoreCase(Build.DEVICE) && Build.VERSION.SDK_INT >= 27) {
            return true;
        }
        return false;
    }

    public static boolean isSamsungLegacyDevice() {
        String manufacturer = Build.MANUFACTURER;
        if (!manufacturer.equalsIgnoreCase("Samsung") && !Build.BRAND.equalsIgnoreCase("Samsung")) {
            return false;
        }
        String device = Build.DEVICE;
        // Three device codes are accepted: the first two return true at once and otherwise the
        // result depends on the third.
        if (!"q4q".equalsIgnoreCase(device) && !"SCG16".equalsIgnoreCase(device)) {
            return "SC-55C".equalsIgnoreCase(device);
        }
        return true;
    }

    public static Iterator createBoundHolder(Function2 lambda) {
        // Kotlin's iterator { } builder: the block runs as a coroutine, up to each yield.
        return SequencesKt.iterator(lambda);
    }

    public static final Object createJsBridge(Class cls) {
        // Local and anonymous classes have no canonical name, so they fall through to the warning
        // and null return.
        String canonicalName = cls.getCanonicalName();
        if (canonicalName != null) {
            // Maps eleven known interface names to their implementations; cls.cast throws
            // ClassCastException if an implementation is not an instance of the requested class.
            switch (canonicalName) {
                case "com.zenveria.app.js.FingerprintProtectionJs":
                    Object cast = cls.cast(new FingerprintProtectionJs2());
                    cast.getClass();
                    return cast;
                case "com.zenveria.app.js.TextReflow":
                    Object cast2 = cls.cast(new TextReflow2());
                    cast2.getClass();
                    return cast2;
                case "com.zenveria.app.js.UserScripts":
                    Object cast3 = cls.cast(new UserScripts2());
                    cast3.getClass();
                    return cast3;
                case "com.zenveria.app.js.ElementHiding":
                    Object cast4 = cls.cast(new ElementHiding2());
                    cast4.getClass();
                    return cast4;
                case "com.zenveria.app.js.PasswordManagerJs":
                    Object cast5 = cls.cast(new PasswordManagerJs2());
                    cast5.getClass();
                    return cast5;
                case "com.zenveria.app.js.AutomationJs":
                    Object cast6 = cls.cast(new AutomationJs2());
                    cast6.getClass();
                    return cast6;
                case "com.zenveria.app.html.ListPageReader":
                    Object cast7 = cls.cast(new ListPageReader2());
                    cast7.getClass();
                    return cast7;
                case "com.zenveria.app.html.homepage.HomePageReader":
                    Object cast8 = cls.cast(new HomePageReader2());
                    cast8.getClass();
                    return cast8;
                case "com.zenveria.app.html.bookmark.BookmarkPageReader":
                    Object cast9 = cls.cast(new BookmarkPageReader2());
                    cast9.getClass();
                    return cast9;
                case "com.zenveria.app.js.ThemeColor":
                    // Two interface names share this implementation and differ only in the byte
                    // passed to its constructor.
                    Object cast10 = cls.cast(new UserScriptUtils((byte) 17));
                    cast10.getClass();
                    return cast10;
                case "com.zenveria.app.js.InvertPage":
                    Object cast11 = cls.cast(new UserScriptUtils((byte) 16));
                    cast11.getClass();
                    return cast11;
            }
        }
        // Unknown types are not an error: a warning is logged and callers get null, so they must
        // handle a missing bridge.
        Log.w("JsBridge", "Unsupported type " + cls);
        return null;
    }

    public static TypedArray obtainAttributes(Resources resources, Resources.Theme theme, AttributeSet attributeSet, int[] attrs) {
        // Without a theme, attributes are read without theme resolution, so theme attribute
        // references in the set are not looked up; with a theme, no default style attribute or
        // resource is applied. The caller owns the returned TypedArray and should recycle it.
        if (theme == null) {
            return resources.obtainAttributes(attributeSet, attrs);
        }
        return theme.obtainStyledAttributes(attributeSet, attrs, 0, 0);
    }

    public static void appendJsonString(String str, StringBuilder sb) {
        // Writes the string wrapped in double quotes, escaping the JSON short forms and turning
        // other control characters into six-character escapes.
        sb.append('\"');
        int length = str.length();
        for (int i = 0; i < length; i++) {
            char charAt = str.charAt(i);
            if (charAt == '\f') {
                sb.append("\\f");
            } else if (charAt == '\r') {
                sb.append("\\r");
            } else if (charAt != '\"') {
                if (charAt != '\\') {
                    switch (charAt) {
                        case '\b':
                            sb.append("\\b");
                            break;
                        case '\t':
                            sb.append("\\t");
                            break;
                        case '\n':
                            sb.append("\\n");
                            break;
                        default:
                            if (charAt >= ' ' && charAt != 8232 && charAt != 8233) {
                                sb.append(charAt);
                                break;
                            } else {
                                sb.append(String.format("\\u%04x", Integer.valueOf(charAt)));
                                break;
                            }
                    }
                } else {
                    sb.append("\\\\");
                }
            } else {
                sb.append("\\\"");
            }
        }
        sb.append('\"');
    }

    public static void tintEndIcon(TextInputLayout textField, CheckableImageButton iconView, ColorStateList tint) {
        Drawable drawable = iconView.getDrawable();
        // Nothing happens when there is no drawable or the tint is null or has one color for all
        // states; only a stateful tint is resolved here.
        if (iconView.getDrawable() != null && tint != null && tint.isStateful()) {
            int[] state = textField.getDrawableState();
            int[] drawableState = iconView.getDrawableState();
            int length = state.length;
            // The text field's states come first and the icon's own states follow, so the color
            // chosen reflects both, e.g. the field's focused state together with the icon's
            // pressed state.
            int[] combinedState = Arrays.copyOf(state, state.length + drawableState.length);
            System.arraycopy(drawableState, 0, combinedState, length, drawableState.length);
            int colorForState = tint.getColorForState(combinedState, tint.getDefaultColor());
            // mutate gives the drawable its own state, so the flat tint does not spread to other
            // users of the same drawable resource.
            Drawable mutate = drawable.mutate();
            mutate.setTintList(ColorStateList.valueOf(colorForState));
            iconView.setImageDrawable(mutate);
        }
    }

    // Saturating difference of two nanosecond values
    public static final long subtractDurations(long first, long second) {
        // Both inputs and the result are nanosecond counts; the plain difference is kept unless
        // the sign test below shows it wrapped.
        long difference = first - second;
        DurationUnit unit = DurationUnit.NANOSECONDS;
        // The subtraction overflowed exactly when the result's sign differs from first and matches
        // second; e.g. Long.MAX_VALUE minus -1 wraps to Long.MIN_VALUE and passes this test.
        if (((difference ^ first) & ~(difference ^ second)) < 0L) {
            DurationUnit minUnit = DurationUnit.MILLISECONDS;
            if (unit.compareTo(minUnit) < 0) {
                // Splitting each input into whole milliseconds and leftover nanoseconds keeps both
                // parts small enough not to wrap; for Long.MAX_VALUE minus -1 this gives
                // 9223372036854 ms and 775807 - (-1) = 775808 ns, which are then added as time
                // spans.
                long wholeMillis = first / 1000000L - second / 1000000L;
                long remainder = first % 1000000L - second % 1000000L;
                Duration.Companion companion = Duration.Companion;
                return TimeSpan.plus(TimeMath.toTimeSpan(wholeMillis, minUnit), TimeMath.toTimeSpan(remainder, unit));
            }
            return TimeSpan.negate(signToInfinity(difference));
        }
        return TimeMath.toTimeSpan(difference, unit);
    }

    public static final long multiplyPackedFloats(long startValue, long endValue) {
        // Each long packs two floats: the high 32 bits hold x and the low 32 bits hold y, both as
        // raw float bits.
        float startX = Float.intBitsToFloat((int) (startValue >> 32));
        float x = Float.intBitsToFloat((int) (endValue >> 32)) * startX;
        float startY = Float.intBitsToFloat((int) (startValue & 4294967295L));
        float y = Float.intBitsToFloat((int) (endValue & 4294967295L)) * startY;
        long xBits = Float.floatToRawIntBits(x);
        // The mask keeps y's sign bit from spreading into the upper half; x's bits land in the
        // upper half after the shift. For example, (2, 3) times (4, 0.5) gives the packed pair (8,
        // 1.5).
        return Float.floatToRawIntBits(y) & 4294967295L | xBits << 32;
    }

    public static final void composeWrapper(Composer composer, Modifier modifier) {
        // An empty layout that takes the space its modifier gives it (the inlined Spacer).
        SpacerKt.Spacer(modifier, composer, 0);
    }

    public static CompletableJob createEmptyInstance() {
        // A supervisor job with no parent: a failing child does not cancel the job or its other
        // children.
        return SupervisorKt.SupervisorJob(null);
    }

    // Collects runs of lowercase letters and digits, at least two long, that are not next to an open wildcard
    public static List splitWildcardTokens(FilterRule filterRule) {
        Regex regexPattern = filterRule.pattern;
        String str = filterRule.text;
        // Regex rules and rules marked complex give no tokens; only plain text rules are split.
        if (regexPattern == null && !filterRule.complexPattern) {
            ArrayList arrayList = new ArrayList(4);
            int length = str.length();
            if (length >= 0) {
                int tokenStart = -1;
                // The loop runs one step past the last character so a token that reaches the end
                // of the text is still closed and checked.
                for (int i = 0; i <= length; i++) {
                    if (i < str.length()) {
                        char charAt = str.charAt(i);
                        // Only a to z and 0 to 9 extend a token; the bounds '{' and ':' are the
                        // characters right after 'z' and '9'.
                        if ('a' <= charAt && charAt < '{' || '0' <= charAt && charAt < ':') {
                            if (tokenStart < 0) {
                                tokenStart = i;
                            }
                            continue;
                        }
                    }
                    if (tokenStart >= 0) {
                        // A token at the start of the text is bounded only if the rule is anchored
                        // there or has the prefix-wildcard flag; elsewhere it is bounded unless a
                        // '*' comes right before it.
                        boolean startBounded = tokenStart == 0 ? filterRule.anchoredStart || filterRule.prefixWildcard : str.charAt(tokenStart - 1) != '*';
                        boolean endBounded = true;
                        // A token ending at the text's end needs the end anchor; one followed by
                        // '*' is dropped. For text "/ads/banner.js" without an end anchor, "ads"
                        // and "banner" are kept, while "js" is dropped because it reaches the
                        // unanchored end.
                        if (i == str.length()) {
                            endBounded = filterRule.anchoredEnd;
                        } else if (str.charAt(i) == '*') {
                            endBounded = false;
                        }
                        // Tokens shorter than two characters are never kept, even when bounded on
                        // both sides.
                        if (startBounded && endBounded && i - tokenStart >= 2) {
                            arrayList.add(str.substring(tokenStart, i));
                        }
                        tokenStart = -1;
                    }
                }
            }
            return arrayList;
        }
        return CollectionsKt.emptyList();
    }

    public static String extractHostPrefix(FilterRule filterRule) {
        boolean anchoredStart = filterRule.anchoredStart;
        String str = filterRule.text;
        // A host prefix is only taken from plain text rules anchored at their start.
        if (anchoredStart && filterRule.pattern == null && !filterRule.complexPattern) {
            int length = str.length();
            int index = 0;
            while (true) {
                // Scans the leading run of lowercase letters, digits, '.', '-' and '_'; index
                // becomes -1 when the whole text is such a run.
                if (index >= length) {
                    index = -1;
                    break;
                }
                char charAt = str.charAt(index);
                if (('a' > charAt || charAt >= '{') && ('0' > charAt || charAt >= ':') && charAt != '.' && charAt != '-' && charAt != '_') {
                    break;
                }
                index++;
            }
            // An index of 0 means the text starts with another character, so there is no prefix; a
            // whole-text run counts only when the rule is also anchored at the end and the text is
            // not empty.
            if (index <= 0) {
                if (index < 0 && filterRule.anchoredEnd && str.length() > 0) {
                    return str;
                }
                return null;
            }
            char separator = str.charAt(index);
            // The run must end in '/' or '^'; for "cdn.test^x" this returns "cdn.test", while
            // "cdn.test:80" returns null.
            if (separator != '/' && separator != '^') {
                return null;
            }
            return str.substring(0, index);
        }
        return null;
    }

    public static void applyIconTint(TextInputLayout textField, CheckableImageButton iconView, ColorStateList iconColor, PorterDuff.Mode iconMode) {
        Drawable mutate = iconView.getDrawable();
        if (mutate != null) {
            mutate = mutate.mutate();
            // A null or single-color tint is set directly on the drawable; only a stateful tint is
            // first resolved against the combined field and icon state.
            if (iconColor == null || !iconColor.isStateful()) {
                mutate.setTintList(iconColor);
            } else {
                int[] state = textField.getDrawableState();
                int[] drawableState = iconView.getDrawableState();
                int length = state.length;
                int[] combinedState = Arrays.copyOf(state, state.length + drawableState.length);
                System.arraycopy(drawableState, 0, combinedState, length, drawableState.length);
                mutate.setTintList(ColorStateList.valueOf(iconColor.getColorForState(combinedState, iconColor.getDefaultColor())));
            }
            if (iconMode != null) {
                mutate.setTintMode(iconMode);
            }
        }
        // The drawable is set back only when mutate returned a new instance, so an unchanged
        // drawable is not reassigned.
        if (iconView.getDrawable() != mutate) {
            iconView.setImageDrawable(mutate);
        }
    }

    public static String toJsonString(Object obj) {
        // The builder starts with room for 256 characters and grows as needed.
        StringBuilder sb = new StringBuilder(256);
        appendJsonValue(sb, obj);
        return sb.toString();
    }

    public static void appendJsonValue(StringBuilder sb, Object obj) {
        if (obj == null) {
            sb.append("null");
            return;
        }
        if (obj instanceof String) {
            appendJsonString((String) obj, sb);
            return;
        }
        if (obj instanceof Boolean) {
            sb.append(((Boolean) obj).booleanValue() ? "true" : "false");
            return;
        }
        if (obj instanceof Double || obj instanceof Float) {
            double doubleValue = ((Number) obj).doubleValue();
            // JSON has no NaN or infinity, so such values are written as null.
            if (Double.isNaN(doubleValue) || Double.isInfinite(doubleValue)) {
                sb.append("null");
                return;
            } else {
                // Whole values below 1e15 in size are written without a fraction, e.g. 3.0 as 3;
                // others use Double's text form, e.g. 2.5 or 1.0E20.
                if (doubleValue == Math.rint(doubleValue) && Math.abs(doubleValue) < 1.0E15d) {
                    sb.append((long) doubleValue);
                    return;
                }
                sb.append(doubleValue);
                return;
            }
        }
        if (obj instanceof Number) {
            // Other numbers are written as their long value, so any fractional part they hold is
            // cut off.
            sb.append(((Number) obj).longValue());
            return;
        }
        if (obj instanceof Map) {
            sb.append('{');
            Iterator it2 = ((Map) obj).entrySet().iterator();
            boolean first = true;
            while (it2.hasNext()) {
                Map.Entry entry = (Map.Entry) it2.next();
                if (!first) {
                    sb.append(',');
                }
                // Every map key must be a String; another key type throws ClassCastException
                // partway through, leaving the builder half filled.
                appendJsonString((String) entry.getKey(), sb);
                sb.append(':');
                appendJsonValue(sb, entry.getValue());
                first = false;
            }
            sb.append('}');
            return;
        }
        if (!(obj instanceof List)) {
            // Any object that is not a map or list is written as its String.valueOf text in
            // quotes.
            appendJsonString(String.valueOf(obj), sb);
            return;
        }
        sb.append('[');
        Iterator it3 = ((List) obj).iterator();
        boolean firstItem = true;
        while (it3.hasNext()) {
            Object next = it3.next();
            if (!firstItem) {
                sb.append(',');
            }
            appendJsonValue(sb, next);
            firstItem = false;
        }
        sb.append(']');
    }

    public void onEnabledChanged(boolean enabled) {
    }

    public abstract void setLevel(int level);

    public abstract void setMode(int mode);

    public abstract void setPriority(int priority);

    public abstract void setVisible(boolean visible);

    public static float clampFloat(float value, float min, float max) {
        // min is tested first, so if min exceeds max, values below min give min and all others
        // give max; clampInt(5, 10, 0) returns 10 and clampInt(15, 10, 0) returns 0.
        return value < min ? min : value > max ? max : value;
    }

    public static int clampInt(int value, int min, int max) {
        return value < min ? min : value > max ? max : value;
    }

    public static android.widget.ImageView.ScaleType toScaleType(int index) {
        // Index 0 gives FIT_XY, 1 FIT_START, 2 FIT_CENTER, 3 FIT_END, 5 CENTER_CROP and 6
        // CENTER_INSIDE; 4 and every other value fall back to CENTER.
        if (index != 0) {
            if (index != 1) {
                if (index != 2) {
                    if (index != 3) {
                        if (index != 5) {
                            return index != 6 ? ImageView.ScaleType.CENTER : ImageView.ScaleType.CENTER_INSIDE;
                        }
                        return ImageView.ScaleType.CENTER_CROP;
                    }
                    return ImageView.ScaleType.FIT_END;
                }
                return ImageView.ScaleType.FIT_CENTER;
            }
            return ImageView.ScaleType.FIT_START;
        }
        return ImageView.ScaleType.FIT_XY;
    }

    public static final float getOffsetRight(int offset, int lineStart, float[] positions) {
        // The array holds two floats per character counted from lineStart, with the right edge
        // second; offset 12 on a line starting at 10 reads index 5. Offsets before lineStart or
        // past the array throw.
        return positions[((offset - lineStart) * 2) + 1];
    }

    public static int getIntAttribute(TypedArray typedArray, XmlPullParser parser, String attrName, int attrIndex, int defaultValue) {
        // Reading from the TypedArray happens only when the XML names the attribute; otherwise the
        // default is returned without consulting it.
        return !hasAndroidAttribute(parser, attrName) ? defaultValue : typedArray.getInt(attrIndex, defaultValue);
    }

    public static final ViewTargetRequestManager getRequestManager(View view) {
        // A first lookup without locking handles the common case where a manager is already stored
        // on the view.
        Object tag = view.getTag(R.id.coil3_request_manager);
        ViewTargetRequestManager tabHolder = tag instanceof ViewTargetRequestManager ? (ViewTargetRequestManager) tag : null;
        if (tabHolder == null) {
            // The lookup is repeated under the view's lock so two threads cannot each create and
            // store a manager for the same view.
            synchronized (view) {
                Object tag2 = view.getTag(R.id.coil3_request_manager);
                ViewTargetRequestManager tabHolder2 = tag2 instanceof ViewTargetRequestManager ? (ViewTargetRequestManager) tag2 : null;
                if (tabHolder2 == null) {
                    tabHolder2 = new ViewTargetRequestManager(view);
                    // The manager is registered for attach and detach events before it is stored
                    // in the tag, so any manager found in the tag is already listening.
                    view.addOnAttachStateChangeListener(tabHolder2);
                    view.setTag(R.id.coil3_request_manager, tabHolder2);
                }
                tabHolder = tabHolder2;
            }
        }
        return tabHolder;
    }
}
