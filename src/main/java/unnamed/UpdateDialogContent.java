/*
 * Supplies the composable content of an update dialog as a two-argument function object whose
 * behavior lambdaId selects. Id 0 lays out a column with the title, the installed version, an
 * optional forced-update warning, scrollable release notes, the activity's status section and a
 * row of buttons. Id 1 re-runs the activity's showDialogCard and any other id re-runs showStatus,
 * both for the held state. The body reads the update info stored on the activity, so that field
 * has to be set before composition. The buttons call the activity's later and confirm methods
 * through remembered ActionTask objects.
 */
package unnamed;

import androidx.compose.foundation.ScrollKt;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.layout.SpacerKt;
import androidx.compose.material3.ButtonKt;
import androidx.compose.material3.ColorScheme;
import androidx.compose.material3.ColorSchemeKt;
import androidx.compose.material3.Typography;
import androidx.compose.material3.TypographyKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.ProvidableCompositionLocal;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.res.StringResources_androidKt;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.font.FontWeight;


import com.zenveria.app.R;
import com.zenveria.app.update.UpdateActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.text.StringsKt;

/**
 * Each instance pairs one UpdateState with one UpdateActivity; the Composer and the changed flags
 * arrive as invoke's two arguments.
 */
public final class UpdateDialogContent implements Function2 {
    public final UpdateState state;
    public final UpdateActivity activity;
    /**
     * Selects the branch in invoke: 0 for the dialog body, 1 for showDialogCard and anything else
     * for showStatus.
     */
    public final byte lambdaId;

    /**
     * Builds the dialog-body variant, with lambdaId 0.
     */
    public UpdateDialogContent(UpdateState updateState, UpdateActivity updateActivity) {
        this.lambdaId = 0;
        this.state = updateState;
        this.activity = updateActivity;
    }

    /**
     * Lets callers choose the branch; the int argument is not stored.
     */
    public UpdateDialogContent(UpdateActivity updateActivity, UpdateState updateState, int unused, byte lambdaId) {
        this.lambdaId = lambdaId;
        this.activity = updateActivity;
        this.state = updateState;
    }

    /**
     * Every branch returns the Unit held in z07.a.
     */
    @Override
    public final Object invoke(Object object, Object object2) {
        byte lambdaId = this.lambdaId;
        UpdateActivity updateActivity = this.activity;
        Unit unit = z07.a;
        UpdateState updateState = this.state;
        switch (lambdaId) {
            case 0: {
                Composer composer = (Composer) object;
                int changed = (Integer) object2;
                int flags = UpdateActivity.FLAGS;
                // When the low bits of changed equal 2 the inputs are unchanged, so shouldExecute
                // may return false and the body is skipped through skipToGroupEnd below.
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    Modifier modifier = Modifier.Companion;
                    Modifier padded = Paddings.paddingAll(modifier, 24.0F);
                    // Column layout node.
                    MeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), Alignment.Companion.getStart(), composer, 0);
                    // The column node is opened with startReusableNode, created on first insertion
                    // or reused on recomposition, and is then given its measure policy,
                    // composition locals, key hash and modifier; the second endNode at the end
                    // closes it.
                    int keyHash = Long.hashCode(composer.getCompositeKeyHashCode());
                    CompositionLocalMap localMap = composer.getCurrentCompositionLocalMap();
                    Modifier columnModifier = xd3.J(composer, padded);
                    composer.startReusableNode();
                    boolean inserting = composer.getInserting();
                    Function0 nodeFactory = ComposeUiNode.Companion.getConstructor();
                    if (inserting) {
                        composer.createNode(nodeFactory);
                    } else {
                        composer.useNode();
                    }
                    Function2 setPolicy = ComposeUiNode.Companion.getSetMeasurePolicy();
                    nx2.b0(setPolicy, composer, columnPolicy);
                    Function2 setLocalMap = ComposeUiNode.Companion.getSetResolvedCompositionLocals();
                    nx2.b0(setLocalMap, composer, localMap);
                    Integer keyHashValue = keyHash;
                    Function2 setKeyHash = ComposeUiNode.Companion.getSetCompositeKeyHash();
                    nx2.b0(setKeyHash, composer, keyHashValue);
                    nx2.a0(composer);
                    Function2 setModifier = ComposeUiNode.Companion.getSetModifier();
                    nx2.b0(setModifier, composer, columnModifier);
                    // The ready title is used only for UpdateStateReady, and every other state
                    // shows the general title; both are formatted with the version name.
                    int titleRes = updateState instanceof UpdateStateReady ? R.string.update_ready_title : R.string.update_title;
                    UpdateInfo titleInfo = updateActivity.update;
                    // The activity's update info must be set; when it is null, xd3.U is called
                    // with the field name and the method throws, here and at each later read.
                    if (titleInfo == null) {
                        xd3.U("update");
                        throw null;
                    }
                    String title = StringResources_androidKt.stringResource(titleRes, new Object[]{titleInfo.getVersionName()}, composer, 0);
                    ProvidableCompositionLocal localTypography = TypographyKt.getLocalTypography();
                    TextStyle titleStyle = ((Typography) composer.consume(localTypography)).getHeadlineSmall();
                    in6.b(title, null, 0L, null, 0L, null, FontWeight.Companion.getBold(), null, 0L, null, null, 0L, 0, false, 0, 0, null, titleStyle, composer, 1572864, 0, 131006);
                    SpacerKt.Spacer(Sizes.height(modifier, 4.0F), composer, 0);
                    // The installed version shown is the literal 1.2.2 passed as the format
                    // argument, not a value read from the update info.
                    String current = StringResources_androidKt.stringResource(R.string.update_current, new Object[]{"1.2.2"}, composer, 0);
                    TextStyle currentStyle = ((Typography) composer.consume(localTypography)).getBodyMedium();
                    ProvidableCompositionLocal localColors = ColorSchemeKt.getLocalColorScheme();
                    // Secondary text takes its color from the current color scheme through
                    // ColorUtils.onSurfaceVariant.
                    in6.b(current, null, ColorUtils.onSurfaceVariant((ColorScheme) composer.consume(localColors)), null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, currentStyle, composer, 0, 0, 131066);
                    UpdateInfo forceInfo = updateActivity.update;
                    if (forceInfo == null) {
                        xd3.U("update");
                        throw null;
                    }
                    // Distinct replace-group keys for the two branches let the composer keep the
                    // warning's slots apart from the empty branch when forced changes between
                    // compositions.
                    if (forceInfo.forced) {
                        composer.startReplaceGroup(1615749900);
                        SpacerKt.Spacer(Sizes.height(modifier, 12.0F), composer, 0);
                        String forceMessage = StringResources_androidKt.stringResource(R.string.update_force_message, composer, 0);
                        TextStyle forceStyle = ((Typography) composer.consume(localTypography)).getBodyMedium();
                        in6.b(forceMessage, null, ColorSchemeNames.error((ColorScheme) composer.consume(localColors)), null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, forceStyle, composer, 0, 0, 131066);
                        composer.endReplaceGroup();
                    } else {
                        composer.startReplaceGroup(1616093938);
                        composer.endReplaceGroup();
                    }
                    SpacerKt.Spacer(Sizes.height(modifier, 16.0F), composer, 0);
                    // The group wraps the notes choice because the fallback string resource is
                    // read only when the notes are blank.
                    composer.startReplaceGroup(1714704004);
                    UpdateInfo notesInfo = updateActivity.update;
                    if (notesInfo == null) {
                        xd3.U("update");
                        throw null;
                    }
                    String notes = notesInfo.notes;
                    // Notes that are empty or only whitespace are replaced by the update_no_notes
                    // string.
                    String notesText = StringsKt.isBlank(notes) ? StringResources_androidKt.stringResource(R.string.update_no_notes, composer, 0) : notes;
                    composer.endReplaceGroup();
                    TextStyle notesStyle = ((Typography) composer.consume(localTypography)).getBodyLarge();
                    // Long notes scroll vertically with a remembered scroll state, inside the
                    // height bound Sizes.heightIn builds from 0 and 280.
                    in6.b(notesText, ScrollKt.verticalScroll(Sizes.heightIn(modifier, 0.0F, 280.0F, 1), ScrollKt.rememberScrollState(0, composer, 0, 1), true, null, false), 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, notesStyle, composer, 0, 0, 131068);
                    // The activity's status section sits between the notes and the buttons and is
                    // drawn for the same state.
                    updateActivity.showStatus(updateState, composer, 0);
                    SpacerKt.Spacer(Sizes.height(modifier, 20.0F), composer, 0);
                    // Row layout node holding the buttons.
                    Arrangement.Horizontal spacing = Spacings.spacedBy(8.0F, Alignment.Companion.getEnd());
                    Alignment.Vertical verticalAlignment = Alignment.Companion.getCenterVertically();
                    Modifier fillWidth = SizeKt.fillMaxWidth(modifier, 1.0F);
                    // The row node repeats the column's open-and-configure steps with the same
                    // node factory and setters, except that its key hash is set through
                    // MiscUtils.applyAndRelease.
                    MeasurePolicy rowPolicy = RowKt.rowMeasurePolicy(spacing, verticalAlignment, composer, 54);
                    int rowKeyHash = Long.hashCode(composer.getCompositeKeyHashCode());
                    CompositionLocalMap rowLocalMap = composer.getCurrentCompositionLocalMap();
                    Modifier rowModifier = xd3.J(composer, fillWidth);
                    composer.startReusableNode();
                    if (composer.getInserting()) {
                        composer.createNode(nodeFactory);
                    } else {
                        composer.useNode();
                    }
                    nx2.b0(setPolicy, composer, rowPolicy);
                    nx2.b0(setLocalMap, composer, rowLocalMap);
                    MiscUtils.applyAndRelease(rowKeyHash, composer, setKeyHash, composer);
                    nx2.b0(setModifier, composer, rowModifier);
                    UpdateInfo laterInfo = updateActivity.update;
                    if (laterInfo == null) {
                        xd3.U("update");
                        throw null;
                    }
                    boolean forced = laterInfo.forced;
                    Object empty = Composer.Companion.getEmpty();
                    // A forced update shows no later button, so only confirm is offered.
                    if (!forced) {
                        composer.startReplaceGroup(-273098383);
                        boolean activityChanged = composer.changedInstance(updateActivity);
                        Object later = composer.rememberedValue();
                        // The later callback is remembered and rebuilt only when the activity
                        // instance differs from the last composition or nothing is stored yet;
                        // ActionTask receives the name and signature of later().
                        if (activityChanged || later == empty) {
                            ActionTask laterAction = new ActionTask(0, updateActivity, UpdateActivity.class, "later", "later()V", 0, (byte) 15);
                            composer.updateRememberedValue(laterAction);
                            later = laterAction;
                        }
                        ButtonKt.OutlinedButton((Function0) later, null, false, null, null, null, null, null, null, UpdateActivityComposables.laterLabel, composer, 805306368, 510);
                        composer.endReplaceGroup();
                    } else {
                        composer.startReplaceGroup(-272970570);
                        composer.endReplaceGroup();
                    }
                    // Confirm uses the same remember pattern in its own slot; it is present in
                    // both branches, so it needs no replace group.
                    boolean activityChanged = composer.changedInstance(updateActivity);
                    Object confirm = composer.rememberedValue();
                    if (activityChanged || confirm == empty) {
                        ActionTask confirmAction = new ActionTask(0, updateActivity, UpdateActivity.class, "confirm", "confirm()V", 0, (byte) 16);
                        composer.updateRememberedValue(confirmAction);
                        confirm = confirmAction;
                    }
                    Function0 confirmFunction = (Function0) confirm;
                    // Confirm is disabled only while the state is UpdateStateNone, and its label
                    // comes from confirmLabel for the current state.
                    boolean enabled = !(updateState instanceof UpdateStateNone);
                    UpdateInfo confirmInfo = updateActivity.update;
                    if (confirmInfo == null) {
                        xd3.U("update");
                        throw null;
                    }
                    // With no later button beside it, a forced update's confirm button fills the
                    // row width.
                    Modifier confirmModifier = confirmInfo.forced ? SizeKt.fillMaxWidth(modifier, 1.0F) : modifier;
                    ButtonKt.TextButton(confirmFunction, confirmModifier, enabled, null, null, null, null, null, null,
                            (Function3) UpdateActivityComposables.confirmLabel(updateState), composer, 805306368, 504);
                    // Closes the row node, then the column node, in reverse order of opening.
                    composer.endNode();
                    composer.endNode();
                } else {
                    // A skipped composition keeps its previous output.
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            // Re-enters showDialogCard with the held state, passing changed flags from
            // updateChangedFlags(1) and ignoring the second argument.
            case 1: {
                Composer composer = (Composer) object;
                int flags = UpdateActivity.FLAGS;
                updateActivity.showDialogCard(updateState, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                return unit;
            }
            // Same pattern for showStatus, used for any lambdaId other than 0 and 1.
            default: {
                Composer composer = (Composer) object;
                int flags = UpdateActivity.FLAGS;
                updateActivity.showStatus(updateState, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                return unit;
            }
        }
    }
}
