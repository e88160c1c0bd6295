/*
 * Composable slot bodies for the transfer page, chosen by a byte kind at construction. Kind 0
 * wraps a remembered kind-1 slot in MaterialTheme, kind 1 draws the activity's scaffold, and kind
 * 2 fills its top bar. Kind 3 is made only by the int constructor and restarts drawScaffold with
 * the flags it saved. Each composing kind skips its body when the composer reports nothing to
 * redo.
 */
package unnamed;

import androidx.compose.material3.MaterialThemeKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import com.zenveria.app.R;
import com.zenveria.app.transfer.TransferActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * The transfer page's composable slots: kind 0 the whole page (the scaffold in the material
 * theme), 1 the scaffold itself, 2 the top bar; the int constructor makes the restart lambda of
 * drawScaffold.
 */
public final class ScaffoldSlot implements Function2 {
    public final TransferActivity activity;
    public final byte kind;
    public final int changed;

    public ScaffoldSlot(TransferActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
        this.changed = 0;
    }

    /**
     * Java's overload choice sets the kind: new ScaffoldSlot(a, (byte) 1) is a kind-1 slot, while
     * new ScaffoldSlot(a, 1) would pick this constructor and become a restart lambda.
     */
    public ScaffoldSlot(TransferActivity activity, int changed) {
        this.activity = activity;
        this.kind = 3;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        Composer composer = (Composer) first;
        int flags = ((Number) second).intValue();
        switch (this.kind) {
            case 0:
                // The body runs unless the low two flag bits read 2 and the composer allows
                // skipping.
                if (composer.shouldExecute((flags & 3) != 2, flags & 1)) {
                    // Mask 7: the theme's default colours, shapes and typography.
                    MaterialThemeKt.MaterialTheme(null, null, null, (Function2) ComposableLambdaKt.rememberComposableLambda(-1870223110, true, new ScaffoldSlot(this.activity, (byte) 1), composer, 54), composer, 3072, 7);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 1:
                if (composer.shouldExecute((flags & 3) != 2, flags & 1)) {
                    this.activity.drawScaffold(0, composer);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 2:
                if (composer.shouldExecute((flags & 3) != 2, flags & 1)) {
                    ScaffoldLayout.titleBar(this.activity.getString(R.string.transfer_title), composer, 0);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            default:
                // The saved flags get their low bit set through updateChangedFlags, so the
                // restarted drawScaffold redraws instead of skipping.
                this.activity.drawScaffold(RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), composer);
                return Unit.INSTANCE;
        }
    }
}
