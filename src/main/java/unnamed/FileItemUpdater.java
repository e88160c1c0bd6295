/*
 * Re-runs TransferActivity.drawFileItem when Compose restarts its scope: the constructor keeps the
 * item, click handler, trailing content and flag words of the first call, and invoke calls
 * drawFileItem again with them and the Composer it is given as first argument; the second argument
 * is read as a number and then ignored.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.zenveria.app.transfer.TransferActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/** Restart lambda of TransferActivity.drawFileItem. */
public final class FileItemUpdater implements Function2 {
    public final TransferActivity activity;
    public final TransferFile item;
    public final Function0 onClick;
    public final Function2 trailing;
    /**
     * The caller's change flags; invoke forces bit 1 on and runs them through updateChangedFlags
     * before the call.
     */
    public final int changed;
    /**
     * Passed to drawFileItem unchanged on every restart.
     */
    public final int mask;

    public FileItemUpdater(TransferActivity activity, TransferFile item, Function0 onClick, Function2 trailing, int changed, int mask) {
        this.activity = activity;
        this.item = item;
        this.onClick = onClick;
        this.trailing = trailing;
        this.changed = changed;
        this.mask = mask;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        ((Number) second).intValue();
        this.activity.drawFileItem(this.item, this.onClick, this.trailing, (Composer) first, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.mask);
        return Unit.INSTANCE;
    }
}
