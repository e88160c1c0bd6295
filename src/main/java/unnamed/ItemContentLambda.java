/*
 * Draws one row of a lazy list as a Compose Function4. It takes the item scope, a Number index,
 * the Composer and a Number changed mask, and chooses its layout by kind. Kind 0 builds a
 * clickable 56-high row with an icon or image and a title from a FolderEntry. Every other kind
 * builds a 200 by 36 rounded chip from a TabItem, with an icon, a title and a close button. Both
 * bodies read the item from items at the index. They keep their click handlers as t70 objects over
 * the AutomationViewModel in state. These handlers are remembered in the composition and rebuilt
 * only when the view model or the index changed, or when nothing is stored yet.
 */
package unnamed;

import android.content.Context;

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
import androidx.compose.ui.layout.ContentScale;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;
import androidx.compose.ui.platform.CompositionLocalsKt;
import androidx.compose.ui.res.ColorResources_androidKt;
import androidx.compose.ui.semantics.SemanticsModifierKt;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.unit.Density;

import com.google.accompanist.drawablepainter.DrawablePainter;
import com.zenveria.app.R;

import coil3.ImageLoader;
import coil3.SingletonImageLoader;
import coil3.request.ImageRequest;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;

/**
 * Renders one list row, with the body chosen by kind: 0 renders FolderEntry rows (the bookmark
 * panel's, ChapterListContent 0), 1 renders TabItem rows (the tab list's chips, ChapterListContent);
 * state is the presenter. The MenuEntry rows of the other kinds are in leftout/.
 */
public final class ItemContentLambda implements Function4 {
    /**
     * 0 selects the FolderEntry row, and any other value reaches the tab chip through default.
     */
    public final byte kind;
    /**
     * The index argument indexes this list. Its elements must be FolderEntry for kind 0 and
     * TabItem otherwise, or the cast fails.
     */
    public final List items;
    /**
     * Both bodies cast this to AutomationViewModel, and every t70 handler captures it.
     */
    public final Object state;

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
        // A remembered slot holds this sentinel before anything is stored in it. It is compared by
        // identity to decide when to build a handler.
        Object empty = Composer.Companion.getEmpty();
        Unit unit = Unit.INSTANCE;
        switch (kind) {
            case 0: {
                LazyItemScope scope = (LazyItemScope) scopeArg;
                int index = ((Number) indexArg).intValue();
                Composer composer = (Composer) composerArg;
                int changed = ((Number) changedArg).intValue();
                AutomationViewModel listState = (AutomationViewModel) state;
                int flags;
                // Mask 6 holds what the caller knows about the scope. When it is 0, the composer
                // is asked, and the answer is 4 if the scope changed or 2 if it is the same.
                if ((changed & 6) == 0) {
                    flags = (composer.changed(scope) ? 4 : 2) | changed;
                } else {
                    flags = changed;
                }
                // Bits 0x30 work the same way for the index: 32 when it differs from the last
                // composition, 16 when it matches.
                if ((changed & 0x30) == 0) {
                    flags |= composer.changed(index) ? 32 : 16;
                }
                // The first argument is false only when flags has 0x02, 0x10 and 0x80 set and bit
                // 0 clear. Example: flags 0x92 masked with 0x93 is 0x92, which is 146, so the
                // composer may skip to skipToGroupEnd.
                if (composer.shouldExecute((flags & 0x93) != 146, flags & 1)) {
                    FolderEntry item = (FolderEntry) items.get(index);
                    // Each replace group is keyed by a fixed number for this call site, and the
                    // normal path closes it with endReplaceGroup.
                    composer.startReplaceGroup(591101695);
                    Modifier.Companion itemCompanion = Modifier.Companion;
                    Modifier animated = TabChips.animateItem(scope, Sizes.fillMaxWidth(itemCompanion, 1.0F));
                    boolean stateChanged = composer.changedInstance(listState);
                    // & binds tighter than ^, so this is (flags & 0x70) ^ 0x30. An index marked
                    // same (16) gives 32, which is not above 32, so composer.changed(index) is not
                    // called. A mark of 0 gives 48, which forces the check, and a mark of 32 is
                    // caught by the == 32 test.
                    int indexBits = flags & 0x70 ^ 0x30;
                    boolean clickChanged = stateChanged | (indexBits > 32 && composer.changed(index) || (flags & 0x30) == 32);
                    // rememberedValue reads the next slot, so the click and long-click slots are
                    // read in this fixed order on every composition. Swapping the blocks would
                    // hand each one the other's stored handler.
                    Object onClick = composer.rememberedValue();
                    if (clickChanged || onClick == empty) {
                        // Tag 0 goes into combinedClickable's third argument, and tag 1, built
                        // below, goes into its second.
                        onClick = new t70(listState, index, (byte) 0);
                        composer.updateRememberedValue(onClick);
                    }
                    Function0 clickAction = (Function0) onClick;
                    // Each changed* call also checks its own slot, so it is repeated here rather
                    // than reusing stateChanged. Dropping it would shift the slots that every
                    // later call reads.
                    boolean stateChangedAgain = composer.changedInstance(listState);
                    boolean longClickChanged = (indexBits > 32 && composer.changed(index) || (flags & 0x30) == 32) | stateChangedAgain;
                    Object onLongClick = composer.rememberedValue();
                    if (longClickChanged || onLongClick == empty) {
                        onLongClick = new t70(listState, index, (byte) 1);
                        composer.updateRememberedValue(onLongClick);
                    }
                    // The 56 height is applied outside the clickable, which wraps the animated
                    // full-width modifier.
                    Modifier rowModifier = Sizes.height(ComposeKt.combinedClickable(animated, (Function0) onLongClick, clickAction), 56.0F);
                    Alignment.Vertical centerVertically = Alignment.Companion.getCenterVertically();
                    MeasurePolicy rowPolicy = RowKt.rowMeasurePolicy(Arrangement.INSTANCE.getStart(), centerVertically, composer, 48);
                    // The 64-bit composite key hash is folded to an int with Long.hashCode before
                    // it is stored on the node.
                    int compositeKey = Long.hashCode(composer.getCompositeKeyHashCode());
                    CompositionLocalMap locals = composer.getCurrentCompositionLocalMap();
                    Modifier materialized = xd3.J(composer, rowModifier);
                    // A new layout node is created only while inserting, and an existing one is
                    // reused otherwise. endNode after the title closes it.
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
                    // EmptyContent draws the folder icon and ResolvedContent loads its bitmap. Any
                    // other content calls td1.a() and returns null.
                    Object content = item.getIcon();
                    if (!content.equals(EmptyContent.INSTANCE)) {
                        if (!(content instanceof ResolvedContent)) {
                            composer.startReplaceGroup(75194971);
                            composer.endReplaceGroup();
                            td1.a();
                            return null;
                        }
                        composer.startReplaceGroup(-1963371300);
                        composer.startReplaceGroup(75214919);
                        Density density = (Density) composer.consume(CompositionLocalsKt.getLocalDensity());
                        String name = item.getTitle();
                        // This check comes before charAt(0), which would throw on an empty title.
                        if (name.length() == 0) {
                            pd5.j("Char sequence is empty.");
                            return null;
                        }
                        // Placeholder shows the first letter on a color picked from that letter
                        char initial = name.charAt(0);
                        // Density turns the tile size of 24 dp, the text size of 14 sp and the
                        // corner radius of 6 dp into pixels.
                        int size = (int) ComposeKt.dpToPx(density, 24.0F);
                        float textSize = ComposeKt.spToPx(density, nx2.N(14));
                        float cornerRadius = ComposeKt.dpToPx(density, 6.0F);
                        // A char is never negative, so the remainder is always 0 to 3 and the else
                        // branch cannot be reached. Lower-casing gives 'A' and 'a' the same color:
                        // 'a' is 97, and 97 % 4 is 1, which gives GREEN.
                        int colorIndex = Character.toLowerCase(initial) % 4;
                        LetterColor color;
                        if (colorIndex == 0) {
                            color = LetterColor.BLUE;
                        } else if (colorIndex == 1) {
                            color = LetterColor.GREEN;
                        } else if (colorIndex == 2) {
                            color = LetterColor.RED;
                        } else if (colorIndex == 3) {
                            color = LetterColor.ORANGE;
                        } else {
                            v12.m("Impossible result from modulus 4");
                            return null;
                        }
                        // The color resource is read inside the composition, then packed into an
                        // ARGB int for the drawable.
                        int argb = ColorUtils.toArgb(ColorResources_androidKt.colorResource(color.invariantColorResId, composer, 0));
                        LetterDrawable letter = new LetterDrawable(textSize, cornerRadius, initial, size, argb);
                        SizedDrawable initials = new SizedDrawable(letter, size, size);
                        composer.endReplaceGroup();
                        // One painter over the size-by-size letter tile fills all three painter
                        // arguments of asyncImage.
                        DrawablePainter painter = new DrawablePainter(initials);
                        ProvidableCompositionLocal localContext = AndroidCompositionLocals_androidKt.getLocalContext();
                        Context context = (Context) composer.consume(localContext);
                        ImageRequest.Builder requestBuilder = new ImageRequest.Builder(context);
                        // The request's data is the bitmap of the ResolvedContent.
                        requestBuilder.data(((ResolvedContent) content).getBitmap());
                        ImageRequest request = requestBuilder.build();
                        Modifier imageModifier = ComposeKt.padding(Sizes.size(itemCompanion, 56.0F), 16.0F, 0.0F, 2);
                        Alignment g0 = Alignment.Companion.getCenter();
                        Context loaderContext = (Context) composer.consume(localContext);
                        // Reuse the shared image loader, or build one and publish it
                        ImageLoader loader = SingletonImageLoader.get(loaderContext);
                        // The image is centered and scaled to fit inside the padded 56 box.
                        AsyncImages.asyncImage(request, null, loader, imageModifier, painter, painter, painter, g0, ContentScale.Companion.getFit(), composer, 0);
                        composer.endReplaceGroup();
                    } else {
                        composer.startReplaceGroup(-1963861255);
                        Modifier iconModifier = ComposeKt.padding(Sizes.size(itemCompanion, 56.0F), 16.0F, 0.0F, 2);
                        // The folder icon is tinted with the scheme's onSurface color.
                        long tint = ColorSchemeNames.onSurface((ColorScheme) composer.consume(ColorSchemeKt.getLocalColorScheme()));
                        ComposableActionBar.actionIcon(IconResources.painterResource(R.drawable.ic_folder, 0, composer), "test", iconModifier, tint, composer, 440, 0);
                        composer.endReplaceGroup();
                    }
                    // A weight of 1 with fill false lets the title take the width left after the
                    // icon.
                    Modifier textModifier = Sizes.fillMaxWidth(Paddings.padding(itemCompanion, 0.0F, 0.0F, 16.0F, 0.0F, 11), 1.0F).then(new LayoutWeightElement(1.0F, false));
                    TextStyle textStyle = ((Typography) composer.consume(TypographyKt.getLocalTypography())).getBodyLarge();
                    in6.b(item.getTitle(), textModifier, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 2, false, 1, 0, null, textStyle, composer, 0, 24960, 110588);
                    composer.endNode();
                    composer.endReplaceGroup();
                } else {
                    // This is reached only when shouldExecute said the inputs are unchanged.
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            // case 1 shares this body with default, so any kind except 0 draws a tab chip.
            case 1:
            default: {
                LazyItemScope scope = (LazyItemScope) scopeArg;
                int index = ((Number) indexArg).intValue();
                Composer composer = (Composer) composerArg;
                int changed = ((Number) changedArg).intValue();
                AutomationViewModel listState = (AutomationViewModel) state;
                int flags;
                // This change-mask handling is the same as in kind 0: mask 6 for the scope and
                // bits 0x30 for the index.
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
                    // A selected tab uses surface and any other tab uses surfaceContainerHighest.
                    // Both branches assign colors, which the title color reads later.
                    if (tab.selected) {
                        composer.startReplaceGroup(172000064);
                        colors = ColorSchemeKt.getLocalColorScheme();
                        background = TabChips.surface((ColorScheme) composer.consume(colors));
                        composer.endReplaceGroup();
                    } else {
                        composer.startReplaceGroup(172110579);
                        colors = ColorSchemeKt.getLocalColorScheme();
                        background = TabChips.surfaceContainerHighest((ColorScheme) composer.consume(colors));
                        composer.endReplaceGroup();
                    }
                    // The rectangle background is drawn inside the rounded clip, so the clip gives
                    // its corners.
                    Modifier backgroundModifier = Backgrounds.background(clipped, background, RectangleShapeKt.getRectangleShape());
                    // The semantics lambda is a bj tagged 3 over the tab. It is rebuilt when the
                    // tab instance changes.
                    boolean tabChanged = composer.changedInstance(tab);
                    Object semantics = composer.rememberedValue();
                    if (tabChanged || semantics == empty) {
                        semantics = new bj(tab, (byte) 3);
                        composer.updateRememberedValue(semantics);
                    }
                    // mergeDescendants is false, so the children keep their own semantics nodes.
                    Modifier semanticsModifier = SemanticsModifierKt.semantics(backgroundModifier, false, (Function1) semantics);
                    boolean stateChanged = composer.changedInstance(listState);
                    int indexBits = flags & 0x70 ^ 0x30;
                    boolean clickChanged = stateChanged | (indexBits > 32 && composer.changed(index) || (flags & 0x30) == 32);
                    Object onClick = composer.rememberedValue();
                    if (clickChanged || onClick == empty) {
                        // Tag 2 goes into combinedClickable's third argument, and tag 3 into its
                        // second.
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
                    // The padding goes outside the clickable, so it frames the icon, title and
                    // close button inside the chip.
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
                    // vf6.b gets the tab and an 18-size modifier.
                    vf6.b(tab, Sizes.size(companion, 18.0F), composer, 48, 0);
                    // A weight of 1 with fill true makes the title take all the width between the
                    // icon and the close button.
                    Modifier titleModifier = Paddings.padding(new LayoutWeightElement(1.0F, true), 8.0F, 0.0F, 0.0F, 0.0F, 14);
                    TextStyle titleStyle = ((Typography) composer.consume(TypographyKt.getLocalTypography())).getBodyMedium();
                    long textColor;
                    // The selected state decides the title color here as well: onSurface if
                    // selected, onSurfaceVariant otherwise.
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
                    // closeChanged is computed once and shared by both close handlers, so this
                    // pair makes one set of changed checks where the click pair above made two.
                    boolean closeChanged = composer.changedInstance(listState) | (indexBits > 32 && composer.changed(index) || (flags & 0x30) == 32);
                    Object onClose = composer.rememberedValue();
                    if (closeChanged || onClose == empty) {
                        onClose = new t70(listState, index, (byte) 4);
                        composer.updateRememberedValue(onClose);
                    }
                    // A long click on it asks whether to close the tab, the others or all (t70 5).
                    Object onCloseMenu = composer.rememberedValue();
                    // Reusing closeChanged means both close handlers are rebuilt together.
                    if (closeChanged || onCloseMenu == empty) {
                        onCloseMenu = new t70(listState, index, (byte) 5);
                        composer.updateRememberedValue(onCloseMenu);
                    }
                    TabChips.closeButton((Function0) onClose, (Function0) onCloseMenu, closeModifier, composer, 0);
                    // Closes the chip's row node and then its replace group, in the reverse order
                    // of their opening.
                    composer.endNode();
                    composer.endReplaceGroup();
                } else {
                    // This is reached only when shouldExecute said the inputs are unchanged.
                    composer.skipToGroupEnd();
                }
                return unit;
            }
        }
    }
}
