package unnamed;

import androidx.compose.runtime.Composer;

import com.zenveria.app.transfer.TransferActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

/** The content of the transfer page's address card (kind 12): TransferContent.header. */
public final class HeaderContent implements Function3 {
    public final String text;
    public final TransferActivity activity;
    public final byte kind;

    public HeaderContent(String text, TransferActivity activity, byte kind) {
        this.text = text;
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object scope, Object second, Object third) {
        Composer composer = (Composer) second;
        int flags = ((Number) third).intValue();
        // The column scope is not read, so only bit 0 and the skip bits count.
        if (composer.shouldExecute((flags & 17) != 16, flags & 1)) {
            TransferContent.header(this.activity, this.text, composer, 0);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
