package unnamed;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.LayoutWeightElement;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.material3.ColorScheme;
import androidx.compose.material3.ColorSchemeKt;
import androidx.compose.material3.Typography;
import androidx.compose.material3.TypographyKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.ProvidableCompositionLocal;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.draw.ClipKt;
import androidx.compose.ui.graphics.RectangleShapeKt;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.semantics.SemanticsModifierKt;
import androidx.compose.ui.text.TextStyle;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;

/**
 * Renders one list row, with the body chosen by kind: 1 renders TabItem rows (the tab list's chips,
 * ChapterListContent), state is the presenter. Kind 0 (Item rows) and the MenuEntry rows of the
 * other kinds are in leftout/.
 */
public final class ItemContentLambda implements Function4 {
    public final byte kind;
    public final List items;
    public final Object state;

    /**
     * items and state must match kind, because l() casts them without checks and a mismatch throws
     * ClassCastException.
     */
    public ItemContentLambda(List items, Object state, byte kind) {
        this.kind = kind;
        this.items = items;
        this.state = state;
    }

    @Override
    public final Object invoke(Object scopeArg, Object indexArg, Object composerArg, Object changedArg) {
        byte kind = this.kind;
        Modifier.Companion companion = Modifier.Companion;
        Function0 nodeFactory = ComposeUiNode.Companion.getConstructor();
        List items = this.items;
        Object state = this.state;
        Object empty = Composer.Companion.getEmpty();
        Unit unit = Unit.INSTANCE;
        switch (kind) {
            case 1:
            default: {
                LazyItemScope scope = (LazyItemScope) scopeArg;
                int index = ((Number) indexArg).intValue();
                Composer composer = (Composer) composerArg;
                int changed = ((Number) changedArg).intValue();
                AutomationViewModel listState = (AutomationViewModel) state;
                int flags;
                if ((changed & 6) == 0) {
                    flags = (composer.changed(scope) ? 4 : 2) | changed;
                } else {
                    flags = changed;
                }
                if ((changed & 0x30) == 0) {
                    flags |= composer.changed(index) ? 32 : 16;
                }
                if (composer.shouldExecute((flags & 0x93) != 146, flags & 1)) {
                    TabItem tab = (TabItem) items.get(index);
                    composer.startReplaceGroup(171621834);
                    // Each tab is a fixed 200 by 36, clipped to a rounded shape (dr1.a, which stands
                    // nowhere) before its background is drawn.
                    Modifier widthModifier = TabChips.width(companion, 200.0F);
                    Shape shape = ShapeFactory.rounded(8.0F);
                    Modifier clipped = ClipKt.clip(TabChips.animateItem(scope, Sizes.height(widthModifier, 36.0F)), shape);
                    ProvidableCompositionLocal colors;
                    long background;
                    // Selected tabs use background p and text q; other tabs use G and s.
                    if (tab.selected) {
                        composer.startReplaceGroup(172000064);
                        // colors is assigned in both branches, so it is definitely set for the
                        // text color lookup further down.
                        colors = ColorSchemeKt.getLocalColorScheme();
                        background = TabChips.surface((ColorScheme) composer.consume(colors));
                        composer.endReplaceGroup();
                    } else {
                        composer.startReplaceGroup(172110579);
                        colors = ColorSchemeKt.getLocalColorScheme();
                        background = TabChips.surfaceContainerHighest((ColorScheme) composer.consume(colors));
                        composer.endReplaceGroup();
                    }
                    Modifier backgroundModifier = Backgrounds.background(clipped, background, RectangleShapeKt.getRectangleShape());
                    boolean tabChanged = composer.changedInstance(tab);
                    Object semantics = composer.rememberedValue();
                    // The semantics lambda captures tab, so it is rebuilt whenever tab compares
                    // changed.
                    if (tabChanged || semantics == empty) {
                        semantics = new bj(tab, (byte) 3);
                        composer.updateRememberedValue(semantics);
                    }
                    Modifier semanticsModifier = SemanticsModifierKt.semantics(backgroundModifier, false, (Function1) semantics);
                    boolean stateChanged = composer.changedInstance(listState);
                    int indexBits = flags & 0x70 ^ 0x30;
                    boolean clickChanged = stateChanged | (indexBits > 32 && composer.changed(index) || (flags & 0x30) == 32);
                    Object onClick = composer.rememberedValue();
                    if (clickChanged || onClick == empty) {
                        onClick = new t70(listState, index, (byte) 2);
                        composer.updateRememberedValue(onClick);
                    }
                    Function0 clickAction = (Function0) onClick;
                    // | rather than || evaluates both operands, so composer.changedInstance(listState) always
                    // runs.
                    boolean longClickChanged = composer.changedInstance(listState) | (indexBits > 32 && composer.changed(index) || (flags & 0x30) == 32);
                    Object onLongClick = composer.rememberedValue();
                    if (longClickChanged || onLongClick == empty) {
                        onLongClick = new t70(listState, index, (byte) 3);
                        composer.updateRememberedValue(onLongClick);
                    }
                    Modifier rowModifier = Paddings.padding(ComposeKt.combinedClickable(semanticsModifier, (Function0) onLongClick, clickAction), 12.0F, 0.0F, 4.0F, 0.0F, 10);
                    Alignment.Vertical centerVertically = Alignment.Companion.getCenterVertically();
                    MeasurePolicy rowPolicy = RowKt.rowMeasurePolicy(Arrangement.INSTANCE.getStart(), centerVertically, composer, 48);
                    int compositeKey = Long.hashCode(composer.getCompositeKeyHashCode());
                    CompositionLocalMap locals = composer.getCurrentCompositionLocalMap();
                    Modifier materialized = xd3.J(composer, rowModifier);
                    composer.startReusableNode();
                    if (composer.getInserting()) {
                        composer.createNode(nodeFactory);
                    } else {
                        composer.useNode();
                    }
                    nx2.b0(ComposeUiNode.Companion.getSetMeasurePolicy(), composer, rowPolicy);
                    nx2.b0(ComposeUiNode.Companion.getSetResolvedCompositionLocals(), composer, locals);
                    Integer keyValue = compositeKey;
                    nx2.b0(ComposeUiNode.Companion.getSetCompositeKeyHash(), composer, keyValue);
                    nx2.a0(composer);
                    nx2.b0(ComposeUiNode.Companion.getSetModifier(), composer, materialized);
                    vf6.b(tab, Sizes.size(companion, 18.0F), composer, 48, 0);
                    Modifier titleModifier = Paddings.padding(new LayoutWeightElement(1.0F, true), 8.0F, 0.0F, 0.0F, 0.0F, 14);
                    TextStyle titleStyle = ((Typography) composer.consume(TypographyKt.getLocalTypography())).getBodyMedium();
                    long textColor;
                    if (tab.selected) {
                        composer.startReplaceGroup(903237386);
                        textColor = ColorSchemeNames.onSurface((ColorScheme) composer.consume(colors));
                        composer.endReplaceGroup();
                    } else {
                        composer.startReplaceGroup(903341763);
                        textColor = ColorUtils.onSurfaceVariant((ColorScheme) composer.consume(colors));
                        composer.endReplaceGroup();
                    }
                    in6.b(tab.title, titleModifier, textColor, null, 0L, null, null, null, 0L, null, null, 0L, 2, false, 1, 0, null, titleStyle, composer, 0, 24960, 110584);
                    Modifier closeModifier = Sizes.size(companion, 28.0F);
                    // Close uses t70 byte 4 with the same listState and index as the click and
                    // long-click lambdas.
                    boolean closeChanged = composer.changedInstance(listState) | (indexBits > 32 && composer.changed(index) || (flags & 0x30) == 32);
                    Object onClose = composer.rememberedValue();
                    if (closeChanged || onClose == empty) {
                        onClose = new t70(listState, index, (byte) 4);
                        composer.updateRememberedValue(onClose);
                    }
                    // A long click on it asks whether to close the tab, the others or all (t70 5).
                    Object onCloseMenu = composer.rememberedValue();
                    if (closeChanged || onCloseMenu == empty) {
                        onCloseMenu = new t70(listState, index, (byte) 5);
                        composer.updateRememberedValue(onCloseMenu);
                    }
                    TabChips.closeButton((Function0) onClose, (Function0) onCloseMenu, closeModifier, composer, 0);
                    composer.endNode();
                    composer.endReplaceGroup();
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
        }
    }
}
