/*
 * Reruns one of the transfer activity's text composables with the text it was first given. It
 * passes on the composer the runtime supplies, along with the stored changed bits with bit 0 set.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.zenveria.app.transfer.TransferActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** Restart lambdas of the transfer page's texts: kind 1 drawHeaderCard, kind 0 drawLabel. */
public final class HeaderCardUpdater implements Function2 {
    public final TransferActivity activity;
    public final String text;
    public final int changed;
    public final byte kind;

    public HeaderCardUpdater(TransferActivity activity, String text, int changed, byte kind) {
        this.activity = activity;
        this.text = text;
        this.changed = changed;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        Composer composer = (Composer) first;
        ((Number) second).intValue();
        // Bit 0 marks the call as forced, and updateChangedFlags turns the saved bits into ones
        // this new call can take.
        int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        // Any kind other than 1 falls through to drawLabel.
        if (this.kind == 1) {
            this.activity.drawHeaderCard(this.text, composer, flags);
        } else {
            this.activity.drawLabel(this.text, composer, flags);
        }
        return Unit.INSTANCE;
    }
}
