/*
 * The content slot of the transfer page's scaffold takes the scaffold's padding, records whether
 * that padding changed, and then either draws TransferContent or skips.
 */
package unnamed;

import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.runtime.Composer;

import com.zenveria.app.transfer.TransferActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

/**
 * The scaffold's content of the transfer page (kind 0): TransferContent inside the scaffold's
 * padding, with TransferFileAction as the click handler of each file.
 */
public final class ScaffoldSlot2 implements Function3 {
    public final TransferActivity activity;
    public final byte kind;

    public ScaffoldSlot2(TransferActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object first, Object second, Object third) {
        PaddingValues padding = (PaddingValues) first;
        Composer composer = (Composer) second;
        int flags = ((Number) third).intValue();
        int dirty = flags;
        // When bits 1–2 are clear, the caller gave no verdict on the padding, so the composer
        // compares it with the last one: 4 means changed, 2 means the same.
        if ((flags & 6) == 0) {
            dirty |= composer.changed(padding) ? 4 : 2;
        }
        // A changed padding always runs: 4 leaves bit 1 clear, so dirty & 19 can never equal 18.
        if (composer.shouldExecute((dirty & 19) != 18, dirty & 1)) {
            // Each file click builds a TransferFileAction whose kind is the action number narrowed
            // to a byte.
            TransferActivity activity = this.activity;
            TransferContent.show(activity, padding,
                    (file, action) -> new TransferFileAction(activity, file, (byte) (int) action), composer, 0);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
