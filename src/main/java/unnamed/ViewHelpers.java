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
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.res.PainterResources_androidKt;
import androidx.compose.ui.res.StringResources_androidKt;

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

import kotlin.text.Regex;
import kotlin.time.Duration;
import kotlin.time.DurationUnit;

import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.SupervisorKt;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.descriptors.SerialKind;

import org.xmlpull.v1.XmlPullParser;

public abstract class ViewHelpers {
    public static PrimaryStore primaryStore = null;
    public static CanvasWrapper secondaryStore = null;
    public static TagStore tertiaryStore = null;

    public static boolean hasAndroidAttribute(XmlPullParser parser, String name) {
        // Only presence is tested: an attribute with an empty value still counts.
        return parser.getAttributeValue("http://schemas.android.com/apk/res/android", name) != null;
    }

    // Combines the node name, the given declarations, the child names and the child values
    public static final int hashTree(SerialDescriptor signatureNode, SerialDescriptor[] superDeclarations) {
        // Children are visited in index order (childCount - remaining counts 0, 1, ...), so
        // reordering them changes the hash. Null names and values contribute 0.
        int hashCode = signatureNode.getSerialName().hashCode() * 31 + Arrays.hashCode(superDeclarations);
        int remainingNames = signatureNode.getElementsCount();
        int namesHash = 1;
        while (remainingNames > 0) {
            int childCount = signatureNode.getElementsCount();
            SerialDescriptor child = signatureNode.getElementDescriptor(childCount - remainingNames);
            remainingNames--;
            String childName = child.getSerialName();
            namesHash = namesHash * 31 + (childName != null ? childName.hashCode() : 0);
        }
        int remainingValues = signatureNode.getElementsCount();
        int valuesHash = 1;
        while (remainingValues > 0) {
            int childCount = signatureNode.getElementsCount();
            SerialKind nodeValue = signatureNode.getElementDescriptor(childCount - remainingValues).getKind();
            remainingValues--;
            valuesHash = valuesHash * 31 + (nodeValue != null ? nodeValue.hashCode() : 0);
        }
        return (hashCode * 31 + namesHash) * 31 + valuesHash;
    }

    /**
     * Negative values map to negative infinity. Zero and positive values map to positive infinity.
     */
    public static final long signToInfinity(long delay) {
        if (delay < 0) {
            Duration.Companion companion = Duration.Companion;
            return TimeSpan.negInfinity();
        }
        Duration.Companion companion2 = Duration.Companion;
        return TimeSpan.posInfinity();
    }

    public static void installLifecycleDispatcher(Activity activity) {
        int sdkInt = Build.VERSION.SDK_INT;
        // From API 29 callbacks are registered directly. The fragment is still added on every
        // level.
        if (sdkInt >= 29) {
            ActivityCallbacks.Companion.getClass();
            activity.registerActivityLifecycleCallbacks(new ActivityCallbacks());
        }
        FragmentManager fragmentManager = activity.getFragmentManager();
        // The tag lookup keeps repeated calls from adding a second fragment.
        // executePendingTransactions attaches it now instead of after the commit runs later.
        if (fragmentManager.findFragmentByTag("androidx.lifecycle.LifecycleDispatcher.report_fragment_tag") == null) {
            fragmentManager.beginTransaction().add(new DispatcherFragment(), "androidx.lifecycle.LifecycleDispatcher.report_fragment_tag").commit();
            fragmentManager.executePendingTransactions();
        }
    }

    public static boolean isHwaneDevice() {
        String manufacturer = Build.MANUFACTURER;
        // A match on either manufacturer or brand is enough, ignoring case.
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
            // Locale.ROOT keeps upper-casing independent of the device locale, for example with
            // Turkish dotted and dotless i.
            String upperCase = model.toUpperCase(Locale.ROOT);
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
        // These devices only match on API 27 and above.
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
        if (!"q4q".equalsIgnoreCase(device) && !"SCG16".equalsIgnoreCase(device)) {
            return "SC-55C".equalsIgnoreCase(device);
        }
        return true;
    }

    public static LazyHolder createBoundHolder(BindingBlock lambda) {
        LazyHolder lazyHolder = new LazyHolder();
        // The holder exists before bind is called because bind receives the holder itself.
        lazyHolder.value = StateHelpersKt.bind(lazyHolder, lazyHolder, lambda);
        return lazyHolder;
    }

    public static final Object createJsBridge(Class cls) {
        String canonicalName = cls.getCanonicalName();
        // getCanonicalName is null for local and anonymous classes. Those classes and any unlisted
        // name are reported and give null.
        if (canonicalName != null) {
            switch (canonicalName) {
                case "com.zenveria.app.js.FingerprintProtectionJs":
                    // cls.cast throws ClassCastException if the implementation is not an instance
                    // of the requested class.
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
                    Object cast10 = cls.cast(new UserScriptUtils((byte) 17));
                    cast10.getClass();
                    return cast10;
                case "com.zenveria.app.js.InvertPage":
                    Object cast11 = cls.cast(new UserScriptUtils((byte) 16));
                    cast11.getClass();
                    return cast11;
            }
        }
        Log2.report(cls, "Unsupported type ");
        return null;
    }

    public static final Component findFirstMatchingNode(NodeHost nodeHost, int mask) {
        Component component = ((Component) nodeHost).head.child;
        // Nothing is scanned when the first child's aggregateMask shares no bit with mask.
        if (component != null && (component.aggregateMask & mask) != 0) {
            while (component != null) {
                int kind = component.kind;
                // A node with kind bit 2 ends the walk with null, even if it or later nodes match
                // mask.
                if ((kind & 2) != 0) {
                    return null;
                }
                if ((kind & mask) != 0) {
                    return component;
                }
                component = component.child;
            }
        }
        return null;
    }

    public static TypedArray obtainAttributes(Resources resources, Resources.Theme theme, AttributeSet attributeSet, int[] attrs) {
        // Without a theme, attributes are read unthemed. With one, no default style attribute or
        // resource is applied.
        if (theme == null) {
            return resources.obtainAttributes(attributeSet, attrs);
        }
        return theme.obtainStyledAttributes(attributeSet, attrs, 0, 0);
    }

    public static Map parseJsonObject(String jsonString) {
        JsonReader jsonReader = new JsonReader(jsonString, (byte) 4);
        jsonReader.skipWhitespace();
        Serializable value = jsonReader.readValue();
        jsonReader.skipWhitespace();
        // The whole string must be consumed; anything after the value other than whitespace
        // throws. A top-level value that is not an object gives null.
        if (jsonReader.position != jsonString.length()) {
            throw jsonReader.syntaxError("trailing data");
        }
        if (value instanceof Map) {
            return (Map) value;
        }
        Logger3.warn("not an object");
        return null;
    }

    public static void appendJsonString(String str, StringBuilder sb) {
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
        // Only a stateful tint is applied. Otherwise the icon is left untouched.
        if (iconView.getDrawable() != null && tint != null && tint.isStateful()) {
            int[] state = textField.getDrawableState();
            int[] drawableState = iconView.getDrawableState();
            int length = state.length;
            // The combined state lists the text field's states followed by the icon's own. It is
            // resolved to one color, so the drawable keeps that color whatever its own state.
            int[] combinedState = Arrays.copyOf(state, state.length + drawableState.length);
            System.arraycopy(drawableState, 0, combinedState, length, drawableState.length);
            int colorForState = tint.getColorForState(combinedState, tint.getDefaultColor());
            // mutate() keeps the tint off other drawables that share this one's constant state.
            Drawable mutate = drawable.mutate();
            mutate.setTintList(ColorStateList.valueOf(colorForState));
            iconView.setImageDrawable(mutate);
        }
    }

    // Saturating difference of two nanosecond values
    public static final long subtractDurations(long first, long second) {
        long difference = first - second;
        DurationUnit unit = DurationUnit.NANOSECONDS;
        // Subtraction overflowed when the result's sign differs from `first` and matches `second`.
        // This is only possible when the operands have opposite signs.
        if (((difference ^ first) & ~(difference ^ second)) < 0L) {
            DurationUnit minUnit = DurationUnit.MILLISECONDS;
            if (unit.compareTo(minUnit) < 0) {
                // Splitting into whole milliseconds plus a nanosecond remainder keeps each part in
                // range. Example: Long.MAX_VALUE - (-1) gives 9223372036854 ms plus 775808 ns.
                long wholeMillis = first / 1000000L - second / 1000000L;
                long remainder = first % 1000000L - second % 1000000L;
                Duration.Companion companion = Duration.Companion;
                return TimeSpan.plus(TimeMath.toTimeSpan(wholeMillis, minUnit), TimeMath.toTimeSpan(remainder, unit));
            }
            // An overflowed difference has the wrong sign, so the infinity it maps to is negated.
            return TimeSpan.negate(signToInfinity(difference));
        }
        return TimeMath.toTimeSpan(difference, unit);
    }

    public static void sendPendingIntent(PendingIntent pendingIntent) {
        try {
            int sdkInt = Build.VERSION.SDK_INT;
            // On API 34 and above a CanceledException is logged and swallowed. Below that it
            // reaches the outer catch and is rethrown unchecked, along with any other throwable.
            if (sdkInt >= 34) {
                try {
                    ActivityOptions makeBasic = ActivityOptions.makeBasic();
                    if (sdkInt >= 36) {
                        ActivityOptionsApi.applyLaunchMode(makeBasic);
                    } else {
                        ActivityOptionsApi.applyLegacyMode(makeBasic);
                    }
                    pendingIntent.send(makeBasic.toBundle());
                } catch (PendingIntent.CanceledException e) {
                    Log.e("TextClassification", "error sending pendingIntent: " + pendingIntent + " error: " + e);
                }
            } else {
                pendingIntent.send();
            }
        } catch (Throwable throwable) {
            throw rethrowUnchecked(throwable);
        }
    }

    public static void syncClickableState(CheckableImageButton checkableImageButton) {
        boolean hasOnClickListeners = checkableImageButton.hasOnClickListeners();
        checkableImageButton.setFocusable(hasOnClickListeners);
        checkableImageButton.setClickable(hasOnClickListeners);
        checkableImageButton.i0 = hasOnClickListeners;
        // Below API 26 with listeners present, long-clickable is left as it was.
        if (Build.VERSION.SDK_INT >= 26 || !hasOnClickListeners) {
            checkableImageButton.setLongClickable(false);
        }
        // 1 is IMPORTANT_FOR_ACCESSIBILITY_YES and 2 is IMPORTANT_FOR_ACCESSIBILITY_NO.
        checkableImageButton.setImportantForAccessibility(hasOnClickListeners ? 1 : 2);
    }

    public static final LabeledState createLabeledState(StateOwner stateOwner, String label) {
        return new LabeledState(label, new StateSource(stateOwner));
    }

    public static final void composeWithFlag(Boolean enabled, Object value, BackPressOwner backPressOwner, Mapper mapper, Composer composer, int changed) {
        composer.startRestartGroup(696924721);
        int dirty;
        // Each parameter owns 3 bits of `changed`, starting at bit 1. If its bits are clear, it is
        // compared here: 4 means changed and 2 means unchanged for the first parameter. The same
        // pair is shifted by 3 bits for each later one (32/16, 256/128, 2048/1024).
        if ((changed & 6) == 0) {
            dirty = (composer.changed(enabled) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 48) == 0) {
            dirty |= composer.changed(value) ? 32 : 16;
        }
        if ((changed & 384) == 0) {
            // The third parameter is always marked unchanged and is never compared.
            dirty |= 128;
        }
        if ((changed & 3072) == 0) {
            dirty |= composer.changed(mapper) ? 2048 : 1024;
        }
        // 1171 collects bit 0 and each parameter's "unchanged" bit. Equality with 1170 means every
        // parameter is unchanged and bit 0 is clear, so the body may be skipped.
        if (composer.shouldExecute((dirty & 1171) != 1170, dirty & 1)) {
            composer.startDefaults();
            if ((changed & 1) != 0 && !composer.getSkipping()) {
                composer.skipToGroupEnd();
            } else {
                backPressOwner = (BackPressOwner) composer.consume(SharedDefaults.DEFAULT_CONVERTER);
            }
            // The third parameter's state bits (896) are dropped because its value may have been
            // replaced by the default just above.
            int stateDirty = dirty & ~896;
            composer.startReplaceableGroup();
            boolean invalid = composer.changedInstance(enabled) | composer.changedInstance(value) | composer.changedInstance(backPressOwner);
            Object rememberedValue = composer.rememberedValue();
            if (invalid || rememberedValue == Composer.Companion.getEmpty()) {
                rememberedValue = new ScopeState(backPressOwner.getBackDispatcher());
                composer.updateRememberedValue(rememberedValue);
            }
            // Shifting by 3 moves the mapper's bits from the fourth slot into the third slot of
            // composeWithState. For example, 2048 >> 3 = 256 means "changed".
            composeWithState(backPressOwner, (ScopeState) rememberedValue, mapper, composer, stateDirty >> 3 & 896);
        } else {
            composer.skipToGroupEnd();
        }
        BackPressOwner backPressOwner2 = backPressOwner;
        ScopeUpdateScope endRestartGroup = composer.endRestartGroup();
        if (endRestartGroup != null) {
            // The restart block receives the caller's original `changed` and the backPressOwner
            // resolved here, not `dirty`.
            endRestartGroup.updateScope(new ComposeAction(enabled, value, backPressOwner2, mapper, changed, (byte) 5));
        }
    }

    public static void setTooltipCompat(View anchor, CharSequence text) {
        if (Build.VERSION.SDK_INT >= 26) {
            TooltipApi.setTooltip(anchor, text);
            return;
        }
        TooltipHelper tooltipHelper = TooltipHelper.currentTooltip;
        // A tooltip already active for this anchor is dismissed before the new text is applied.
        if (tooltipHelper != null && tooltipHelper.anchor == anchor) {
            TooltipHelper.setActive(null);
        }
        // Empty or null text removes the long-press and hover listeners. Any other text builds a
        // TooltipHelper for the anchor, which is not kept here.
        if (TextUtils.isEmpty(text)) {
            TooltipHelper tooltipHelper2 = TooltipHelper.hoverTooltip;
            if (tooltipHelper2 != null && tooltipHelper2.anchor == anchor) {
                tooltipHelper2.hide();
            }
            anchor.setOnLongClickListener(null);
            anchor.setLongClickable(false);
            anchor.setOnHoverListener(null);
            return;
        }
        new TooltipHelper(anchor, text);
    }

    public static final void composeWithState(BackPressOwner backPressOwner, ScopeState scopeState, Mapper mapper, Composer composer, int changed) {
        composer.startRestartGroup(228371534);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (composer.changed(backPressOwner) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 48) == 0) {
            dirty |= composer.changed(scopeState) ? 32 : 16;
        }
        if ((changed & 384) == 0) {
            dirty |= composer.changed(mapper) ? 256 : 128;
        }
        // 147 is bit 0 plus the "unchanged" bits 2, 16 and 128 of the three parameters. Equality
        // with 146 allows skipping.
        if (composer.shouldExecute((dirty & 147) != 146, dirty & 1)) {
            // (dirty & 896) == 256 means the mapper was reported changed.
            boolean invalid = composer.changed(scopeState) | (dirty & 896) == 256 | composer.changed(backPressOwner);
            Object rememberedValue = composer.rememberedValue();
            if (invalid || rememberedValue == Composer.Companion.getEmpty()) {
                rememberedValue = new ActionDispatcher(backPressOwner, scopeState, mapper, (byte) 22);
                composer.updateRememberedValue(rememberedValue);
            }
            ScopeLocks.withLock(backPressOwner, scopeState, (Mapper) rememberedValue, composer);
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdateScope endRestartGroup = composer.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.updateScope(new ComposeBlock(backPressOwner, scopeState, mapper, changed, (byte) 11));
        }
    }

    public static final void composeLabeledIcon(int iconRes, int textRes, UiCallback onClick, Composer composer, int changed) {
        composer.startRestartGroup(737699765);
        // All three parameters are compared every time; bits already in `changed` are kept by the
        // OR.
        int dirty = changed | (composer.changed(iconRes) ? 4 : 2) | (composer.changed(textRes) ? 32 : 16) | (composer.changed(onClick) ? 256 : 128);
        if (composer.shouldExecute((dirty & 147) != 146, dirty & 1)) {
            Modifier.Companion emptyModifier = Modifier.Companion;
            Modifier rowModifier = Paddings.symmetricPadding(ComposeLambdas.clickable(Sizes.aspectRatio(Sizes.size(emptyModifier, 56.0f), 1.0f), false, null, onClick, 15), 16.0f, 0.0f, 2);
            Alignment center = Alignment.Companion.getCenter();
            LayoutPolicy measurePolicy = BoxLayoutFactory.rememberBoxMeasurePolicy(Closeables.DefaultAlignment, center, composer, 48);
            int keyHash = Long.hashCode(composer.getCompositeKeyHashCode());
            CompositionLocalMap currentCompositionLocalMap = composer.getCurrentCompositionLocalMap();
            Modifier composeModifier = ComposedModifierKt.materializeModifier(composer, rowModifier);
            ComposeUiNode.Companion.getClass();
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(ComposeUiNode.Companion.getConstructor());
            } else {
                composer.useNode();
            }
            nx2.b0(ComposeUiNode.Companion.getSetMeasurePolicy(), composer, measurePolicy);
            nx2.b0(ComposeUiNode.Companion.getSetResolvedCompositionLocals(), composer, currentCompositionLocalMap);
            nx2.b0(ComposeUiNode.Companion.getSetCompositeKeyHash(), composer, Integer.valueOf(keyHash));
            nx2.a0(composer);
            nx2.b0(ComposeUiNode.Companion.getSetModifier(), composer, composeModifier);
            // dirty & 14 passes on iconRes's state bits.
            IconComposables.Icon(PainterResources_androidKt.painterResource(iconRes, composer, dirty & 14), null, null, 0L, composer, 56, 12);
            Modifier textModifier = Paddings.padding(emptyModifier, 16.0f, 0.0f, 0.0f, 0.0f, 14);
            in6.b(StringResources_androidKt.stringResource(textRes, composer, 0), textModifier, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, ((ThemeValues) composer.consume(CompositionLocals.LocalContentColor)).value, composer, 48, 0, 131068);
            composer.endNode();
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdateScope endRestartGroup = composer.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.updateScope(new LabeledIconBlock(iconRes, textRes, onClick, changed, (byte) 1));
        }
    }

    public static final long multiplyPackedFloats(long startValue, long endValue) {
        // Each long packs x in its high 32 bits and y in its low 32 bits as float bits. Example:
        // (2, 3) times (4, 0.5) gives (8, 1.5).
        float startX = Float.intBitsToFloat((int) (startValue >> 32));
        float x = Float.intBitsToFloat((int) (endValue >> 32)) * startX;
        float startY = Float.intBitsToFloat((int) (startValue & 4294967295L));
        float y = Float.intBitsToFloat((int) (endValue & 4294967295L)) * startY;
        long xBits = Float.floatToRawIntBits(x);
        // Masking y to 32 bits stops its sign extension from overwriting x.
        return Float.floatToRawIntBits(y) & 4294967295L | xBits << 32;
    }

    public static final void composeWrapper(Composer composer, Modifier modifier) {
        MeasurePolicies measurePolicies = MeasurePolicies.Empty;
        int keyHash = Long.hashCode(composer.getCompositeKeyHashCode());
        Modifier composeModifier = ComposedModifierKt.materializeModifier(composer, modifier);
        CompositionLocalMap currentCompositionLocalMap = composer.getCurrentCompositionLocalMap();
        ComposeUiNode.Companion.getClass();
        composer.startReusableNode();
        if (composer.getInserting()) {
            composer.createNode(ComposeUiNode.Companion.getConstructor());
        } else {
            composer.useNode();
        }
        nx2.b0(ComposeUiNode.Companion.getSetMeasurePolicy(), composer, measurePolicies);
        nx2.b0(ComposeUiNode.Companion.getSetResolvedCompositionLocals(), composer, currentCompositionLocalMap);
        nx2.a0(composer);
        nx2.b0(ComposeUiNode.Companion.getSetModifier(), composer, composeModifier);
        nx2.b0(ComposeUiNode.Companion.getSetCompositeKeyHash(), composer, Integer.valueOf(keyHash));
        composer.endNode();
    }

    public static final long toInsetsPacked(long insets) {
        return InsetsFactory.pack(PackedInsets.left(insets), PackedInsets.top(insets), PackedInsets.right(insets), PackedInsets.bottom(insets));
    }

    public static CompletableJob createEmptyInstance() {
        return SupervisorKt.SupervisorJob(null);
    }

    public static final String formatSignature(SerialDescriptor signatureNode) {
        // Items are child indexes 0 to childCount - 1, joined with ", " between the node name plus
        // "(" and ")".
        return Joiners.joinItems(ArrangementUtils.range(0, signatureNode.getElementsCount()), ", ", signatureNode.getSerialName() + "(", ")", new SignatureFormatter(signatureNode, (byte) 26), 24);
    }

    public static final void composeTitledBlock(TitleState titleState, AutomationViewModel automationViewModel, Composer composer, int changed) {
        composer.startRestartGroup(424086983);
        int dirty = changed | (composer.changed(titleState) ? 4 : 2) | (composer.changed(automationViewModel) ? 32 : 16);
        // 19 covers bit 0 and the "unchanged" bits of the two parameters. Equality with 18 allows
        // skipping.
        if (composer.shouldExecute((dirty & 19) != 18, dirty & 1)) {
            SheetStateHolder sheetState = OffsetCalc.rememberSheetState(6, 2, composer);
            // (dirty & 112) == 32 means automationViewModel was reported changed.
            boolean invalid = (dirty & 112) == 32 || composer.changed(automationViewModel);
            Object rememberedValue = composer.rememberedValue();
            if (invalid || rememberedValue == Composer.Companion.getEmpty()) {
                rememberedValue = new TitleBlockAction(automationViewModel, (byte) 24);
                composer.updateRememberedValue(rememberedValue);
            }
            OffsetCalc.ModalSheet((UiCallback) rememberedValue, null, sheetState, 0.0f, false, null, 0L, 0L, 0L, SheetContents.defaultContent, null, null, ComposeLambdas.composableLambda(-1341278679, new TitledContent(titleState, automationViewModel, (byte) 14), composer), composer, 0, 7162);
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdateScope endRestartGroup = composer.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.updateScope(new TitledBlockUpdater(titleState, automationViewModel, changed, (byte) 12));
        }
    }

    // Collects runs of lowercase letters and digits, at least two long, that are not next to an open wildcard
    public static List splitWildcardTokens(FilterRule filterRule) {
        Regex regexPattern = filterRule.pattern;
        String str = filterRule.text;
        if (regexPattern == null && !filterRule.complexPattern) {
            ArrayList arrayList = new ArrayList(4);
            int length = str.length();
            if (length >= 0) {
                int tokenStart = -1;
                // i runs up to length inclusive so that a token ending at the last character is
                // flushed when i == length.
                for (int i = 0; i <= length; i++) {
                    if (i < str.length()) {
                        char charAt = str.charAt(i);
                        // Token characters are a–z ('{' follows 'z') and 0–9 (':' follows '9').
                        // Uppercase letters and punctuation end a token.
                        if ('a' <= charAt && charAt < '{' || '0' <= charAt && charAt < ':') {
                            if (tokenStart < 0) {
                                tokenStart = i;
                            }
                            continue;
                        }
                    }
                    if (tokenStart >= 0) {
                        // A token touching the start of the text counts only if the rule is
                        // anchoredStart or prefixWildcard. Elsewhere it must not follow a '*'.
                        boolean startBounded = tokenStart == 0 ? filterRule.anchoredStart || filterRule.prefixWildcard : str.charAt(tokenStart - 1) != '*';
                        boolean endBounded = true;
                        if (i == str.length()) {
                            endBounded = filterRule.anchoredEnd;
                        } else if (str.charAt(i) == '*') {
                            endBounded = false;
                        }
                        // Example without anchors: "/ad/banner.js" yields "ad" and "banner". "js"
                        // is dropped because it reaches the end and anchoredEnd is false, and
                        // one-character runs are always dropped.
                        if (startBounded && endBounded && i - tokenStart >= 2) {
                            arrayList.add(str.substring(tokenStart, i));
                        }
                        tokenStart = -1;
                    }
                }
            }
            return arrayList;
        }
        // Rules with a regex or a complex pattern give no tokens.
        return EmptyItems.INSTANCE;
    }

    public static String extractHostPrefix(FilterRule filterRule) {
        boolean anchoredStart = filterRule.anchoredStart;
        String str = filterRule.text;
        if (anchoredStart && filterRule.pattern == null && !filterRule.complexPattern) {
            int length = str.length();
            int index = 0;
            while (true) {
                if (index >= length) {
                    index = -1;
                    break;
                }
                char charAt = str.charAt(index);
                // Host characters are a–z, 0–9, '.', '-' and '_'. The loop stops at the first
                // other character, leaving index -1 if there is none.
                if (('a' > charAt || charAt >= '{') && ('0' > charAt || charAt >= ':') && charAt != '.' && charAt != '-' && charAt != '_') {
                    break;
                }
                index++;
            }
            // A text made only of host characters is returned whole only if the rule is also
            // anchoredEnd and the text is non-empty. A text starting with a non-host character
            // gives null.
            if (index <= 0) {
                if (index < 0 && filterRule.anchoredEnd && str.length() > 0) {
                    return str;
                }
                return null;
            }
            char separator = str.charAt(index);
            // Example: "example.com^" gives "example.com". "example.com:8080" gives null because
            // ':' is neither '/' nor '^'.
            if (separator != '/' && separator != '^') {
                return null;
            }
            return str.substring(0, index);
        }
        return null;
    }

    public static void setTooltipIfFocusable(CheckableImageButton iconView, CharSequence text) {
        // A non-focusable icon always gets its tooltip cleared.
        if (!iconView.isFocusable()) {
            text = null;
        }
        if (Build.VERSION.SDK_INT >= 26) {
            iconView.setTooltipText(text);
        } else {
            setTooltipCompat(iconView, text);
        }
    }

    public static void applyIconTint(TextInputLayout textField, CheckableImageButton iconView, ColorStateList iconColor, PorterDuff.Mode iconMode) {
        Drawable mutate = iconView.getDrawable();
        if (mutate != null) {
            mutate = mutate.mutate();
            // Null or non-stateful colors are set as the tint list directly, so null clears the
            // tint. Stateful colors are resolved against the combined state of field and icon.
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
        // The drawable is set again only when mutate() returned a new instance. A null drawable is
        // left as it is.
        if (iconView.getDrawable() != mutate) {
            iconView.setImageDrawable(mutate);
        }
    }

    public static String toJsonString(Object obj) {
        StringBuilder sb = new StringBuilder(256);
        appendJsonValue(sb, obj);
        return sb.toString();
    }

    public static final int getLineAlignment(LayoutNodeBase layoutNodeBase, AlignLine alignmentLine) {
        LayoutNodeBase parent = layoutNodeBase.getParent();
        if (parent == null) {
            StateChecks.fail("Child of " + layoutNodeBase + " cannot be null when calculating alignment line");
        }
        // A cached entry whose value is null falls through to Integer.MIN_VALUE.
        if (layoutNodeBase.getMeasureResult().getAlignmentLines().containsKey(alignmentLine)) {
            Integer cachedPosition = (Integer) layoutNodeBase.getMeasureResult().getAlignmentLines().get(alignmentLine);
            if (cachedPosition != null) {
                return cachedPosition;
            }
        } else {
            int linePosition = parent.getAlignmentLine(alignmentLine);
            // Integer.MIN_VALUE means the parent has no such line.
            if (linePosition != Integer.MIN_VALUE) {
                boolean wasMeasuring = layoutNodeBase.isMeasuring;
                boolean wasPlaced = layoutNodeBase.isPlaced;
                parent.isMeasuring = true;
                layoutNodeBase.isPlaced = true;
                layoutNodeBase.requestRemeasure();
                parent.isMeasuring = wasMeasuring;
                layoutNodeBase.isPlaced = wasPlaced;
                // Position packs x in the high 32 bits and y in the low 32. A horizontal line adds
                // y, any other line adds x.
                return linePosition + (int) (alignmentLine instanceof HorizontalLine ? parent.getPosition() & 4294967295L : parent.getPosition() >> 32);
            }
        }
        return Integer.MIN_VALUE;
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
        // NaN and infinities have no JSON form and are written as null.
        if (obj instanceof Double || obj instanceof Float) {
            double doubleValue = ((Number) obj).doubleValue();
            if (Double.isNaN(doubleValue) || Double.isInfinite(doubleValue)) {
                sb.append("null");
                return;
            } else {
                // Whole values below 1e15 in magnitude are written as longs: 3.0 becomes "3".
                // Larger or fractional values use Double.toString, for example "1.0E15".
                if (doubleValue == Math.rint(doubleValue) && Math.abs(doubleValue) < 1.0E15d) {
                    sb.append((long) doubleValue);
                    return;
                }
                sb.append(doubleValue);
                return;
            }
        }
        // Other Number types go through longValue, so fractions are truncated.
        if (obj instanceof Number) {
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
                // Keys are cast to String, so a map with other key types throws
                // ClassCastException.
                appendJsonString((String) entry.getKey(), sb);
                sb.append(':');
                appendJsonValue(sb, entry.getValue());
                first = false;
            }
            sb.append('}');
            return;
        }
        // Only List is written as an array. Sets, arrays and other objects are written as the
        // string from String.valueOf.
        if (!(obj instanceof List)) {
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

    public abstract OperationResult decodeDirect(DecodeRequest request, ByteBuffer buffer);

    public void onEnabledChanged(boolean enabled) {
    }

    public OperationResult decodeBuffer(DecodeRequest request) {
        ByteBuffer buffer = request.buffer;
        // Position 0, an accessible backing array and array offset 0 make indexes into
        // buffer.array() match buffer positions.
        FlowUtils.check(buffer.position() == 0 && buffer.hasArray() && buffer.arrayOffset() == 0);
        return decodeDirect(request, buffer);
    }

    public abstract void setLevel(int level);

    public abstract void setMode(int mode);

    public abstract void setPriority(int priority);

    public abstract void setVisible(boolean visible);

    public static float clampFloat(float value, float min, float max) {
        // For NaN every comparison is false, so NaN is returned. If min exceeds max, values below
        // min give min and all others give max.
        return value < min ? min : value > max ? max : value;
    }

    public static int clampInt(int value, int min, int max) {
        return value < min ? min : value > max ? max : value;
    }

    public static long rotateInsets(long insets, LayoutOrientation orientation) {
        // Horizontal keeps the insets. Any other orientation swaps left with right and top with
        // bottom.
        return InsetsFactory.pack(orientation == LayoutOrientation.Horizontal ? PackedInsets.left(insets) : PackedInsets.right(insets), orientation == LayoutOrientation.Horizontal ? PackedInsets.top(insets) : PackedInsets.bottom(insets), orientation == LayoutOrientation.Horizontal ? PackedInsets.right(insets) : PackedInsets.left(insets), orientation == LayoutOrientation.Horizontal ? PackedInsets.bottom(insets) : PackedInsets.top(insets));
    }

    public static android.widget.ImageView.ScaleType toScaleType(int index) {
        if (index != 0) {
            if (index != 1) {
                if (index != 2) {
                    if (index != 3) {
                        if (index != 5) {
                            // 4 and any value outside 0–6 map to CENTER.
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

    public static long createInsetsFromTop(int sides, long insets) {
        // Left is always 0, right is kept only when bit 4 of `sides` is set, and top and bottom
        // are always kept. Example: sides 4 keeps all but left.
        return InsetsFactory.pack(0, PackedInsets.top(insets), (sides & 4) != 0 ? PackedInsets.right(insets) : 0, PackedInsets.bottom(insets));
    }

    public static void registerOnBackPressed(Activity activity, BackCallback callback) {
        // Activities that are not BackPressOwner, or have no dispatcher, silently get no callback.
        if (activity instanceof BackPressOwner) {
            BackDispatcher backDispatcher = ((BackPressOwner) activity).getBackDispatcher();
            if (backDispatcher instanceof BackDispatcher) {
                backDispatcher.addCallback(callback);
            }
        }
    }

    public static final void drawCenteredShape(DrawScopeDefaults scope, int style, long color, float size, float endPadding) {
        // Style 1 draws a circle of diameter `size`; any other style draws a size-by-size square.
        // Both sit endPadding from the right edge and are centered vertically. Example: on 100×40
        // with size 10 and endPadding 4, the circle center is (91, 20) and the square's top-left
        // is (86, 15).
        if (style == 1) {
            float radius = size / 2.0f;
            float centerX = Float.intBitsToFloat((int) (scope.getSize() >> 32)) - radius - endPadding;
            float centerY = Float.intBitsToFloat((int) (scope.getSize() & 4294967295L)) / 2.0f;
            DrawScopeDefaults.drawCircle(scope, color, radius, (long) Float.floatToRawIntBits(centerX) << 32 | 4294967295L & Float.floatToRawIntBits(centerY), null, 120);
            return;
        }
        float left = Float.intBitsToFloat((int) (scope.getSize() >> 32)) - size - endPadding;
        float top = (Float.intBitsToFloat((int) (scope.getSize() & 4294967295L)) - size) / 2.0f;
        DrawScopeDefaults.drawRect(scope, color, (long) Float.floatToRawIntBits(left) << 32 | Float.floatToRawIntBits(top) & 4294967295L,
                (long) Float.floatToRawIntBits(size) << 32 | 4294967295L & Float.floatToRawIntBits(size), 0.0f, 120);
    }

    /**
     * Reads the right edge of the character at `offset` from an array of left/right pairs.
     * Example: offset 5 with lineStart 3 reads index 5.
     */
    public static final float getOffsetRight(int offset, int lineStart, float[] positions) {
        return positions[((offset - lineStart) * 2) + 1];
    }

    public static final View getInteropView(Component component) {
        InteropHolder interopHolder = CoordinatorHelper.coordinatorOf(component.head).interopHolder;
        View view;
        if (interopHolder != null) {
            view = interopHolder.view;
        } else {
            view = null;
        }
        if (view != null) {
            return view;
        }
        // Null is returned when there is no interop holder or it holds no view.
        Logger3.error("Could not fetch interop view");
        return null;
    }

    public static ColorStateList loadTintColorList(TypedArray typedArray, XmlPullParser parser, Resources.Theme theme) {
        if (hasAndroidAttribute(parser, "tint")) {
            TypedValue typedValue = new TypedValue();
            typedArray.getValue(1, typedValue);
            int type = typedValue.type;
            // 2 is TypedValue.TYPE_ATTRIBUTE, a theme attribute left unresolved.
            if (type == 2) {
                throw new UnsupportedOperationException("Failed to resolve attribute at index 1: " + typedValue);
            }
            // Types 28–31 are the inline color types (TYPE_FIRST_COLOR_INT to
            // TYPE_LAST_COLOR_INT).
            if (type >= 28 && type <= 31) {
                return ColorStateList.valueOf(typedValue.data);
            }
            Resources resources = typedArray.getResources();
            int resourceId = typedArray.getResourceId(1, 0);
            ThreadLocal threadLocal = ColorListInflater.typedValues;
            try {
                // Any other value is inflated as a color-state-list resource. A missing resource
                // id (0) or bad XML is logged and gives null.
                return ColorListInflater.createFromXml(resources, resources.getXml(resourceId), theme);
            } catch (Exception e) {
                Log.e("CSLCompat", "Failed to inflate ColorStateList.", e);
                return null;
            }
        }
        return null;
    }

    public static ComplexColor loadComplexColor(TypedArray typedArray, XmlPullParser parser, Resources.Theme theme, String name, int index) {
        ComplexColor complexColor;
        if (hasAndroidAttribute(parser, name)) {
            TypedValue typedValue = new TypedValue();
            typedArray.getValue(index, typedValue);
            int type = typedValue.type;
            // Unlike the tint loader there is no TYPE_ATTRIBUTE check here. An absent attribute or
            // failed inflation gives a ComplexColor with color 0.
            if (type >= 28 && type <= 31) {
                return new ComplexColor((Shader) null, (ColorStateList) null, typedValue.data);
            }
            Resources resources = typedArray.getResources();
            int resourceId = typedArray.getResourceId(index, 0);
            try {
                complexColor = ComplexColor.inflate(resources, resourceId, theme);
            } catch (Exception e) {
                Log.e("ComplexColorCompat", "Failed to inflate ComplexColor.", e);
                complexColor = null;
            }
            if (complexColor != null) {
                return complexColor;
            }
        }
        return new ComplexColor((Shader) null, (ColorStateList) null, 0);
    }

    public static int getIntAttribute(TypedArray typedArray, XmlPullParser parser, String attrName, int attrIndex, int defaultValue) {
        // The typed array is read only if the parser has the attribute.
        return !hasAndroidAttribute(parser, attrName) ? defaultValue : typedArray.getInt(attrIndex, defaultValue);
    }

    public static final ViewTargetRequestManager getRequestManager(View view) {
        Object tag = view.getTag(R.id.coil3_request_manager);
        ViewTargetRequestManager tabHolder = tag instanceof ViewTargetRequestManager ? (ViewTargetRequestManager) tag : null;
        // Checked once without the lock and again under a lock on the view. This way concurrent
        // callers share one holder, and the attach listener is added only once.
        if (tabHolder == null) {
            synchronized (view) {
                Object tag2 = view.getTag(R.id.coil3_request_manager);
                ViewTargetRequestManager tabHolder2 = tag2 instanceof ViewTargetRequestManager ? (ViewTargetRequestManager) tag2 : null;
                if (tabHolder2 == null) {
                    tabHolder2 = new ViewTargetRequestManager(view);
                    view.addOnAttachStateChangeListener(tabHolder2);
                    view.setTag(R.id.coil3_request_manager, tabHolder2);
                }
                tabHolder = tabHolder2;
            }
        }
        return tabHolder;
    }

    // Returns the first (or last) offset of a segment in the line that passes the inclusion test, or -1
    public static final int findBidiOffsetInRect(TextLayoutState textLayoutState, Layout layout, PolymorphicHolder polymorphicHolder, int line, RectF rectF, Listener segmentFinder, ComposeFunctionAdapter inclusionTest, boolean fromStart) {
        int lineTop = layout.getLineTop(line);
        int lineBottom = layout.getLineBottom(line);
        int lineStart = layout.getLineStart(line);
        int lineEnd = layout.getLineEnd(line);
        if (lineStart != lineEnd) {
            int size = (lineEnd - lineStart) * 2;
            // Left and right edge of every character on the line
            float[] array = new float[size];
            Layout textLayout = textLayoutState.layout;
            int offset = textLayout.getLineStart(line);
            int lineEndOffset = textLayoutState.getLineEndOffset(line);
            // The array is sized from `layout`'s line but filled over textLayoutState's range for
            // the same line. This guards against writing past its end.
            if (size < (lineEndOffset - offset) * 2) {
                Requirements.require("array.size - arrayStart must be greater or equal than (endOffset - startOffset) * 2");
            }
            CharOffsetCalc charOffsetCalc = new CharOffsetCalc(textLayoutState);
            // Paragraph direction 1 is Layout.DIR_LEFT_TO_RIGHT.
            boolean ltrParagraph = textLayout.getParagraphDirection(line) == 1;
            // Entry 2k is the left edge and 2k+1 the right edge of character lineStart + k. Later
            // reads subtract `lineStart` from `layout`, so both layouts must agree on where the
            // line starts.
            int index = 0;
            for (; offset < lineEndOffset; offset++) {
                boolean isRtlCharAt = textLayout.isRtlCharAt(offset);
                float left;
                float right;
                // For an RTL character the position at its own offset is its right edge, and the
                // position after it is its left edge. So the two calls swap targets.
                if (ltrParagraph && !isRtlCharAt) {
                    left = charOffsetCalc.horizontalPosition(offset, false, false, true);
                    right = charOffsetCalc.horizontalPosition(offset + 1, true, true, true);
                } else if (ltrParagraph && isRtlCharAt) {
                    right = charOffsetCalc.horizontalPosition(offset, false, false, false);
                    left = charOffsetCalc.horizontalPosition(offset + 1, true, true, false);
                } else if (isRtlCharAt) {
                    right = charOffsetCalc.horizontalPosition(offset, false, false, true);
                    left = charOffsetCalc.horizontalPosition(offset + 1, true, true, true);
                } else {
                    left = charOffsetCalc.horizontalPosition(offset, false, false, false);
                    right = charOffsetCalc.horizontalPosition(offset + 1, true, true, false);
                }
                array[index] = left;
                array[index + 1] = right;
                index += 2;
            }
            Layout bidiLayout = (Layout) polymorphicHolder.slotY;
            int runLineStart = bidiLayout.getLineStart(line);
            int runLineEnd = bidiLayout.getLineEnd(line);
            int paragraphIndex = polymorphicHolder.findRunIndex(runLineStart, false);
            int paragraphStart = polymorphicHolder.getParagraphStart(paragraphIndex);
            Bidi bidi = polymorphicHolder.getBidi(paragraphIndex);
            Bidi lineBidi;
            BidiRun[] bidiRuns;
            // createLineBidi takes paragraph-relative offsets. Run starts and limits come back
            // line-relative, so runLineStart is added back. An odd embedding level means RTL.
            if (bidi != null && (lineBidi = bidi.createLineBidi(runLineStart - paragraphStart, runLineEnd - paragraphStart)) != null) {
                int runCount = lineBidi.getRunCount();
                bidiRuns = new BidiRun[runCount];
                for (int run = 0; run < runCount; run++) {
                    bidiRuns[run] = new BidiRun(lineBidi.getRunStart(run) + runLineStart, lineBidi.getRunLimit(run) + runLineStart,
                            lineBidi.getRunLevel(run) % 2 == 1);
                }
            } else {
                // With no Bidi for the paragraph, the whole line is one run, and its direction is
                // taken from its first character.
                bidiRuns = new BidiRun[]{new BidiRun(runLineStart, runLineEnd, bidiLayout.isRtlCharAt(runLineStart))};
            }
            IndexProgression progression;
            if (fromStart) {
                progression = new IndexRange(0, bidiRuns.length - 1, 1);
            } else {
                int lastRun = bidiRuns.length - 1;
                progression = new IndexProgression(lastRun, 0, -1);
            }
            int runIndex = progression.first;
            int lastIndex = progression.last;
            int step = progression.step;
            // Runs are walked in the logical order java.text.Bidi reports them: forward from the
            // first run, or backward from the last. A range whose bounds cross in its step
            // direction is never entered.
            if (step > 0 && runIndex <= lastIndex || step < 0 && lastIndex <= runIndex) {
                while (true) {
                    BidiRun bidiRun = bidiRuns[runIndex];
                    boolean isRtl = bidiRun.isRtl;
                    int runStart = bidiRun.start;
                    int runEnd = bidiRun.end;
                    float runLeft;
                    if (isRtl) {
                        // In an RTL run the leftmost character is the last one (runEnd - 1) and
                        // the rightmost is runStart. An LTR run is the other way round.
                        runLeft = array[(runEnd - 1 - lineStart) * 2];
                    } else {
                        runLeft = array[(runStart - lineStart) * 2];
                    }
                    float runRight;
                    if (isRtl) {
                        runRight = getOffsetRight(runStart, lineStart, array);
                    } else {
                        runRight = getOffsetRight(runEnd - 1, lineStart, array);
                    }
                    float rectLeft = rectF.left;
                    search: {
                        if (fromStart) {
                            // A run is searched only if its horizontal span overlaps the target
                            // rectangle. Otherwise runStart is set to -1 below and the next run is
                            // tried.
                            if (runRight >= rectLeft) {
                                float rectRight = rectF.right;
                                if (runLeft <= rectRight) {
                                    int firstVisible;
                                    // If the rectangle's leading edge lies outside the run, the
                                    // whole run is in range and the search starts at its first
                                    // character. Otherwise a binary search finds the character
                                    // holding that edge.
                                    if (!isRtl && rectLeft <= runLeft || isRtl && rectRight >= runRight) {
                                        firstVisible = runStart;
                                    } else {
                                        int high = runEnd;
                                        int low = runStart;
                                        // Keeps low < high, and stops once they are adjacent. For
                                        // LTR, low ends on the last character whose left edge is
                                        // not past rect.left. For RTL, the test uses rect.right
                                        // and the result is taken from high.
                                        while (high - low > 1) {
                                            int mid = (high + low) / 2;
                                            float position = array[(mid - lineStart) * 2];
                                            if (!isRtl && position > rectF.left || isRtl && position < rectF.right) {
                                                high = mid;
                                                continue;
                                            }
                                            low = mid;
                                        }
                                        firstVisible = isRtl ? high : low;
                                    }
                                    int segmentEnd = segmentFinder.segmentEnd(firstVisible);
                                    if (segmentEnd != -1) {
                                        int segmentStart = segmentFinder.segmentStart(segmentEnd);
                                        // The segment found must start inside this run. Its start
                                        // and end are then clamped to the run's bounds.
                                        if (segmentStart < runEnd) {
                                            if (segmentStart >= runStart) {
                                                runStart = segmentStart;
                                            }
                                            if (segmentEnd > runEnd) {
                                                segmentEnd = runEnd;
                                            }
                                            RectF segmentRect = new RectF(0.0F, lineTop, 0.0F, lineBottom);
                                            while (true) {
                                                segmentRect.left = isRtl ? array[(segmentEnd - 1 - lineStart) * 2] : array[(runStart - lineStart) * 2];
                                                float segmentRight;
                                                if (isRtl) {
                                                    segmentRight = getOffsetRight(runStart, lineStart, array);
                                                } else {
                                                    // segmentEnd is exclusive, so it is decremented to
                                                    // read the right edge of the segment's last
                                                    // character. It is reassigned before the next pass.
                                                    segmentEnd--;
                                                    segmentRight = getOffsetRight(segmentEnd, lineStart, array);
                                                }
                                                segmentRect.right = segmentRight;
                                                if ((Boolean) inclusionTest.invoke(segmentRect, rectF)) {
                                                    // A match leaves runStart at the matching segment's
                                                    // start, and that value is returned.
                                                    break search;
                                                }
                                                runStart = segmentFinder.nextSegmentStart(runStart);
                                                if (runStart == -1 || runStart >= runEnd) {
                                                    break;
                                                }
                                                segmentEnd = segmentFinder.segmentEnd(runStart);
                                                if (segmentEnd > runEnd) {
                                                    segmentEnd = runEnd;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            // -1 marks "no segment in this run"; only a match skips this line.
                            runStart = -1;
                        } else {
                            searchBackward: {
                                if (runRight >= rectLeft) {
                                    float rectRight = rectF.right;
                                    if (runLeft <= rectRight) {
                                        int lastVisible;
                                        if (!isRtl && rectRight >= runRight || isRtl && rectLeft <= runLeft) {
                                            lastVisible = runEnd - 1;
                                        } else {
                                            int high = runEnd;
                                            int low = runStart;
                                            while (high - low > 1) {
                                                int mid = (high + low) / 2;
                                                float position = array[(mid - lineStart) * 2];
                                                if (!isRtl && position > rectF.right || isRtl && position < rectF.left) {
                                                    high = mid;
                                                    continue;
                                                }
                                                low = mid;
                                            }
                                            lastVisible = isRtl ? high : low;
                                        }
                                        // Mirror of the forward search. It starts from the segment
                                        // that ends at or after the last visible character, and it
                                        // narrows runEnd instead of runStart.
                                        int segmentStart = segmentFinder.segmentStart(lastVisible + 1);
                                        if (segmentStart != -1) {
                                            int segmentEnd = segmentFinder.segmentEnd(segmentStart);
                                            if (segmentEnd > runStart) {
                                                if (segmentStart < runStart) {
                                                    segmentStart = runStart;
                                                }
                                                if (segmentEnd <= runEnd) {
                                                    runEnd = segmentEnd;
                                                }
                                                RectF segmentRect = new RectF(0.0F, lineTop, 0.0F, lineBottom);
                                                while (true) {
                                                    segmentRect.left = isRtl ? array[(runEnd - 1 - lineStart) * 2] : array[(segmentStart - lineStart) * 2];
                                                    segmentRect.right = isRtl ? getOffsetRight(segmentStart, lineStart, array) : getOffsetRight(runEnd - 1, lineStart, array);
                                                    if ((Boolean) inclusionTest.invoke(segmentRect, rectF)) {
                                                        break searchBackward;
                                                    }
                                                    runEnd = segmentFinder.previousSegmentEnd(runEnd);
                                                    if (runEnd == -1 || runEnd <= runStart) {
                                                        break;
                                                    }
                                                    segmentStart = segmentFinder.segmentStart(runEnd);
                                                    if (segmentStart < runStart) {
                                                        segmentStart = runStart;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                                // -1 marks "no segment in this run". On a match runEnd keeps the
                                // matching segment's exclusive end, so the backward search returns
                                // an end offset.
                                runEnd = -1;
                            }
                            runStart = runEnd;
                        }
                    }
                    // A non-negative value is the answer. A miss on the last run in the walk
                    // returns -1.
                    if (runStart >= 0) {
                        return runStart;
                    }
                    if (runIndex == lastIndex) {
                        return -1;
                    }
                    runIndex += step;
                }
            }
        }
        return -1;
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
