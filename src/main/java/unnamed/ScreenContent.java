/*
 * Supplies composable content blocks as Function3 objects: the byte kind picks the block that
 * invoke draws, and the four Object fields carry that block's inputs, cast to a different type in
 * each branch. invoke receives a layout scope, inner padding or an inner text field as its first
 * argument, the Composer as its second and the changed-bit mask as its third. Each branch checks
 * that mask and then either builds its layout nodes or tells the composer to skip the group. The
 * blocks are a padded full screen that hosts a FrameLayout between a top bar and a bottom part,
 * column content for a folder name, a text size and a prompt (each ending in a text button), an
 * address suggestion list, a text field decoration with a hint and a scan icon, and a row of three
 * icon buttons. Click and change callbacks are cached in the composer's remembered slots and
 * rebuilt only when one of their keyed inputs changes.
 */
package unnamed;

import android.widget.FrameLayout;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.foundation.layout.LayoutWeightElement;
import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.layout.RowScope;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.layout.SpacerKt;
import androidx.compose.foundation.text.input.TextFieldState;
import androidx.compose.material3.ButtonKt;
import androidx.compose.material3.ColorScheme;
import androidx.compose.material3.ColorSchemeKt;
import androidx.compose.material3.SheetState;
import androidx.compose.material3.SliderKt;
import androidx.compose.material3.TextFieldKt;
import androidx.compose.material3.Typography;
import androidx.compose.material3.TypographyKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.ProvidableCompositionLocal;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.RectangleShapeKt;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.res.StringResources_androidKt;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.input.TextFieldValue;
import androidx.compose.ui.viewinterop.AndroidView_androidKt;

import com.zenveria.app.R;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.ranges.ClosedFloatingPointRange;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.StateFlow;


/**
 * Kind values 1, 2, 3, 4, 6 and 7 each have their own branch in invoke, and 7 goes on to
 * drawContent. Kind 0, 5 and every other byte fall into the default row of icon buttons. The
 * constructor stores the four objects without checking them, so a kind that does not match the
 * field types shows up only as a ClassCastException when invoke first runs.
 */
public final class ScreenContent implements Function3 {
    /**
     * Read once at the top of invoke to choose the branch; being final, one instance draws the
     * same block on every recomposition.
     */
    public final byte kind;
    /**
     * By kind: 1 ChapterListState, 2 the folder name String, 3 SuggestionsModel, 4 ScopeProvider,
     * 6 ip5, 7 MutableIntState holding the text size selection, and the default branch a
     * Function0.
     */
    public final Object first;
    /**
     * By kind: 1 StateFlow, 2, 6 and 7 CoroutineScope, 3 AutomationViewModel, 4 hj5, and the
     * default branch a Function0.
     */
    public final Object second;
    /**
     * By kind: 1 and 4 AutomationViewModel, 2, 6 and 7 SheetState, 3 ScopeProvider, and the
     * default branch a Function0.
     */
    public final Object third;
    /**
     * By kind: 1 FrameLayout, 2, 6 and 7 Mapper, 3 hj5, 4 and the default branch a MutableState.
     */
    public final Object fourth;

    /**
     * kind comes last even though it decides how the other four are read; callers must pass the
     * objects in the order the chosen branch casts them.
     */
    public ScreenContent(Object first, Object second, Object third, Object fourth, byte kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }


    /**
     * Kind 7 body, taking invoke's three arguments unchanged. It draws a 64-high title row whose
     * font size follows the selection in the first field, a slider bound to that selection and a
     * row holding one text button. It returns Unit.INSTANCE, or null for a selection outside 0..5.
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
        // The third argument holds force and change bits. 0x11 keeps the force bit (1) and bit 16,
        // so 16 gives false and lets the composer skip, while 17 or 0 gives true and the body
        // runs. shouldExecute still gets the force bit separately.
        if (composer.shouldExecute((intValue & 0x11) != 16, intValue & 1)) {
            Modifier.Companion modifierCompanion = Modifier.Companion;
            // A 64-high row that spans the full width; the symmetric padding is applied on top of
            // the fixed height, so the title sits inside those 64 units.
            Modifier rowModifier = Sizes.fillMaxWidth(Paddings.paddingSymmetric(Sizes.height(modifierCompanion, 64.0F), 16.0F, 0.0F, 2), 1.0F);
            Alignment.Vertical verticalAlignment = Alignment.Companion.getCenterVertically();
            MeasurePolicy rowPolicy = RowKt.rowMeasurePolicy(nb1.a, verticalAlignment, composer, 48);
            // The 64-bit composite key is folded to an int with Long.hashCode so it can be boxed
            // as an Integer and stored on the node below.
            int compoundKey = Long.hashCode(composer.getCompositeKeyHashCode());
            CompositionLocalMap localMap = composer.getCurrentCompositionLocalMap();
            Modifier materialized = xd3.J(composer, rowModifier);
            ComposeUiNode.Companion.getClass();
            // The node must be started before anything is stored on it. On first composition
            // getInserting is true and a fresh node comes from the ComposeUiNode constructor. On
            // recomposition useNode steps onto the node already in the slot table, so the calls
            // that follow update that node instead of adding a second one.
            composer.startReusableNode();
            boolean inserting = composer.getInserting();
            Function0 nodeFactory = ComposeUiNode.Companion.getConstructor();
            if (inserting) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            // These four ComposeKeys setters are read once here and reused for the button row node
            // opened further down.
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
            // Looked up through the composer on each composition, so the title follows the current
            // resource configuration.
            String title = StringResources_androidKt.stringResource(R.string.title_text_size, composer, 0);
            // titleMedium from the current theme's typography is the base style; only its font
            // size is overridden below.
            TextStyle style = ((Typography) composer.consume(TypographyKt.getLocalTypography())).getTitleMedium();
            long fontSize;
            // Selection 0 is the largest size, and each step up in the selection takes 4 off: 0
            // gives 30, 2 gives 22, 5 gives 10.
            switch (textSize.getIntValue()) {
                case 0 -> fontSize = nx2.N(30);
                case 1 -> fontSize = nx2.N(26);
                case 2 -> fontSize = nx2.N(22);
                case 3 -> fontSize = nx2.N(18);
                case 4 -> fontSize = nx2.N(14);
                case 5 -> fontSize = nx2.N(10);
                // Any selection outside 0..5, for example 6 or -1, reaches v12.m with a message
                // and leaves the method with null instead of Unit.INSTANCE, so nothing after the
                // title style is drawn.
                default -> {
                    v12.m("Impossible selection");
                    return null;
                }
            }
            // The theme style keeps every attribute except the font size, which
            // ComposeKt.withFontSize replaces with the value picked above.
            in6.b(title, null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                    ComposeKt.withFontSize(style, fontSize), composer, 0, 0, 131070);
            // Closes the title row; the slider, spacer and button row that follow are siblings in
            // the caller's column.
            composer.endNode();
            Modifier sliderModifier = Paddings.paddingSymmetric(Sizes.fillMaxWidth(modifierCompanion, 1.0F), 16.0F, 0.0F, 2);
            // The slider runs in the opposite direction of the stored selection.
            float sliderValue = 5 - textSize.getIntValue();
            // Together with steps = 4 in the Slider call, the range 0..5 has four stops between
            // its ends, so six thumb positions in all, one for each selection 0..5.
            ClosedFloatingPointRange range = RangesKt.rangeTo(0.0F, 5.0F);
            // No keys guard this lambda. It is built on first composition with the textSize from
            // that moment, and later compositions reuse it as long as the slot holds a value.
            Object onValueChange = composer.rememberedValue();
            Object empty = Composer.Companion.getEmpty();
            if (onValueChange == empty) {
                onValueChange = new br1(textSize, (byte) 2);
                composer.updateRememberedValue(onValueChange);
            }
            // Enabled is passed as false, and range and steps are the values traced above. The two
            // trailing ints are the changed and default masks for the arguments left null.
            SliderKt.Slider(sliderValue, (Function1) onValueChange, sliderModifier, false, range, 4, null, null, null, composer, 197040, 456);
            // Puts 16 units between the slider and the button row.
            SpacerKt.Spacer(Sizes.height(modifierCompanion, 16.0F), composer, 0);
            Modifier buttonRowModifier = Sizes.fillMaxWidth(modifierCompanion, 1.0F);
            // The button row is top-aligned, and its horizontal placement comes from nb1.b.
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
            // Only a 16 padding is given here, taken from the defaults mask passed with it, so the
            // button keeps its distance from the row's edge.
            Modifier buttonModifier = Paddings.padding(modifierCompanion, 0.0F, 0.0F, 16.0F, 0.0F, 11);
            // Non-short-circuit | is used on purpose. Each changed or changedInstance call reads
            // and advances its own slot, and || would skip the later calls once one returned true,
            // shifting every slot read after it.
            boolean changed = composer.changedInstance(scopeProvider) | composer.changed(sheetState) | composer.changed(mapper);
            Object onClick = composer.rememberedValue();
            // The click lambda is rebuilt when the scope, sheet state or mapper changes. textSize
            // goes into u8 as well but is not a key, so the cached lambda keeps the instance it
            // was built with.
            if (changed || onClick == empty) {
                onClick = new u8(scopeProvider, sheetState, mapper, textSize, (byte) 13);
                composer.updateRememberedValue(onClick);
            }
            ButtonKt.TextButton((Function0) onClick, buttonModifier, false, null, null, null, null, null, null, q00.k, composer, 805306416, 508);
            // Closes the button row; the caller's column stays open for the caller to end.
            composer.endNode();
        } else {
            // Taken when the mask allows skipping. The composer keeps the output of the previous
            // pass for this group instead of rebuilding the rows.
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        Modifier modifier = Modifier.Companion;
        Function0 nodeFactory = ComposeUiNode.Companion.getConstructor();
        // rememberedValue returns this sentinel when a slot has not been written yet, which is how
        // each branch tells first composition apart from a cached callback.
        Object empty = Composer.Companion.getEmpty();
        switch (this.kind) {
            case 1: {
                ChapterListState tab = (ChapterListState) this.first;
                StateFlow controller = (StateFlow) this.second;
                AutomationViewModel viewModel = (AutomationViewModel) this.third;
                FrameLayout frameLayout = (FrameLayout) this.fourth;
                PaddingValues innerPadding = (PaddingValues) obj;
                Composer composer = (Composer) obj2;
                int intValue = (Integer) obj3;
                // Calling getClass on a null padding throws a NullPointerException before any node
                // is opened.
                innerPadding.getClass();
                // When the caller leaves the padding's bits (mask 6) at zero, the branch asks the
                // composer and records 4 for changed or 2 for unchanged. For example 16 becomes 18
                // if the padding is unchanged and 20 if it changed. 18 & 0x13 equals 18, so that
                // case may be skipped, while 20 & 0x13 gives 16 and the body runs.
                if ((intValue & 6) == 0) {
                    intValue |= composer.changed(innerPadding) ? 4 : 2;
                }
                if (composer.shouldExecute((intValue & 0x13) != 18, intValue & 1)) {
                    // Called before any node is opened, with the tab state and the StateFlow from
                    // the second field.
                    SharedComposables.windowStateEffect(tab, controller, composer, 0);
                    Modifier fillMaxSize = SizeKt.fillMaxSize(modifier, 1.0F);
                    // The innerPadding received as the first argument is applied to the outer box,
                    // and everything drawn below sits inside it.
                    Modifier boxModifier = PaddingKt.padding(fillMaxSize, innerPadding);
                    // TopStart is kept in a local because the 2-unit progress box further down
                    // uses the same alignment.
                    Alignment alignment = Alignment.Companion.getTopStart();
                    MeasurePolicy boxPolicy = BoxKt.maybeCachedBoxMeasurePolicy(alignment, false);
                    int compoundKey = Long.hashCode(composer.getCompositeKeyHashCode());
                    CompositionLocalMap localMap = composer.getCurrentCompositionLocalMap();
                    Modifier materialized = xd3.J(composer, boxModifier);
                    ComposeUiNode.Companion.getClass();
                    composer.startReusableNode();
                    if (composer.getInserting()) {
                        composer.createNode(nodeFactory);
                    } else {
                        composer.useNode();
                    }
                    Function2 setMeasurePolicy = ComposeKeys.SET_MEASURE_POLICY;
                    nx2.b0(setMeasurePolicy, composer, boxPolicy);
                    Function2 setLocalMap = ComposeKeys.SET_COMPOSITION_CONTEXT;
                    nx2.b0(setLocalMap, composer, localMap);
                    Integer boxedKey = compoundKey;
                    Function2 setCompoundKey = ComposeKeys.SET_HASH;
                    nx2.b0(setCompoundKey, composer, boxedKey);
                    nx2.a0(composer);
                    Function2 setModifier = ComposeKeys.SET_MODIFIER;
                    nx2.b0(setModifier, composer, materialized);
                    // The column inside the outer box stacks, in order, the top bar, the progress
                    // strip, the embedded view and the bottom part. It reuses the fillMaxSize
                    // modifier from the box.
                    MeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(nb1.c, Alignment.Companion.getStart(), composer, 0);
                    int columnKey = Long.hashCode(composer.getCompositeKeyHashCode());
                    CompositionLocalMap columnLocals = composer.getCurrentCompositionLocalMap();
                    Modifier columnMaterialized = xd3.J(composer, fillMaxSize);
                    composer.startReusableNode();
                    if (composer.getInserting()) {
                        composer.createNode(nodeFactory);
                    } else {
                        composer.useNode();
                    }
                    nx2.b0(setMeasurePolicy, composer, columnPolicy);
                    nx2.b0(setLocalMap, composer, columnLocals);
                    nx2.b0(setCompoundKey, composer, columnKey);
                    nx2.a0(composer);
                    nx2.b0(setModifier, composer, columnMaterialized);
                    SharedComposables.topBar(tab, viewModel, composer, 64);
                    // The strip box is emitted in both progress branches, so its 2 units of height
                    // stay reserved whether or not loadProgress draws into it, and the view below
                    // keeps its position.
                    Modifier progressModifier = Sizes.height(modifier, 2.0F);
                    MeasurePolicy progressPolicy = BoxKt.maybeCachedBoxMeasurePolicy(alignment, false);
                    int progressKey = Long.hashCode(composer.getCompositeKeyHashCode());
                    CompositionLocalMap progressLocals = composer.getCurrentCompositionLocalMap();
                    Modifier progressMaterialized = xd3.J(composer, progressModifier);
                    composer.startReusableNode();
                    if (composer.getInserting()) {
                        composer.createNode(nodeFactory);
                    } else {
                        composer.useNode();
                    }
                    nx2.b0(setMeasurePolicy, composer, progressPolicy);
                    nx2.b0(setLocalMap, composer, progressLocals);
                    nx2.b0(setCompoundKey, composer, progressKey);
                    nx2.a0(composer);
                    nx2.b0(setModifier, composer, progressMaterialized);
                    // A progress of 42 shows loadProgress; 100 or more leaves the strip empty.
                    if (tab.progress.getIntValue() < 100) {
                        // The two branches open replace groups with different keys. When progress
                        // crosses 100 the composer sees a different group and drops the
                        // loadProgress content, rather than trying to match it against the empty
                        // branch.
                        composer.startReplaceGroup(279440576);
                        SharedComposables.loadProgress(tab, composer, 0);
                        composer.endReplaceGroup();
                    } else {
                        composer.startReplaceGroup(279527066);
                        composer.endReplaceGroup();
                    }
                    // Closes the progress box; the next node is a sibling in the column.
                    composer.endNode();
                    // The view factory is cached per FrameLayout instance: passing a different
                    // FrameLayout rebuilds the wl lambda, and the same one reuses it.
                    boolean layoutChanged = composer.changedInstance(frameLayout);
                    Object viewFactory = composer.rememberedValue();
                    if (layoutChanged || viewFactory == empty) {
                        viewFactory = new wl(frameLayout, (byte) 5);
                        composer.updateRememberedValue(viewFactory);
                    }
                    // keyboardPadding is computed from the same innerPadding as the outer box,
                    // then filled and given the theme background on a rectangle. The weight of 1
                    // with fill false gives the view the column height left after the top bar, the
                    // 2-unit strip and the bottom part.
                    AndroidView_androidKt.AndroidView((Function1) viewFactory,
                            Backgrounds.background(SharedComposables.keyboardPadding(0.0F, innerPadding, composer, 0).then(fillMaxSize), ColorUtils.background((ColorScheme) composer.consume(ColorSchemeKt.getLocalColorScheme())), RectangleShapeKt.getRectangleShape())
                            .then(new LayoutWeightElement(1.0F, false)), null, composer, 0, 4);
                    // Placed after the weighted view, so it ends up at the bottom of the column.
                    SharedComposables.belowPage(tab, viewModel, composer, 64);
                    // Ends the column; only the outer box is still open.
                    composer.endNode();
                    // Emitted into the outer box after the column has closed. A box draws its
                    // children in order at TopStart, so this content is layered over the column
                    // instead of taking a place in it.
                    ReaderScreens.ChapterListSheet(64, tab, viewModel, composer);
                    // Closes the outer box opened at the start of this branch.
                    composer.endNode();
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 2: {
                String folderName = (String) this.first;
                CoroutineScope scopeProvider = (CoroutineScope) this.second;
                SheetState sheetState = (SheetState) this.third;
                Mapper mapper = (Mapper) this.fourth;
                ColumnScope scope = (ColumnScope) obj;
                Composer composer = (Composer) obj2;
                int intValue = (Integer) obj3;
                // getClass on a null scope throws a NullPointerException before any node is built.
                scope.getClass();
                if (composer.shouldExecute((intValue & 0x11) != 16, intValue & 1)) {
                    Modifier.Companion modifierCompanion = Modifier.Companion;
                    // Unlike kind 7, this title row has a fixed 64 height but no full-width
                    // modifier or row padding; the start padding goes on the text itself instead.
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
                    // The title is padded only at its start, by 16, and uses titleLarge; 48 in the
                    // changed mask covers the modifier argument.
                    in6.b(StringResources_androidKt.stringResource(R.string.title_rename_folder, composer, 0), Paddings.padding(modifierCompanion, 16.0F, 0.0F, 0.0F, 0.0F, 14), 0L, null, 0L,
                            null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, ((Typography) composer.consume(TypographyKt.getLocalTypography())).getTitleLarge(), composer, 48, 0, 131068);
                    composer.endNode();
                    // The text field state is seeded from the folder name in the first field.
                    TextFieldState textState = ComposeKt.textFieldState(folderName, composer, 0);
                    // Full width with 16 padding at the start, end and bottom, and gy0.p in the
                    // lambda slot the TextField takes as its eighth argument.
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
                    // Same guard as the other confirm buttons, plus textState, so a new text field
                    // state also rebuilds the click lambda. The | operators keep every key's slot
                    // read on each pass.
                    boolean changed = composer.changedInstance(scopeProvider) | composer.changed(sheetState) | composer.changed(mapper) | composer.changed(textState);
                    Object onClick = composer.rememberedValue();
                    if (changed || onClick == empty) {
                        // o70 built with byte 0 here; kind 6 builds the same class with byte 1.
                        onClick = new o70(scopeProvider, sheetState, mapper, textState, (byte) 0);
                        composer.updateRememberedValue(onClick);
                    }
                    // gy0.q supplies the button's content lambda.
                    ButtonKt.TextButton((Function0) onClick, buttonModifier, false, null, null, null, null, null, null, gy0.q, composer, 805306416, 508);
                    // Closes the button row, which is the last node this branch opens.
                    composer.endNode();
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 3: {
                SuggestionsModel source = (SuggestionsModel) this.first;
                AutomationViewModel viewModel = (AutomationViewModel) this.second;
                ScopeProvider scopeProvider = (ScopeProvider) this.third;
                hj5 searchState = (hj5) this.fourth;
                ColumnScope scope = (ColumnScope) obj;
                Composer composer = (Composer) obj2;
                int intValue = (Integer) obj3;
                scope.getClass();
                if (composer.shouldExecute((intValue & 0x11) != 16, intValue & 1)) {
                    // Built on first composition and kept without keys, so the same flow is
                    // collected on every recomposition even if a different source or viewModel is
                    // passed later.
                    Object flow = composer.rememberedValue();
                    if (flow == empty) {
                        // The four lists (bookmarks, visits, the search source's queries, the typed
                        // text) merged by ListMerger for each text the presenter holds.
                        Flow merged = AddressSuggestions.suggestions(source, viewModel);
                        composer.updateRememberedValue(merged);
                        flow = merged;
                    }
                    // collectAsState starts from an empty list, so the first frame has no rows
                    // until the flow emits. Each new list triggers recomposition and this loop
                    // runs again over it. The cast to Iterable<SessionKey> is unchecked, so an
                    // element of another type throws ClassCastException when it is read.
                    for (SessionKey suggestion : (Iterable<SessionKey>) SnapshotStateKt.collectAsState((Flow) flow, CollectionsKt.emptyList(), null, composer, 48, 2).getValue()) {
                        Modifier.Companion modifierCompanion = Modifier.Companion;
                        Modifier itemModifier = Sizes.fillMaxWidth(modifierCompanion, 1.0F);
                        // Slots inside the loop are positional, so each item's click lambda is
                        // matched to the item at the same index. changedInstance(suggestion)
                        // rebuilds it when a different suggestion lands on that index, for example
                        // after the list is reordered.
                        boolean changed = composer.changedInstance(viewModel) | composer.changedInstance(suggestion) | composer.changedInstance(scopeProvider) | composer.changed(searchState);
                        Object onClick = composer.rememberedValue();
                        if (changed || onClick == empty) {
                            onClick = new u8(viewModel, suggestion, scopeProvider, searchState, (byte) 4);
                            composer.updateRememberedValue(onClick);
                        }
                        // The clickable covers the whole row width, so tapping the icon, the text
                        // or the empty space runs the same u8 callback. Only the fill button has
                        // its own handler.
                        Modifier clickable = ComposeKt.clickable(itemModifier, false, null, (Function0) onClick, 3);
                        MeasurePolicy boxPolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Companion.getTopStart(), false);
                        int compoundKey = Long.hashCode(composer.getCompositeKeyHashCode());
                        CompositionLocalMap localMap = composer.getCurrentCompositionLocalMap();
                        // This branch materializes modifiers with
                        // ComposedModifierKt.materializeModifier and stores them through RtlUtils,
                        // where the other branches call xd3.J and nx2.
                        Modifier materialized = ComposedModifierKt.materializeModifier(composer, clickable);
                        ComposeUiNode.Companion.getClass();
                        composer.startReusableNode();
                        if (composer.getInserting()) {
                            composer.createNode(nodeFactory);
                        } else {
                            composer.useNode();
                        }
                        Function2 setMeasurePolicy = ComposeKeys.SET_MEASURE_POLICY;
                        RtlUtils.set(setMeasurePolicy, composer, boxPolicy);
                        Function2 setLocalMap = ComposeKeys.SET_COMPOSITION_CONTEXT;
                        RtlUtils.set(setLocalMap, composer, localMap);
                        Integer boxedKey = compoundKey;
                        Function2 setCompoundKey = ComposeKeys.SET_HASH;
                        RtlUtils.set(setCompoundKey, composer, boxedKey);
                        RtlUtils.endNode(composer);
                        Function2 setModifier = ComposeKeys.SET_MODIFIER;
                        RtlUtils.set(setModifier, composer, materialized);
                        Modifier rowModifier = ComposeKt.padding(modifierCompanion, 16.0F, 8.0F, 0);
                        // Icon, text column and fill button are centred vertically against one
                        // another within the row.
                        Alignment.Vertical verticalAlignment = ComposeKeys.CENTER_VERTICALLY;
                        MeasurePolicy rowPolicy = RowKt.rowMeasurePolicy(Arrangement.INSTANCE.getStart(), verticalAlignment, composer, 48);
                        int rowKey = Long.hashCode(composer.getCompositeKeyHashCode());
                        CompositionLocalMap rowLocals = composer.getCurrentCompositionLocalMap();
                        Modifier rowMaterialized = ComposedModifierKt.materializeModifier(composer, rowModifier);
                        composer.startReusableNode();
                        if (composer.getInserting()) {
                            composer.createNode(nodeFactory);
                        } else {
                            composer.useNode();
                        }
                        RtlUtils.set(setMeasurePolicy, composer, rowPolicy);
                        RtlUtils.set(setLocalMap, composer, rowLocals);
                        RtlUtils.set(setCompoundKey, composer, rowKey);
                        RtlUtils.endNode(composer);
                        RtlUtils.set(setModifier, composer, rowMaterialized);
                        // A null suggestion, or one of none of the four listed types (icon 0),
                        // throws (ErrorHandler.a: NoWhenBranchMatchedException). The rest of the list is then
                        // skipped, and the box and row opened above are left without their closing
                        // p(true) calls.
                        if (suggestion != null) {
                            // The instanceof checks run in order. An object that is both a
                            // LocalBookmark and a TimedMessage gets the bookmark icon, and one
                            // that is a SearchSuggestion and a TypedSuggestion gets the search
                            // icon.
                            int icon = suggestion instanceof LocalBookmark ? R.drawable.ic_bookmark : suggestion instanceof TimedMessage ? R.drawable.ic_history : suggestion instanceof SearchSuggestion ? R.drawable.ic_search : suggestion instanceof TypedSuggestion ? R.drawable.ic_webpage : 0;
                            if (icon == 0) {
                                throw new NoWhenBranchMatchedException();
                            }
                            Modifier iconModifier = Sizes.size(modifierCompanion, 24.0F);
                            ComposableActionBar.actionIcon(IconResources.painterResource(icon, 0, composer), "test", iconModifier, 0L, composer, 0, 8);
                            // The 16 start padding separates the text from the icon. The weight of
                            // 1 lets this column take all the width the icon and the fill button
                            // leave.
                            Modifier columnModifier = Sizes.fillMaxWidth(Paddings.padding(modifierCompanion, 16.0F, 0.0F, 0.0F, 0.0F, 14), 1.0F).then(new LayoutWeightElement(1.0F, false));
                            MeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), Alignment.Companion.getStart(), composer, 0);
                            int columnKey = Long.hashCode(composer.getCompositeKeyHashCode());
                            CompositionLocalMap columnLocals = composer.getCurrentCompositionLocalMap();
                            Modifier columnMaterialized = ComposedModifierKt.materializeModifier(composer, columnModifier);
                            composer.startReusableNode();
                            if (composer.getInserting()) {
                                composer.createNode(nodeFactory);
                            } else {
                                composer.useNode();
                            }
                            RtlUtils.set(setMeasurePolicy, composer, columnPolicy);
                            RtlUtils.set(setLocalMap, composer, columnLocals);
                            RtlUtils.set(setCompoundKey, composer, columnKey);
                            RtlUtils.endNode(composer);
                            RtlUtils.set(setModifier, composer, columnMaterialized);
                            // Title text from AddressSuggestions.title, styled with titleMedium.
                            in6.b(AddressSuggestions.title(suggestion), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 2, false, 1, 0, null, ((Typography) composer.consume(TypographyKt.getLocalTypography())).getTitleMedium(),
                                    composer, 0, 0, 110590);
                            in6.b(StringsKt.startsWith(AddressSuggestions.address(suggestion), "https://", false) ? StringsKt.removePrefix(AddressSuggestions.address(suggestion), "https://") : AddressSuggestions.address(suggestion), null, 0L,
                                    null, 0L, null, null, null, 0L, null, null, 0L, 2, false, 1, 0, null, null, composer, 0, 0, 241662);
                            composer.endNode();
                            // The fill callback is keyed on the viewModel and the suggestion only,
                            // so it is rebuilt per index the same way as the row's click lambda.
                            boolean fillChanged = composer.changedInstance(viewModel) | composer.changedInstance(suggestion);
                            Object onFill = composer.rememberedValue();
                            if (fillChanged || onFill == empty) {
                                onFill = new t3(viewModel, suggestion, (byte) 15);
                                composer.updateRememberedValue(onFill);
                            }
                            // The fill button is drawn with SuggestionIcons.fill as its content
                            // and the t3 callback as its action.
                            xd3.f((Function0) onFill, null, false, null, null, (Function2) SuggestionIcons.fill, composer, 1572864, 62);
                            // The first endNode closes the row and the second the clickable box,
                            // leaving the caller's column open for the next suggestion.
                            composer.endNode();
                            composer.endNode();
                        } else {
                            throw new NoWhenBranchMatchedException();
                        }
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 4: {
                ScopeProvider scopeProvider = (ScopeProvider) this.first;
                hj5 searchState = (hj5) this.second;
                AutomationViewModel viewModel = (AutomationViewModel) this.third;
                MutableState queryState = (MutableState) this.fourth;
                Function2 innerTextField = (Function2) obj;
                Composer composer = (Composer) obj2;
                int intValue = (Integer) obj3;
                // A null inner text field throws a NullPointerException here, before the row is
                // started.
                innerTextField.getClass();
                // Same change-bit handling as kind 1. 4 marks the inner text field as a new
                // instance and 2 as the same one, and the 0x13 test with 18 then decides whether
                // the body may be skipped.
                if ((intValue & 6) == 0) {
                    intValue |= composer.changedInstance(innerTextField) ? 4 : 2;
                }
                if (composer.shouldExecute((intValue & 0x13) != 18, intValue & 1)) {
                    Alignment.Vertical verticalAlignment = ComposeKeys.CENTER_VERTICALLY;
                    MeasurePolicy rowPolicy = RowKt.rowMeasurePolicy(Arrangement.INSTANCE.getStart(), verticalAlignment, composer, 48);
                    int compoundKey = Long.hashCode(composer.getCompositeKeyHashCode());
                    CompositionLocalMap localMap = composer.getCurrentCompositionLocalMap();
                    // The row gets the bare Modifier, so its size comes entirely from whatever
                    // composable uses this decoration.
                    Modifier materialized = ComposedModifierKt.materializeModifier(composer, modifier);
                    ComposeUiNode.Companion.getClass();
                    composer.startReusableNode();
                    if (composer.getInserting()) {
                        composer.createNode(nodeFactory);
                    } else {
                        composer.useNode();
                    }
                    Function2 setMeasurePolicy = ComposeKeys.SET_MEASURE_POLICY;
                    RtlUtils.set(setMeasurePolicy, composer, rowPolicy);
                    Function2 setLocalMap = ComposeKeys.SET_COMPOSITION_CONTEXT;
                    RtlUtils.set(setLocalMap, composer, localMap);
                    Integer boxedKey = compoundKey;
                    Function2 setCompoundKey = ComposeKeys.SET_HASH;
                    RtlUtils.set(setCompoundKey, composer, boxedKey);
                    RtlUtils.endNode(composer);
                    Function2 setModifier = ComposeKeys.SET_MODIFIER;
                    RtlUtils.set(setModifier, composer, materialized);
                    // Weight 1 with fill true makes the box take all the row width left over after
                    // the 22-unit scan icon.
                    LayoutWeightElement weight = new LayoutWeightElement(1.0F, true);
                    MeasurePolicy boxPolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Companion.getTopStart(), false);
                    int boxKey = Long.hashCode(composer.getCompositeKeyHashCode());
                    CompositionLocalMap boxLocals = composer.getCurrentCompositionLocalMap();
                    Modifier boxMaterialized = ComposedModifierKt.materializeModifier(composer, weight);
                    composer.startReusableNode();
                    if (composer.getInserting()) {
                        composer.createNode(nodeFactory);
                    } else {
                        composer.useNode();
                    }
                    RtlUtils.set(setMeasurePolicy, composer, boxPolicy);
                    RtlUtils.set(setLocalMap, composer, boxLocals);
                    RtlUtils.set(setCompoundKey, composer, boxKey);
                    RtlUtils.endNode(composer);
                    RtlUtils.set(setModifier, composer, boxMaterialized);
                    // The hint is only shown while the query is empty.
                    if (((TextFieldValue) queryState.getValue()).getText().length() == 0) {
                        // Different keys for the two branches let the composer drop the hint text
                        // when the query stops being empty.
                        composer.startReplaceGroup(-1182203917);
                        in6.b(StateHelpersKt.stringResource(R.string.search_hint, composer), null, ColorUtils.onSurfaceVariant((ColorScheme) composer.consume(ColorSchemeKt.getLocalColorScheme())), null, 0L, null, null, null, 0L,
                                null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262138);
                        composer.endReplaceGroup();
                    } else {
                        composer.startReplaceGroup(-1181943486);
                        composer.endReplaceGroup();
                    }
                    // Called after the hint, so the field is drawn over it inside the same box.
                    // intValue & 0xe passes on only this parameter's change bits: 20 gives 4 and
                    // 18 gives 2.
                    innerTextField.invoke(composer, intValue & 0xe);
                    composer.endNode();
                    // A 22-unit square that becomes the tap target for the scan action.
                    Modifier scanModifier = Sizes.size(modifier, 22.0F);
                    // The yf0 lambda is rebuilt when the scope, the search state or the viewModel
                    // changes, and reused otherwise.
                    boolean changed = composer.changedInstance(scopeProvider) | composer.changed(searchState) | composer.changedInstance(viewModel);
                    Object onScan = composer.rememberedValue();
                    if (changed || onScan == empty) {
                        onScan = new yf0(scopeProvider, viewModel, searchState);
                        composer.updateRememberedValue(onScan);
                    }
                    Modifier clickable = ComposeKt.clickable(scanModifier, false, null, (Function0) onScan, 3);
                    // The content description comes from the scan_title string. The tint matches
                    // the hint's onSurfaceVariant colour from the current scheme.
                    ComposableActionBar.actionIcon(IconResources.painterResource(R.drawable.ic_menu_scan, 0, composer), StateHelpersKt.stringResource(R.string.scan_title, composer), clickable,
                            ColorUtils.onSurfaceVariant((ColorScheme) composer.consume(ColorSchemeKt.getLocalColorScheme())), composer, 0, 0);
                    // Closes the row; the box that held the hint and field was already closed
                    // before the icon.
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
                    // The title row and the optional message row share this arrangement and
                    // vertical alignment, so their text lines up.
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
                    // The prompt's title goes in a 64-high row in titleLarge, the same height as
                    // the titles in kinds 2 and 7.
                    String title = prompt.a;
                    ProvidableCompositionLocal typography = TypographyKt.getLocalTypography();
                    in6.b(title, null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, ((Typography) composer.consume(typography)).getTitleLarge(), composer, 0, 0,
                            131070);
                    composer.endNode();
                    // A null message leaves only an empty group. Otherwise a 48-high row shows it
                    // in titleSmall between the title and the text field.
                    String message = prompt.b;
                    if (message == null) {
                        // The two keys differ by one, which is enough for the composer to tell the
                        // branches apart when the message switches between null and text.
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
                    // The text field starts from prompt.d, and its state is passed to the confirm
                    // button below.
                    TextFieldState textState = ComposeKt.textFieldState(prompt.d, composer, 0);
                    // The lambda slot is filled by a w75 built from the prompt with byte 3 and
                    // cached under the fixed key 1914012212.
                    TextFieldKt.TextField(textState, Sizes.fillMaxWidth(Paddings.paddingSymmetric(modifierCompanion, 16.0F, 0.0F, 2), 1.0F), false, false, null, null, null,
                            (Function2) ComposableLambdas.rememberLambda(1914012212, new w75(prompt, (byte) 3), composer), null, null, null, null, null, false, null, null, null, null, null, null, null, null, null, null, null, composer,
                            12582960, 0, 0, 33554300);
                    // 16 units between the text field and the button row, as in kind 7.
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
                    // Keyed on the same four inputs as kind 2's confirm button, including the text
                    // field state.
                    boolean changed = composer.changedInstance(scopeProvider) | composer.changed(sheetState) | composer.changed(mapper) | composer.changed(textState);
                    Object onClick = composer.rememberedValue();
                    if (changed || onClick == empty) {
                        // Byte 1 distinguishes this o70 from the one kind 2 builds with byte 0
                        // from otherwise identical inputs.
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
                // Kind 7 is drawn by drawContent, whose return value, Unit.INSTANCE or null, is
                // passed back as is.
                return drawContent(obj, obj2, obj3);
            // Reached for kind 0, 5 and any byte not handled above. The first three fields are
            // Function0 actions, the fourth a MutableState, and the scope is a RowScope.
            default: {
                Function0 firstAction = (Function0) this.first;
                Function0 secondAction = (Function0) this.second;
                Function0 thirdAction = (Function0) this.third;
                MutableState menuState = (MutableState) this.fourth;
                RowScope scope = (RowScope) obj;
                Composer composer = (Composer) obj2;
                int intValue = (Integer) obj3;
                // getClass throws a NullPointerException on a null row scope before any button is
                // drawn.
                scope.getClass();
                if (composer.shouldExecute((intValue & 0x11) != 16, intValue & 1)) {
                    // The buttons are emitted in a fixed order, the icons from i5.u, i5.v and
                    // i5.w, each paired with the action in the matching field.
                    Function2 firstIcon = i5.u;
                    // Each wrapper is keyed only on its action. The menu state goes into the rv1
                    // as well but is not a key, so the cached wrapper keeps the MutableState it
                    // was first built with.
                    boolean firstChanged = composer.changed(firstAction);
                    Object onFirst = composer.rememberedValue();
                    if (firstChanged || onFirst == empty) {
                        // rv1 is built with bytes 5, 6 and 7 for the three buttons, each time with
                        // the same menu state and that button's action.
                        onFirst = new rv1(firstAction, menuState, (byte) 5);
                        composer.updateRememberedValue(onFirst);
                    }
                    // The same flags, 6 and 508, are passed for all three buttons, which differ
                    // only in icon and callback.
                    ai.b(firstIcon, (Function0) onFirst, null, null, false, null, null, composer, 6, 508);
                    Function2 secondIcon = i5.v;
                    boolean secondChanged = composer.changed(secondAction);
                    Object onSecond = composer.rememberedValue();
                    if (secondChanged || onSecond == empty) {
                        onSecond = new rv1(secondAction, menuState, (byte) 6);
                        composer.updateRememberedValue(onSecond);
                    }
                    ai.b(secondIcon, (Function0) onSecond, null, null, false, null, null, composer, 6, 508);
                    Function2 thirdIcon = i5.w;
                    boolean thirdChanged = composer.changed(thirdAction);
                    Object onThird = composer.rememberedValue();
                    if (thirdChanged || onThird == empty) {
                        onThird = new rv1(thirdAction, menuState, (byte) 7);
                        composer.updateRememberedValue(onThird);
                    }
                    ai.b(thirdIcon, (Function0) onThird, null, null, false, null, null, composer, 6, 508);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
