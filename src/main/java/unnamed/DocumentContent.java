/*
 * Compose calls invoke with the changed flags; it either skips the whole group or draws
 * DocumentScreen for the held activity and passes it no changed flags (0).
 */
package unnamed;

import androidx.compose.runtime.Composer;

import com.zenveria.app.viewer.DocumentViewerActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * The document viewer's window content, set by DocumentViewerActivity: the composable
 * DocumentScreen over the activity's states.
 */
public final class DocumentContent implements Function2<Composer, Integer, Unit> {
    public final DocumentViewerActivity activity;
    public final byte kind;

    public DocumentContent(DocumentViewerActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public Unit invoke(Composer composer, Integer changed) {
        // Low bits equal to 2 while the composer is skipping mean nothing this content reads has
        // changed, so the previous output is kept.
        if ((changed & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            DocumentScreenKt.DocumentScreen(activity, composer, 0);
        }
        return Unit.INSTANCE;
    }
}
