/*
 * Composes the top bar's title: the title resource is resolved with the activity's getString and
 * handed to ScaffoldLayout.titleBar.
 */
package unnamed;

import androidx.compose.runtime.Composer;

import com.zenveria.app.legal.LegalDocumentActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** The legal document screen's top bar (LegalDocumentContent's scaffold): the document's title. */
public final class LegalTopBarContent implements Function2 {
    public final int title;
    public final LegalDocumentActivity activity;

    public LegalTopBarContent(int title, LegalDocumentActivity activity) {
        this.title = title;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        Composer composer = (Composer) first;
        int flags = ((Number) second).intValue();
        // shouldExecute is told whether any argument may have changed (low two bits not 2) and the
        // force bit; when it answers no, the earlier output is kept by skipping to the group's
        // end.
        if (composer.shouldExecute((flags & 3) != 2, flags & 1)) {
            ScaffoldLayout.titleBar(this.activity.getString(this.title), composer, 0);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
