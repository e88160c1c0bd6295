package unnamed;

import android.widget.FrameLayout;

import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.LayoutWeightElement;
import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.material3.ColorScheme;
import androidx.compose.material3.ColorSchemeKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.RectangleShapeKt;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.viewinterop.AndroidView_androidKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlinx.coroutines.flow.StateFlow;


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


    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        // These three values are shared by every branch. In case 8, modifier also serves as the
        // result when the wrapping conditions fail.
        Modifier modifier = Modifier.Companion;
        Function0 nodeFactory = ComposeUiNode.Companion.getConstructor();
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
                innerPadding.getClass();
                // When neither of bits 2 and 4 is set, one of them is filled in from whether
                // innerPadding changed: 4 if it did, 2 if not.
                if ((intValue & 6) == 0) {
                    intValue |= composer.changed(innerPadding) ? 4 : 2;
                }
                // False only when bits 0x10 and 0x02 are set and bit 0x01 is clear. For example,
                // 16 with an unchanged innerPadding becomes 18, and 18 & 0x13 is 18, so the Q
                // branch runs.
                if (composer.shouldExecute((intValue & 0x13) != 18, intValue & 1)) {
                    SharedComposables.windowStateEffect(tab, controller, composer, 0);
                    Modifier fillMaxSize = SizeKt.fillMaxSize(modifier, 1.0F);
                    Modifier boxModifier = PaddingKt.padding(fillMaxSize, innerPadding);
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
                    // Progress content is added only while tab.f.r() is under 100; at 100 or more
                    // the branch adds nothing. Both sides pair W with p(false), so a call added to
                    // one side needs its match.
                    if (tab.progress.getIntValue() < 100) {
                        composer.startReplaceGroup(279440576);
                        SharedComposables.loadProgress(tab, composer, 0);
                        composer.endReplaceGroup();
                    } else {
                        composer.startReplaceGroup(279527066);
                        composer.endReplaceGroup();
                    }
                    composer.endNode();
                    boolean layoutChanged = composer.changedInstance(frameLayout);
                    Object viewFactory = composer.rememberedValue();
                    // Rebuilt when frameLayout changes, so the factory never holds a layout the
                    // caller has replaced.
                    if (layoutChanged || viewFactory == empty) {
                        viewFactory = new wl(frameLayout, (byte) 5);
                        composer.updateRememberedValue(viewFactory);
                    }
                    AndroidView_androidKt.AndroidView((Function1) viewFactory,
                            Backgrounds.background(SharedComposables.keyboardPadding(0.0F, innerPadding, composer, 0).then(fillMaxSize), ColorUtils.background((ColorScheme) composer.consume(ColorSchemeKt.getLocalColorScheme())), RectangleShapeKt.getRectangleShape())
                            .then(new LayoutWeightElement(1.0F, false)), null, composer, 0, 4);
                    SharedComposables.belowPage(tab, viewModel, composer, 64);
                    composer.endNode();
                    ReaderScreens.ChapterListSheet(64, tab, viewModel, composer);
                    composer.endNode();
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            default:
                return Unit.INSTANCE;
        }
    }
}
