/*
 * Restart block of ReaderScreens.ChapterListSheet: when its recompose scope is invalidated, the
 * runtime calls invoke with a Composer, and the sheet runs again with the state, view model and
 * changed flags captured at its first call.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Runs ReaderScreens.ChapterListSheet again with the arguments it had (its restart block).
 */
public final class ChapterListRecompose implements Function2 {
    public final ChapterListState state;
    public final AutomationViewModel viewModel;
    public final int changed;

    public ChapterListRecompose(ChapterListState state, AutomationViewModel viewModel, int changed) {
        this.state = state;
        this.viewModel = viewModel;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        ((Number) second).intValue();
        // Bit 1 forces the sheet to run instead of skipping.
        ReaderScreens.ChapterListSheet(RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.state, this.viewModel,
                (Composer) first);
        return Unit.INSTANCE;
    }
}
