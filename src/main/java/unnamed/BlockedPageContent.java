/*
 * Builds the contents of a browser overflow menu with Jetpack Compose, as a Function3 called with
 * a ColumnScope, the Composer and an integer of change flags. The constructor captures a view
 * model, a ChapterListState and a MutableState. The invoke method reads the state's desktop-mode,
 * ad-blocking and multi-window snapshot values, plus hasPage() and isPrivate(), to decide which
 * entries appear. It emits a row of four toggles, then a divider, then dropdown items, and gives
 * each entry a click callback built from the view model, the MutableState and a byte code. Those
 * callbacks are cached in the composer's remembered slots, and optional entries sit in keyed
 * replace groups so the slots stay aligned as page and private state change.
 */
package unnamed;

import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.material3.AndroidMenu_androidKt;
import androidx.compose.material3.ColorScheme;
import androidx.compose.material3.ColorSchemeKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;

import com.zenveria.app.R;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

/**
 * Composable bodies and callbacks of several screens, selected by {@link #switchId}: kind 4, the browser
 * window's menu, is here (the other kinds are in leftout/).
 */
public final class BlockedPageContent implements Function3 {
    /**
     * Picks the branch in invoke; the only constructor sets it to 4, and any other value makes
     * invoke compose nothing and return Unit.
     */
    public final byte switchId;
    /**
     * Held as Object and cast back to ChapterListState in invoke, so a value of another type would
     * fail with ClassCastException when the menu is composed, not when it is built.
     */
    public final Object state;
    /**
     * Holds the AutomationViewModel passed to every MenuAction; the composer compares this
     * instance on each recomposition to decide whether cached callbacks must be rebuilt.
     */
    public final Object actions;
    /**
     * Holds the MutableState handed to every MenuAction alongside the view model; invoke never
     * reads or writes it directly.
     */
    public final Object value;

    /**
     * Stores the view model in actions, the list state in state and the sheet state in value,
     * which is the order invoke expects when it casts them back.
     */
    public BlockedPageContent(AutomationViewModel viewModel, ChapterListState chapterListState, MutableState sheetVisible) {
        this.switchId = 4;
        this.actions = viewModel;
        this.state = chapterListState;
        this.value = sheetVisible;
    }


    /**
     * Called by Compose with p0 as the enclosing ColumnScope, p1 as the Composer and p2 as the
     * boxed change flags; a null p2 fails with NullPointerException on unboxing.
     */
    @Override
    public final Object invoke(Object p0, Object p1, Object p2) {
        Modifier.Companion companion = Modifier.Companion;
        // Sentinel that rememberedValue returns for a slot never written; each cache check below
        // compares against it to detect the first composition.
        Object obj = Composer.Companion.getEmpty();
        switch (this.switchId) {
            case 4:
                AutomationViewModel automationViewModel2 = (AutomationViewModel) this.actions;
                ChapterListState chapterListState3 = (ChapterListState) this.state;
                MutableState sheetVisible = (MutableState) this.value;
                ColumnScope scope2 = (ColumnScope) p0;
                Composer composer5 = (Composer) p1;
                int coerceIn7 = (Integer) p2;
                // Throws NullPointerException for a null scope before anything is emitted; the
                // scope is otherwise unused because items are added straight to the composer.
                scope2.getClass();
                // With p2 = 16 the first argument is false, so the composer may skip the whole
                // body; with p2 = 0 or 17 it is true and the body runs.
                if (composer5.shouldExecute((coerceIn7 & 17) != 16, coerceIn7 & 1)) {
                    // The row spans the full width and gets symmetric padding of 4 and 0, so the
                    // toggles are inset only on one axis.
                    Modifier modifierS = Paddings.paddingSymmetric(Sizes.fillMaxWidth(companion, 1.0F), 4.0F, 0.0F, 2);
                    // SpaceBetween puts the first and last toggle at the row's edges and splits
                    // the leftover width evenly between neighbours; top alignment keeps toggles of
                    // different heights flush at the top.
                    MeasurePolicy weight2 = RowKt.rowMeasurePolicy(Arrangement.INSTANCE.getSpaceBetween(), Alignment.Companion.getTop(), composer5, 6);
                    // Folds the 64-bit key into an int by XOR of its halves, e.g. 0x1_0000_0002
                    // gives 1 ^ 2 = 3, for storage on the node.
                    int long3 = Long.hashCode(composer5.getCompositeKeyHashCode());
                    CompositionLocalMap compositionLocalMapCurrent2 = composer5.getCurrentCompositionLocalMap();
                    // Resolves any composed modifiers against this composer before the result is
                    // stored on the row node below.
                    Modifier imeNestedScrollToolbar2 = ComposedModifierKt.materializeModifier(composer5, modifierS);
                    ComposeUiNode.Companion.getClass();
                    composer5.startReusableNode();
                    // On first composition a new layout node is created; on later passes the
                    // existing node is reused so its properties are only updated.
                    if (composer5.getInserting()) {
                        composer5.createNode(ComposeUiNode.Companion.getConstructor());
                    } else {
                        composer5.useNode();
                    }
                    // The node's measure policy, locals and key hash are written before its
                    // children are emitted, so the row lays out the toggles with the SpaceBetween
                    // policy above.
                    RtlUtils.set(ComposeKeys.SET_MEASURE_POLICY, composer5, weight2);
                    RtlUtils.set(ComposeKeys.SET_COMPOSITION_CONTEXT, composer5, compositionLocalMapCurrent2);
                    Integer keyHash2 = long3;
                    RtlUtils.set(ComposeKeys.SET_HASH, composer5, keyHash2);
                    RtlUtils.endNode(composer5);
                    RtlUtils.set(ComposeKeys.SET_MODIFIER, composer5, imeNestedScrollToolbar2);
                    // First row of four toggles. The desktop-mode and ad-blocking toggles mirror
                    // their snapshot values, reader mode is checked whenever a page is loaded, and
                    // the fourth (the AI assistant) is always shown unchecked.
                    boolean zAreEnabled = (Boolean) ((MutableState) chapterListState3.desktopMode).getValue();
                    // Each callback is rebuilt only when the view model instance changes or its
                    // slot is still empty; otherwise the remembered MenuAction is reused, so
                    // toggles keep the same lambda identity across recompositions.
                    boolean zH2 = composer5.changedInstance(automationViewModel2);
                    Object objK5 = composer5.rememberedValue();
                    if (zH2 || objK5 == obj) {
                        // The byte picks which action MenuAction performs; the codes do not follow
                        // display order (reopen tab is 0, settings is 1), so each entry must keep
                        // its own code when items are moved.
                        objK5 = new MenuAction(automationViewModel2, sheetVisible, (byte) 16);
                        composer5.updateRememberedValue(objK5);
                    }
                    UiTokens.toggleItem((Function0) objK5, null, zAreEnabled, null, null, MenuLabels.desktopSite, composer5, 1572864, 58);
                    boolean zAreEnabled2 = (Boolean) ((MutableState) chapterListState3.adBlocking).getValue();
                    boolean zH3 = composer5.changedInstance(automationViewModel2);
                    Object objK6 = composer5.rememberedValue();
                    if (zH3 || objK6 == obj) {
                        objK6 = new MenuAction(automationViewModel2, sheetVisible, (byte) 3);
                        composer5.updateRememberedValue(objK6);
                    }
                    // The ad-blocking label is a remembered composable built from MenuBadge code
                    // 6; its integer key must stay unique among these lambdas so the composer
                    // matches the right cached lambda.
                    UiTokens.toggleItem((Function0) objK6, null, zAreEnabled2, null, null, ComposableLambdas.rememberLambda(1799026157, new MenuBadge(chapterListState3, (byte) 6), composer5), composer5, 1572864, 58);
                    boolean zB = chapterListState3.hasPage();
                    boolean zH4 = composer5.changedInstance(automationViewModel2);
                    Object objK7 = composer5.rememberedValue();
                    if (zH4 || objK7 == obj) {
                        objK7 = new MenuAction(automationViewModel2, sheetVisible, (byte) 10);
                        composer5.updateRememberedValue(objK7);
                    }
                    UiTokens.toggleItem((Function0) objK7, null, zB, null, null, MenuLabels.reader, composer5, 1572864, 58);
                    boolean zH5 = composer5.changedInstance(automationViewModel2);
                    Object objK8 = composer5.rememberedValue();
                    if (zH5 || objK8 == obj) {
                        objK8 = new MenuAction(automationViewModel2, sheetVisible, (byte) 11);
                        composer5.updateRememberedValue(objK8);
                    }
                    // This toggle's checked value is the constant false and its last argument is
                    // 62 rather than 58, so it is not tied to any state field.
                    UiTokens.toggleItem((Function0) objK8, null, false, null, null, ComposableLambdas.rememberLambda(-408365201, new MenuBadge(chapterListState3, (byte) 7), composer5), composer5, 1572864, 62);
                    // Closes the row opened above, so the divider and every dropdown item after it
                    // become children of the enclosing column, not of the row.
                    composer5.endNode();
                    // The divider colour comes from the current colour scheme read through the
                    // composition local, so a theme change recomposes it with the new outline
                    // variant.
                    CommonComposables.divider(null, 0.0F, ColorUtils.outlineVariant((ColorScheme) composer5.consume(ColorSchemeKt.getLocalColorScheme())), composer5, 0, 3);
                    Function2 modifier = MenuLabels.newTab;
                    boolean zH6 = composer5.changedInstance(automationViewModel2);
                    Object objK9 = composer5.rememberedValue();
                    if (zH6 || objK9 == obj) {
                        objK9 = new MenuAction(automationViewModel2, sheetVisible, (byte) 12);
                        composer5.updateRememberedValue(objK9);
                    }
                    // New tab is shown on every pass through this branch, with no condition on
                    // page or private state.
                    AndroidMenu_androidKt.DropdownMenuItem(modifier, (Function0) objK9, null, null, null, false, null, null, null, composer5, 6, 508);
                    // Reading the multi-window snapshot value during composition subscribes this
                    // body to it, so toggling the value recomposes the menu and adds or removes
                    // the item.
                    if ((Boolean) ((MutableState) chapterListState3.multiWindow).getValue()) {
                        // Each optional entry sits in a replace group with its own key, and the
                        // else branch opens an empty group with a different key; if the value
                        // flips from true to false, this group and its cached MenuAction are
                        // dropped, and a later flip back builds a new callback.
                        composer5.startReplaceGroup(-554932631);
                        Function2 modifier2 = MenuLabels.otherWindow;
                        boolean zH7 = composer5.changedInstance(automationViewModel2);
                        Object objK10 = composer5.rememberedValue();
                        if (zH7 || objK10 == obj) {
                            objK10 = new MenuAction(automationViewModel2, sheetVisible, (byte) 13);
                            composer5.updateRememberedValue(objK10);
                        }
                        AndroidMenu_androidKt.DropdownMenuItem(modifier2, (Function0) objK10, null, null, null, false, null, null, null, composer5, 6, 508);
                        composer5.endReplaceGroup();
                    } else {
                        composer5.startReplaceGroup(-554620306);
                        composer5.endReplaceGroup();
                    }
                    // The incognito entry is hidden once the state is already private, so it
                    // cannot be offered from inside a private session.
                    if (!chapterListState3.isPrivate()) {
                        composer5.startReplaceGroup(-554561561);
                        Function2 modifier3 = MenuLabels.incognito;
                        boolean zH8 = composer5.changedInstance(automationViewModel2);
                        Object objK11 = composer5.rememberedValue();
                        if (zH8 || objK11 == obj) {
                            objK11 = new MenuAction(automationViewModel2, sheetVisible, (byte) 14);
                            composer5.updateRememberedValue(objK11);
                        }
                        AndroidMenu_androidKt.DropdownMenuItem(modifier3, (Function0) objK11, null, null, null, false, null, null, null, composer5, 6, 508);
                        composer5.endReplaceGroup();
                    } else {
                        composer5.startReplaceGroup(-554216562);
                        composer5.endReplaceGroup();
                    }
                    // Sharing is offered only when hasPage() reports a loaded page, the same check
                    // that sets the reader toggle.
                    if (chapterListState3.hasPage()) {
                        composer5.startReplaceGroup(-554156329);
                        Function2 modifier4 = MenuLabels.share;
                        boolean zH9 = composer5.changedInstance(automationViewModel2);
                        Object objK12 = composer5.rememberedValue();
                        if (zH9 || objK12 == obj) {
                            objK12 = new MenuAction(automationViewModel2, sheetVisible, (byte) 15);
                            composer5.updateRememberedValue(objK12);
                        }
                        AndroidMenu_androidKt.DropdownMenuItem(modifier4, (Function0) objK12, null, null, null, false, null, null, null, composer5, 6, 508);
                        composer5.endReplaceGroup();
                    } else {
                        composer5.startReplaceGroup(-553826706);
                        composer5.endReplaceGroup();
                    }
                    // Add to home screen needs a loaded page and a non-private state.
                    if (chapterListState3.hasPage() && !chapterListState3.isPrivate()) {
                        // With a loaded page but private state, the empty group in the else branch
                        // is written instead, keeping later slots in line.
                        composer5.startReplaceGroup(-553734171);
                        Function2 modifier5 = MenuLabels.addToHomeScreen;
                        boolean zH10 = composer5.changedInstance(automationViewModel2);
                        Object objK13 = composer5.rememberedValue();
                        if (zH10 || objK13 == obj) {
                            objK13 = new MenuAction(automationViewModel2, sheetVisible, (byte) 17);
                            composer5.updateRememberedValue(objK13);
                        }
                        AndroidMenu_androidKt.DropdownMenuItem(modifier5, (Function0) objK13, null, null, null, false, null, null, null, composer5, 6, 508);
                        composer5.endReplaceGroup();
                    } else {
                        composer5.startReplaceGroup(-553418002);
                        composer5.endReplaceGroup();
                    }
                    // Bookmarks, history, downloads and reopen closed tab are shown or hidden together,
                    // as one group, depending on private state.
                    if (!chapterListState3.isPrivate()) {
                        // One replace group wraps all four entries, so their four remembered
                        // callbacks are kept or discarded together when the private state changes.
                        composer5.startReplaceGroup(-553283214);
                        Function2 modifier6 = MenuLabels.bookmarks;
                        boolean zH11 = composer5.changedInstance(automationViewModel2);
                        Object objK14 = composer5.rememberedValue();
                        if (zH11 || objK14 == obj) {
                            objK14 = new MenuAction(automationViewModel2, sheetVisible, (byte) 18);
                            composer5.updateRememberedValue(objK14);
                        }
                        AndroidMenu_androidKt.DropdownMenuItem(modifier6, (Function0) objK14, null, null, null, false, null, null, null, composer5, 6, 508);
                        Function2 modifier7 = MenuLabels.history;
                        boolean zH12 = composer5.changedInstance(automationViewModel2);
                        Object objK15 = composer5.rememberedValue();
                        if (zH12 || objK15 == obj) {
                            objK15 = new MenuAction(automationViewModel2, sheetVisible, (byte) 19);
                            composer5.updateRememberedValue(objK15);
                        }
                        AndroidMenu_androidKt.DropdownMenuItem(modifier7, (Function0) objK15, null, null, null, false, null, null, null, composer5, 6, 508);
                        Function2 modifier8 = MenuLabels.downloads;
                        boolean zH13 = composer5.changedInstance(automationViewModel2);
                        Object objK16 = composer5.rememberedValue();
                        if (zH13 || objK16 == obj) {
                            objK16 = new MenuAction(automationViewModel2, sheetVisible, (byte) 20);
                            composer5.updateRememberedValue(objK16);
                        }
                        // Downloads passes a MenuBadge lambda (code 3) in the trailing slot, and
                        // its last two integers change with it to 24582 and 492, instead of 6 and
                        // 508; adding or removing a badge on any item needs both integers changed
                        // together.
                        AndroidMenu_androidKt.DropdownMenuItem(modifier8, (Function0) objK16, null, null, ComposableLambdas.rememberLambda(-1288998827, new MenuBadge(chapterListState3, (byte) 3), composer5), false, null, null, null, composer5, 24582, 492);
                        Function2 modifier9 = MenuLabels.reopenTab;
                        boolean zH14 = composer5.changedInstance(automationViewModel2);
                        Object objK17 = composer5.rememberedValue();
                        if (zH14 || objK17 == obj) {
                            objK17 = new MenuAction(automationViewModel2, sheetVisible, (byte) 0);
                            composer5.updateRememberedValue(objK17);
                        }
                        // Reopen closed tab also carries a trailing MenuBadge lambda, code 4, with
                        // the same paired integers as downloads.
                        AndroidMenu_androidKt.DropdownMenuItem(modifier9, (Function0) objK17, null, null, ComposableLambdas.rememberLambda(-1402609322, new MenuBadge(chapterListState3, (byte) 4), composer5), false, null, null, null, composer5, 24582, 492);
                        composer5.endReplaceGroup();
                    } else {
                        composer5.startReplaceGroup(-550580882);
                        composer5.endReplaceGroup();
                    }
                    // Settings is unconditional, so it sits outside any replace group and its
                    // remembered slot follows whichever groups came before it.
                    Function2 modifier10 = MenuLabels.settings;
                    boolean zH15 = composer5.changedInstance(automationViewModel2);
                    Object objK18 = composer5.rememberedValue();
                    if (zH15 || objK18 == obj) {
                        objK18 = new MenuAction(automationViewModel2, sheetVisible, (byte) 1);
                        composer5.updateRememberedValue(objK18);
                    }
                    AndroidMenu_androidKt.DropdownMenuItem(modifier10, (Function0) objK18, null, null, null, false, null, null, null, composer5, 6, 508);
                    // Find in page and copy link both need a loaded page.
                    if (chapterListState3.hasPage()) {
                        composer5.startReplaceGroup(-550205999);
                        Function2 modifier11 = MenuLabels.find;
                        boolean zH16 = composer5.changedInstance(automationViewModel2);
                        Object objK19 = composer5.rememberedValue();
                        if (zH16 || objK19 == obj) {
                            objK19 = new MenuAction(automationViewModel2, sheetVisible, (byte) 2);
                            composer5.updateRememberedValue(objK19);
                        }
                        // Find in page carries a trailing MenuBadge lambda, code 5, and uses the
                        // badge form of the trailing integers.
                        AndroidMenu_androidKt.DropdownMenuItem(modifier11, (Function0) objK19, null, null, ComposableLambdas.rememberLambda(-1247360930, new MenuBadge(chapterListState3, (byte) 5), composer5), false, null, null, null, composer5, 24582, 492);
                        Function2 modifier12 = MenuLabels.copyLink;
                        boolean zH17 = composer5.changedInstance(automationViewModel2);
                        Object objK20 = composer5.rememberedValue();
                        if (zH17 || objK20 == obj) {
                            objK20 = new MenuAction(automationViewModel2, sheetVisible, (byte) 4);
                            composer5.updateRememberedValue(objK20);
                        }
                        AndroidMenu_androidKt.DropdownMenuItem(modifier12, (Function0) objK20, null, null, null, false, null, null, null, composer5, 6, 508);
                        composer5.endReplaceGroup();
                    } else {
                        composer5.startReplaceGroup(-548917298);
                        composer5.endReplaceGroup();
                    }
                    // User scripts is unconditional, like new tab, settings and media.
                    Function2 modifier13 = MenuLabels.userScripts;
                    boolean zH18 = composer5.changedInstance(automationViewModel2);
                    Object objK21 = composer5.rememberedValue();
                    if (zH18 || objK21 == obj) {
                        objK21 = new MenuAction(automationViewModel2, sheetVisible, (byte) 5);
                        composer5.updateRememberedValue(objK21);
                    }
                    AndroidMenu_androidKt.DropdownMenuItem(modifier13, (Function0) objK21, null, null, null, false, null, null, null, composer5, 6, 508);
                    // The long screenshot needs a loaded page. Watch page, nested inside, also needs a
                    // non-private state, and the outer group closes only after the inner one.
                    if (chapterListState3.hasPage()) {
                        composer5.startReplaceGroup(-548547561);
                        Function2 modifier14 = MenuLabels.longScreenshot;
                        boolean zH19 = composer5.changedInstance(automationViewModel2);
                        Object objK22 = composer5.rememberedValue();
                        if (zH19 || objK22 == obj) {
                            objK22 = new MenuAction(automationViewModel2, sheetVisible, (byte) 6);
                            composer5.updateRememberedValue(objK22);
                        }
                        AndroidMenu_androidKt.DropdownMenuItem(modifier14, (Function0) objK22, null, null, null, false, null, null, null, composer5, 6, 508);
                        // This check runs inside the outer group, so a loaded page in private
                        // state shows the long screenshot item and writes the empty inner group.
                        if (!chapterListState3.isPrivate()) {
                            composer5.startReplaceGroup(-548178971);
                            Function2 modifier15 = MenuLabels.watchPage;
                            boolean zH20 = composer5.changedInstance(automationViewModel2);
                            Object objK23 = composer5.rememberedValue();
                            if (zH20 || objK23 == obj) {
                                objK23 = new MenuAction(automationViewModel2, sheetVisible, (byte) 7);
                                composer5.updateRememberedValue(objK23);
                            }
                            AndroidMenu_androidKt.DropdownMenuItem(modifier15, (Function0) objK23, null, null, null, false, null, null, null, composer5, 6, 508);
                            composer5.endReplaceGroup();
                        } else {
                            composer5.startReplaceGroup(-547801298);
                            composer5.endReplaceGroup();
                        }
                        // Closes the outer group after the inner one has closed; closing it
                        // earlier would leave the groups misnested and break slot matching on the
                        // next recomposition.
                        composer5.endReplaceGroup();
                    } else {
                        composer5.startReplaceGroup(-547787410);
                        composer5.endReplaceGroup();
                    }
                    // Media is shown on every pass, between the page-dependent screenshot items
                    // and the ad-block settings item.
                    Function2 modifier16 = MenuLabels.media;
                    boolean zH21 = composer5.changedInstance(automationViewModel2);
                    Object objK24 = composer5.rememberedValue();
                    if (zH21 || objK24 == obj) {
                        objK24 = new MenuAction(automationViewModel2, sheetVisible, (byte) 8);
                        composer5.updateRememberedValue(objK24);
                    }
                    AndroidMenu_androidKt.DropdownMenuItem(modifier16, (Function0) objK24, null, null, null, false, null, null, null, composer5, 6, 508);
                    // The ad-block settings item is hidden in private state.
                    if (!chapterListState3.isPrivate()) {
                        composer5.startReplaceGroup(-547423656);
                        Function2 modifier17 = MenuLabels.adBlockSettings;
                        boolean zH22 = composer5.changedInstance(automationViewModel2);
                        Object objK25 = composer5.rememberedValue();
                        if (zH22 || objK25 == obj) {
                            objK25 = new MenuAction(automationViewModel2, sheetVisible, (byte) 9);
                            composer5.updateRememberedValue(objK25);
                        }
                        // The last remembered callback in the menu, code 9; any new item appended
                        // after it adds its slot after this one.
                        AndroidMenu_androidKt.DropdownMenuItem(modifier17, (Function0) objK25, null, null, null, false, null, null, null, composer5, 6, 508);
                        composer5.endReplaceGroup();
                    } else {
                        composer5.startReplaceGroup(-547094994);
                        composer5.endReplaceGroup();
                    }
                } else {
                    // When the composer skips, the previously emitted row, divider and items stay
                    // exactly as composed last time, and none of the state values above are read.
                    composer5.skipToGroupEnd();
                }
                // Returns Unit because Compose ignores the result of a composable body; the value
                // matters only to satisfy Function3.
                return Unit.INSTANCE;
        }
        // Reached only when switchId is not 4, in which case nothing is emitted for this call.
        return Unit.INSTANCE;
    }

}
