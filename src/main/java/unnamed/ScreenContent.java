package unnamed;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.layout.SpacerKt;
import androidx.compose.foundation.text.input.TextFieldState;
import androidx.compose.material3.ButtonKt;
import androidx.compose.material3.SheetState;
import androidx.compose.material3.SliderKt;
import androidx.compose.material3.TextFieldKt;
import androidx.compose.material3.Typography;
import androidx.compose.material3.TypographyKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.ProvidableCompositionLocal;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.res.StringResources_androidKt;
import androidx.compose.ui.text.TextStyle;

import com.zenveria.app.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.ranges.ClosedFloatingPointRange;
import kotlin.ranges.RangesKt;

import kotlinx.coroutines.CoroutineScope;


/**
 * One class serves several screens: kind picks the branch in invoke, and the four Object fields
 * are cast to different types per branch. The constructor's kind must match the order the
 * arguments were given in, or the casts throw ClassCastException. Kinds 0 to 8 have their own
 * branch; any other value runs the default branch.
 */
public final class ScreenContent implements Function3 {
    public final byte kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    public ScreenContent(Object first, Object second, Object third, Object fourth, byte kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    /**
     * Draws for kind 7, with the fields read as xx5, ScopeProvider, SheetState and Mapper. It
     * returns Unit.a, or null when the stored selection falls outside 0 to 5.
     */
    private final Object drawContent(Object obj, Object obj2, Object obj3) {
        MutableIntState textSize = (MutableIntState) this.first;
        CoroutineScope scopeProvider = (CoroutineScope) this.second;
        SheetState sheetState = (SheetState) this.third;
        Mapper mapper = (Mapper) this.fourth;
        ColumnScope scope = (ColumnScope) obj;
        Composer composer = (Composer) obj2;
        int intValue = (Integer) obj3;
        scope.getClass();
        // The second argument is false only when bit 0x10 is set and bit 0x01 is clear: 16 gives
        // false, while 17 and 0 give true. The else branch runs composer.Q instead of the content.
        if (composer.shouldExecute((intValue & 0x11) != 16, intValue & 1)) {
            Modifier.Companion modifierCompanion = Modifier.Companion;
            Modifier rowModifier = Sizes.fillMaxWidth(Paddings.paddingSymmetric(Sizes.height(modifierCompanion, 64.0F), 16.0F, 0.0F, 2), 1.0F);
            Alignment.Vertical verticalAlignment = Alignment.Companion.getCenterVertically();
            MeasurePolicy rowPolicy = RowKt.rowMeasurePolicy(nb1.a, verticalAlignment, composer, 48);
            // Long.hashCode folds the 64-bit value to an int, high half XOR low half:
            // 0x1_0000_0002 gives 1 ^ 2 = 3.
            int compoundKey = Long.hashCode(composer.getCompositeKeyHashCode());
            CompositionLocalMap localMap = composer.getCurrentCompositionLocalMap();
            Modifier materialized = xd3.J(composer, rowModifier);
            ComposeUiNode.Companion.getClass();
            composer.startReusableNode();
            boolean inserting = composer.getInserting();
            Function0 nodeFactory = ComposeUiNode.Companion.getConstructor();
            if (inserting) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            Function2 setMeasurePolicy = ComposeKeys.SET_MEASURE_POLICY;
            nx2.b0(setMeasurePolicy, composer, rowPolicy);
            Function2 setLocalMap = ComposeKeys.SET_COMPOSITION_CONTEXT;
            nx2.b0(setLocalMap, composer, localMap);
            Integer boxedKey = compoundKey;
            Function2 setCompoundKey = ComposeKeys.SET_HASH;
            nx2.b0(setCompoundKey, composer, boxedKey);
            nx2.a0(composer);
            Function2 setModifier = ComposeKeys.SET_MODIFIER;
            nx2.b0(setModifier, composer, materialized);
            String title = StringResources_androidKt.stringResource(R.string.title_text_size, composer, 0);
            TextStyle style = ((Typography) composer.consume(TypographyKt.getLocalTypography())).getTitleMedium();
            long fontSize;
            // Selection 0 gives the largest size, stepping down by 4 per step: 0 gives 30, 2 gives
            // 22, and 5 gives 10. Any value outside 0 to 5 calls v12.m and returns null instead of
            // Unit.a.
            switch (textSize.getIntValue()) {
                case 0 -> fontSize = nx2.N(30);
                case 1 -> fontSize = nx2.N(26);
                case 2 -> fontSize = nx2.N(22);
                case 3 -> fontSize = nx2.N(18);
                case 4 -> fontSize = nx2.N(14);
                case 5 -> fontSize = nx2.N(10);
                default -> {
                    v12.m("Impossible selection");
                    return null;
                }
            }
            in6.b(title, null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                    ComposeKt.withFontSize(style, fontSize), composer, 0, 0, 131070);
            composer.endNode();
            Modifier sliderModifier = Paddings.paddingSymmetric(Sizes.fillMaxWidth(modifierCompanion, 1.0F), 16.0F, 0.0F, 2);
            // The slider runs in the opposite direction of the stored selection.
            float sliderValue = 5 - textSize.getIntValue();
            ClosedFloatingPointRange range = RangesKt.rangeTo(0.0F, 5.0F);
            Object onValueChange = composer.rememberedValue();
            Object empty = Composer.Companion.getEmpty();
            // Built only when the slot holds q91.a; no input is compared here, so the textSize
            // captured first stays in use.
            if (onValueChange == empty) {
                onValueChange = new br1(textSize, (byte) 2);
                composer.updateRememberedValue(onValueChange);
            }
            SliderKt.Slider(sliderValue, (Function1) onValueChange, sliderModifier, false, range, 4, null, null, null, composer, 197040, 456);
            SpacerKt.Spacer(Sizes.height(modifierCompanion, 16.0F), composer, 0);
            Modifier buttonRowModifier = Sizes.fillMaxWidth(modifierCompanion, 1.0F);
            MeasurePolicy buttonRowPolicy = RowKt.rowMeasurePolicy(nb1.b, Alignment.Companion.getTop(), composer, 6);
            int buttonRowKey = Long.hashCode(composer.getCompositeKeyHashCode());
            CompositionLocalMap buttonRowLocals = composer.getCurrentCompositionLocalMap();
            Modifier buttonRowMaterialized = xd3.J(composer, buttonRowModifier);
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            nx2.b0(setMeasurePolicy, composer, buttonRowPolicy);
            nx2.b0(setLocalMap, composer, buttonRowLocals);
            MiscUtils.applyAndRelease(buttonRowKey, composer, setCompoundKey, composer);
            nx2.b0(setModifier, composer, buttonRowMaterialized);
            Modifier buttonModifier = Paddings.padding(modifierCompanion, 0.0F, 0.0F, 16.0F, 0.0F, 11);
            // Bitwise | rather than || keeps every comparison call running even after one reports
            // a change, so the calls happen the same number of times on every pass. textSize is
            // not among the checked inputs.
            boolean changed = composer.changedInstance(scopeProvider) | composer.changed(sheetState) | composer.changed(mapper);
            Object onClick = composer.rememberedValue();
            if (changed || onClick == empty) {
                // The handler captures textSize alongside the three checked values.
                onClick = new u8(scopeProvider, sheetState, mapper, textSize, (byte) 13);
                composer.updateRememberedValue(onClick);
            }
            ButtonKt.TextButton((Function0) onClick, buttonModifier, false, null, null, null, null, null, null, q00.k, composer, 805306416, 508);
            composer.endNode();
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        // These three values are shared by every branch. In case 8, modifier also serves as the
        // result when the wrapping conditions fail.
        Modifier modifier = Modifier.Companion;
        Function0 nodeFactory = ComposeUiNode.Companion.getConstructor();
        Object empty = Composer.Companion.getEmpty();
        // Each case reads its fields with the types its constructor call supplied. Kind 7
        // delegates to drawContent, and every kind not listed runs the three-action default.
        switch (this.kind) {
            case 2: {
                String folderName = (String) this.first;
                CoroutineScope scopeProvider = (CoroutineScope) this.second;
                SheetState sheetState = (SheetState) this.third;
                Mapper mapper = (Mapper) this.fourth;
                ColumnScope scope = (ColumnScope) obj;
                Composer composer = (Composer) obj2;
                int intValue = (Integer) obj3;
                scope.getClass();
                if (composer.shouldExecute((intValue & 0x11) != 16, intValue & 1)) {
                    Modifier.Companion modifierCompanion = Modifier.Companion;
                    Modifier rowModifier = Sizes.height(modifierCompanion, 64.0F);
                    Alignment.Vertical verticalAlignment = Alignment.Companion.getCenterVertically();
                    MeasurePolicy rowPolicy = RowKt.rowMeasurePolicy(nb1.a, verticalAlignment, composer, 48);
                    int compoundKey = Long.hashCode(composer.getCompositeKeyHashCode());
                    CompositionLocalMap localMap = composer.getCurrentCompositionLocalMap();
                    Modifier materialized = xd3.J(composer, rowModifier);
                    ComposeUiNode.Companion.getClass();
                    composer.startReusableNode();
                    if (composer.getInserting()) {
                        composer.createNode(nodeFactory);
                    } else {
                        composer.useNode();
                    }
                    Function2 setMeasurePolicy = ComposeKeys.SET_MEASURE_POLICY;
                    nx2.b0(setMeasurePolicy, composer, rowPolicy);
                    Function2 setLocalMap = ComposeKeys.SET_COMPOSITION_CONTEXT;
                    nx2.b0(setLocalMap, composer, localMap);
                    Integer boxedKey = compoundKey;
                    Function2 setCompoundKey = ComposeKeys.SET_HASH;
                    nx2.b0(setCompoundKey, composer, boxedKey);
                    nx2.a0(composer);
                    Function2 setModifier = ComposeKeys.SET_MODIFIER;
                    nx2.b0(setModifier, composer, materialized);
                    in6.b(StringResources_androidKt.stringResource(R.string.title_rename_folder, composer, 0), Paddings.padding(modifierCompanion, 16.0F, 0.0F, 0.0F, 0.0F, 14), 0L, null, 0L,
                            null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, ((Typography) composer.consume(TypographyKt.getLocalTypography())).getTitleLarge(), composer, 48, 0, 131068);
                    composer.endNode();
                    // The field starts from folderName.
                    TextFieldState textState = ComposeKt.textFieldState(folderName, composer, 0);
                    TextFieldKt.TextField(textState, Sizes.fillMaxWidth(Paddings.padding(modifierCompanion, 16.0F, 0.0F, 16.0F, 16.0F, 2), 1.0F), false, false, null, null, null, gy0.p,
                            null, null, null, null, null, false, null, null, null, null, null, null, null, null, null, null, null, composer, 12582960, 0, 0, 33554300);
                    Modifier buttonRowModifier = Sizes.fillMaxWidth(modifierCompanion, 1.0F);
                    MeasurePolicy buttonRowPolicy = RowKt.rowMeasurePolicy(nb1.b, Alignment.Companion.getTop(), composer, 6);
                    int buttonRowKey = Long.hashCode(composer.getCompositeKeyHashCode());
                    CompositionLocalMap buttonRowLocals = composer.getCurrentCompositionLocalMap();
                    Modifier buttonRowMaterialized = xd3.J(composer, buttonRowModifier);
                    composer.startReusableNode();
                    if (composer.getInserting()) {
                        composer.createNode(nodeFactory);
                    } else {
                        composer.useNode();
                    }
                    nx2.b0(setMeasurePolicy, composer, buttonRowPolicy);
                    nx2.b0(setLocalMap, composer, buttonRowLocals);
                    MiscUtils.applyAndRelease(buttonRowKey, composer, setCompoundKey, composer);
                    nx2.b0(setModifier, composer, buttonRowMaterialized);
                    Modifier buttonModifier = Paddings.padding(modifierCompanion, 0.0F, 0.0F, 16.0F, 0.0F, 11);
                    // textState is checked together with the sheet inputs, so the saved click
                    // handler always refers to the current field state.
                    boolean changed = composer.changedInstance(scopeProvider) | composer.changed(sheetState) | composer.changed(mapper) | composer.changed(textState);
                    Object onClick = composer.rememberedValue();
                    if (changed || onClick == empty) {
                        onClick = new o70(scopeProvider, sheetState, mapper, textState, (byte) 0);
                        composer.updateRememberedValue(onClick);
                    }
                    ButtonKt.TextButton((Function0) onClick, buttonModifier, false, null, null, null, null, null, null, gy0.q, composer, 805306416, 508);
                    composer.endNode();
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 6: {
                ip5 prompt = (ip5) this.first;
                CoroutineScope scopeProvider = (CoroutineScope) this.second;
                SheetState sheetState = (SheetState) this.third;
                Mapper mapper = (Mapper) this.fourth;
                ColumnScope scope = (ColumnScope) obj;
                Composer composer = (Composer) obj2;
                int intValue = (Integer) obj3;
                scope.getClass();
                if (composer.shouldExecute((intValue & 0x11) != 16, intValue & 1)) {
                    Modifier.Companion modifierCompanion = Modifier.Companion;
                    Modifier titleRowModifier = Sizes.fillMaxWidth(Paddings.paddingSymmetric(Sizes.height(modifierCompanion, 64.0F), 16.0F, 0.0F, 2), 1.0F);
                    Alignment.Vertical verticalAlignment = Alignment.Companion.getCenterVertically();
                    Arrangement.Horizontal arrangement = nb1.a;
                    MeasurePolicy titleRowPolicy = RowKt.rowMeasurePolicy(arrangement, verticalAlignment, composer, 48);
                    int compoundKey = Long.hashCode(composer.getCompositeKeyHashCode());
                    CompositionLocalMap localMap = composer.getCurrentCompositionLocalMap();
                    Modifier materialized = xd3.J(composer, titleRowModifier);
                    ComposeUiNode.Companion.getClass();
                    composer.startReusableNode();
                    if (composer.getInserting()) {
                        composer.createNode(nodeFactory);
                    } else {
                        composer.useNode();
                    }
                    Function2 setMeasurePolicy = ComposeKeys.SET_MEASURE_POLICY;
                    nx2.b0(setMeasurePolicy, composer, titleRowPolicy);
                    Function2 setLocalMap = ComposeKeys.SET_COMPOSITION_CONTEXT;
                    nx2.b0(setLocalMap, composer, localMap);
                    Integer boxedKey = compoundKey;
                    Function2 setCompoundKey = ComposeKeys.SET_HASH;
                    nx2.b0(setCompoundKey, composer, boxedKey);
                    nx2.a0(composer);
                    Function2 setModifier = ComposeKeys.SET_MODIFIER;
                    nx2.b0(setModifier, composer, materialized);
                    String title = prompt.a;
                    ProvidableCompositionLocal typography = TypographyKt.getLocalTypography();
                    in6.b(title, null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, ((Typography) composer.consume(typography)).getTitleLarge(), composer, 0, 0,
                            131070);
                    composer.endNode();
                    String message = prompt.b;
                    // A null message skips the whole message row, leaving the title row and then
                    // the text field. Both sides pair W with p(false).
                    if (message == null) {
                        composer.startReplaceGroup(-100346059);
                        composer.endReplaceGroup();
                    } else {
                        composer.startReplaceGroup(-100346058);
                        Modifier messageRowModifier = Sizes.fillMaxWidth(Paddings.paddingSymmetric(Sizes.height(modifierCompanion, 48.0F), 16.0F, 0.0F, 2), 1.0F);
                        MeasurePolicy messageRowPolicy = RowKt.rowMeasurePolicy(arrangement, verticalAlignment, composer, 48);
                        int messageRowKey = Long.hashCode(composer.getCompositeKeyHashCode());
                        CompositionLocalMap messageRowLocals = composer.getCurrentCompositionLocalMap();
                        Modifier messageRowMaterialized = xd3.J(composer, messageRowModifier);
                        composer.startReusableNode();
                        if (composer.getInserting()) {
                            composer.createNode(nodeFactory);
                        } else {
                            composer.useNode();
                        }
                        nx2.b0(setMeasurePolicy, composer, messageRowPolicy);
                        nx2.b0(setLocalMap, composer, messageRowLocals);
                        MiscUtils.applyAndRelease(messageRowKey, composer, setCompoundKey, composer);
                        nx2.b0(setModifier, composer, messageRowMaterialized);
                        in6.b(message, null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, ((Typography) composer.consume(typography)).getTitleSmall(), composer, 0, 0,
                                131070);
                        composer.endNode();
                        composer.endReplaceGroup();
                    }
                    // The field starts from prompt.d.
                    TextFieldState textState = ComposeKt.textFieldState(prompt.d, composer, 0);
                    TextFieldKt.TextField(textState, Sizes.fillMaxWidth(Paddings.paddingSymmetric(modifierCompanion, 16.0F, 0.0F, 2), 1.0F), false, false, null, null, null,
                            (Function2) ComposableLambdas.rememberLambda(1914012212, new w75(prompt, (byte) 3), composer), null, null, null, null, null, false, null, null, null, null, null, null, null, null, null, null, null, composer,
                            12582960, 0, 0, 33554300);
                    SpacerKt.Spacer(Sizes.height(modifierCompanion, 16.0F), composer, 0);
                    Modifier buttonRowModifier = Sizes.fillMaxWidth(modifierCompanion, 1.0F);
                    MeasurePolicy buttonRowPolicy = RowKt.rowMeasurePolicy(nb1.b, Alignment.Companion.getTop(), composer, 6);
                    int buttonRowKey = Long.hashCode(composer.getCompositeKeyHashCode());
                    CompositionLocalMap buttonRowLocals = composer.getCurrentCompositionLocalMap();
                    Modifier buttonRowMaterialized = xd3.J(composer, buttonRowModifier);
                    composer.startReusableNode();
                    if (composer.getInserting()) {
                        composer.createNode(nodeFactory);
                    } else {
                        composer.useNode();
                    }
                    nx2.b0(setMeasurePolicy, composer, buttonRowPolicy);
                    nx2.b0(setLocalMap, composer, buttonRowLocals);
                    MiscUtils.applyAndRelease(buttonRowKey, composer, setCompoundKey, composer);
                    nx2.b0(setModifier, composer, buttonRowMaterialized);
                    Modifier buttonModifier = Paddings.padding(modifierCompanion, 0.0F, 0.0F, 16.0F, 0.0F, 11);
                    // textState is among the checked inputs, so the handler is rebuilt whenever
                    // the text field's state object changes.
                    boolean changed = composer.changedInstance(scopeProvider) | composer.changed(sheetState) | composer.changed(mapper) | composer.changed(textState);
                    Object onClick = composer.rememberedValue();
                    if (changed || onClick == empty) {
                        onClick = new o70(scopeProvider, sheetState, mapper, textState, (byte) 1);
                        composer.updateRememberedValue(onClick);
                    }
                    ButtonKt.TextButton((Function0) onClick, buttonModifier, false, null, null, null, null, null, null, xv.k, composer, 805306416, 508);
                    composer.endNode();
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 7:
                return drawContent(obj, obj2, obj3);
            default:
                return Unit.INSTANCE;
        }
    }
}
