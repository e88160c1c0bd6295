/*
 * This is the scan page's composition entry. Kind 1 draws scanPage, skipping when the composer has
 * nothing to redo. Any other kind restarts drawScanContent with the flags it saved.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.zenveria.app.scan.QrScanActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * The scan page's content (kind 1, given to setContent): scanPage; the int constructor makes
 * drawScanContent's restart lambda.
 */
public final class ScanContent implements Function2 {
    public final QrScanActivity activity;
    public final byte kind;
    public final int changed;

    public ScanContent(QrScanActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
        this.changed = 0;
    }

    /**
     * Java picks this overload over the byte one only for an int argument, and it always yields
     * kind 0, which is the restart branch below.
     */
    public ScanContent(QrScanActivity activity, int changed) {
        this.activity = activity;
        this.kind = 0;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        Composer composer = (Composer) first;
        int flags = ((Number) second).intValue();
        if (this.kind == 1) {
            if (composer.shouldExecute((flags & 3) != 2, flags & 1)) {
                ScanPageKt.scanPage(this.activity, composer, 0);
            } else {
                composer.skipToGroupEnd();
            }
        } else {
            // The saved flags get their low bit set via updateChangedFlags, so the restarted call
            // redraws rather than skips.
            this.activity.drawScanContent(RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), composer);
        }
        return Unit.INSTANCE;
    }
}
