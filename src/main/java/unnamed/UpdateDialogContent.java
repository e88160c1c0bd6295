package unnamed;

import com.zenveria.app.R;
import com.zenveria.app.update.UpdateActivity;

/**
 * A single class serves several composable bodies. lambdaId selects the body: 0 builds the dialog
 * content, 1 shows the dialog card, and any other value shows the status.
 */
public final class UpdateDialogContent implements wq2 {
    public final UpdateState state;
    public final UpdateActivity activity;
    public final byte lambdaId;

    public UpdateDialogContent(UpdateState updateState, UpdateActivity updateActivity) {
        this.lambdaId = 0;
        this.state = updateState;
        this.activity = updateActivity;
    }

    /**
     * The int argument is not used.
     */
    public UpdateDialogContent(UpdateActivity updateActivity, UpdateState updateState, int unused, byte lambdaId) {
        this.lambdaId = lambdaId;
        this.activity = updateActivity;
        this.state = updateState;
    }

    @Override
    public final Object n(Object object, Object object2) {
        byte lambdaId = this.lambdaId;
        UpdateActivity updateActivity = this.activity;
        z07 unit = z07.a;
        UpdateState updateState = this.state;
        switch (lambdaId) {
            case 0: {
                yr2 composer = (yr2) object;
                int changed = (Integer) object2;
                int flags = UpdateActivity.FLAGS;
                // When the check fails, Q() is called and no layout is emitted.
                if (composer.N(changed & 1, (changed & 3) != 2)) {
                    h64 modifier = e64.X;
                    h64 padded = vt.Q(modifier, 24.0F);
                    // Column layout node.
                    b61 columnPolicy = z51.a(nb1.c, r42.o0, composer, 0);
                    // The row below repeats this whole sequence with the same nodeFactory and
                    // setters.
                    int keyHash = Long.hashCode(composer.T);
                    xr4 localMap = composer.l();
                    h64 columnModifier = xd3.J(composer, padded);
                    composer.Z();
                    boolean inserting = composer.S;
                    pv1 nodeFactory = tk3.S0;
                    if (inserting) {
                        composer.k(nodeFactory);
                    } else {
                        composer.i0();
                    }
                    u81 setPolicy = r42.G0;
                    nx2.b0(setPolicy, composer, columnPolicy);
                    u81 setLocalMap = r42.F0;
                    nx2.b0(setLocalMap, composer, localMap);
                    Integer keyHashValue = keyHash;
                    u81 setKeyHash = r42.H0;
                    nx2.b0(setKeyHash, composer, keyHashValue);
                    nx2.a0(composer);
                    u81 setModifier = r42.E0;
                    nx2.b0(setModifier, composer, columnModifier);
                    // The ready title is used only for UpdateStateReady, and both titles are
                    // formatted with the update's version.
                    int titleRes = updateState instanceof UpdateStateReady ? R.string.update_ready_title : R.string.update_title;
                    UpdateInfo titleInfo = updateActivity.update;
                    // update is read again before each use. When it is null this always ends in an
                    // exception, at the latest from throw null.
                    if (titleInfo == null) {
                        xd3.U("update");
                        throw null;
                    }
                    String title = x52.Q(titleRes, new Object[]{titleInfo.version}, composer);
                    k32 localTypography = mz6.a;
                    ho6 titleStyle = ((kz6) composer.j(localTypography)).f;
                    in6.b(title, null, 0L, 0L, qn2.d0, 0L, null, 0L, 0, false, 0, 0, titleStyle, composer, 1572864, 0, 131006);
                    z92.e(composer, qu5.e(modifier, 4.0F));
                    // The current version shown is the literal "1.2.2", not a value read at
                    // runtime.
                    String current = x52.Q(R.string.update_current, new Object[]{"1.2.2"}, composer);
                    ho6 currentStyle = ((kz6) composer.j(localTypography)).k;
                    k32 localColors = s51.a;
                    in6.b(current, null, ((p51) composer.j(localColors)).s, 0L, null, 0L, null, 0L, 0, false, 0, 0, currentStyle, composer, 0, 0, 131066);
                    UpdateInfo forceInfo = updateActivity.update;
                    if (forceInfo == null) {
                        xd3.U("update");
                        throw null;
                    }
                    if (forceInfo.forced) {
                        // Each branch pairs W with p(false) under its own key. Keep the pair
                        // balanced when changing either branch.
                        composer.W(1615749900);
                        z92.e(composer, qu5.e(modifier, 12.0F));
                        String forceMessage = x52.P(R.string.update_force_message, composer);
                        ho6 forceStyle = ((kz6) composer.j(localTypography)).k;
                        in6.b(forceMessage, null, ((p51) composer.j(localColors)).w, 0L, null, 0L, null, 0L, 0, false, 0, 0, forceStyle, composer, 0, 0, 131066);
                        composer.p(false);
                    } else {
                        composer.W(1616093938);
                        composer.p(false);
                    }
                    z92.e(composer, qu5.e(modifier, 16.0F));
                    composer.W(1714704004);
                    UpdateInfo notesInfo = updateActivity.update;
                    if (notesInfo == null) {
                        xd3.U("update");
                        throw null;
                    }
                    String notes = notesInfo.notes;
                    // When n46.J0(notes) is true, the update_no_notes string is shown instead.
                    String notesText = n46.J0(notes) ? x52.P(R.string.update_no_notes, composer) : notes;
                    composer.p(false);
                    ho6 notesStyle = ((kz6) composer.j(localTypography)).j;
                    in6.b(notesText, gy0.z(qu5.g(modifier, 0.0F, 280.0F, 1), gy0.t(composer), true), 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, notesStyle, composer, 0, 0, 131068);
                    updateActivity.showStatus(updateState, composer, 0);
                    z92.e(composer, qu5.e(modifier, 20.0F));
                    // Row layout node holding the buttons.
                    ws spacing = new ws(8.0F, new v12((byte) 6));
                    v40 verticalAlignment = r42.m0;
                    h64 fillWidth = qu5.d(modifier, 1.0F);
                    me5 rowPolicy = le5.a(spacing, verticalAlignment, composer, 54);
                    int rowKeyHash = Long.hashCode(composer.T);
                    xr4 rowLocalMap = composer.l();
                    h64 rowModifier = xd3.J(composer, fillWidth);
                    composer.Z();
                    if (composer.S) {
                        composer.k(nodeFactory);
                    } else {
                        composer.i0();
                    }
                    nx2.b0(setPolicy, composer, rowPolicy);
                    nx2.b0(setLocalMap, composer, rowLocalMap);
                    ae1.v(rowKeyHash, composer, setKeyHash, composer);
                    nx2.b0(setModifier, composer, rowModifier);
                    UpdateInfo laterInfo = updateActivity.update;
                    if (laterInfo == null) {
                        xd3.U("update");
                        throw null;
                    }
                    boolean forced = laterInfo.forced;
                    ac0 empty = q91.a;
                    // The later button is shown only for updates that are not forced. A forced
                    // update offers only confirm, which then gets qu5.d(modifier, 1.0F) instead of
                    // the plain modifier.
                    if (!forced) {
                        composer.W(-273098383);
                        boolean activityChanged = composer.h(updateActivity);
                        Object later = composer.K();
                        // A new ActionTask is created and stored only when the activity changed or
                        // the slot holds q91.a. Otherwise the stored one is reused.
                        if (activityChanged || later == empty) {
                            ActionTask laterAction = new ActionTask(0, updateActivity, UpdateActivity.class, "later", "later()V", 0, (byte) 15);
                            composer.f0(laterAction);
                            later = laterAction;
                        }
                        i5.n((gq2) (ir2) later, null, false, null, null, null, UpdateActivityComposables.laterLabel, composer, 805306368, 510);
                        composer.p(false);
                    } else {
                        composer.W(-272970570);
                        composer.p(false);
                    }
                    boolean activityChanged = composer.h(updateActivity);
                    Object confirm = composer.K();
                    if (activityChanged || confirm == empty) {
                        ActionTask confirmAction = new ActionTask(0, updateActivity, UpdateActivity.class, "confirm", "confirm()V", 0, (byte) 16);
                        composer.f0(confirmAction);
                        confirm = confirmAction;
                    }
                    ir2 confirmFunction = (ir2) confirm;
                    // The confirm button is disabled while the state is UpdateStateNone.
                    boolean enabled = !(updateState instanceof UpdateStateNone);
                    UpdateInfo confirmInfo = updateActivity.update;
                    if (confirmInfo == null) {
                        xd3.U("update");
                        throw null;
                    }
                    h64 confirmModifier = confirmInfo.forced ? qu5.d(modifier, 1.0F) : modifier;
                    i5.b((gq2) confirmFunction, confirmModifier, enabled, null, null, null, null, null,
                            k90.G(-1771529316, new ContentBlock(updateState, updateActivity, (byte) 13), composer), composer, 805306368, 504);
                    // These two calls pair with the row and column node branches above, innermost
                    // first.
                    composer.p(true);
                    composer.p(true);
                } else {
                    composer.Q();
                }
                return unit;
            }
            case 1: {
                yr2 composer = (yr2) object;
                int flags = UpdateActivity.FLAGS;
                // Cases 1 and default ignore object2 and pass x52.X(1) as the last argument, where
                // case 0 passes 0.
                updateActivity.showDialogCard(updateState, composer, x52.X(1));
                return unit;
            }
            default: {
                yr2 composer = (yr2) object;
                int flags = UpdateActivity.FLAGS;
                updateActivity.showStatus(updateState, composer, x52.X(1));
                return unit;
            }
        }
    }
}
