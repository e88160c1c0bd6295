/*
 * Runs ReaderScreens.ReaderContent again with the reader state, view model and change flags it
 * captured, when Compose restarts that group; the composer arrives as the first argument.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Runs ReaderScreens.ReaderContent again with the arguments it had (its restart block; SheetContent
 * also shows the reader through it).
 */
public final class ReaderContentUpdate implements Function2 {
    public final ReaderState state;
    public final AutomationViewModel viewModel;
    public final int changed;

    public ReaderContentUpdate(ReaderState state, AutomationViewModel viewModel, int changed) {
        this.state = state;
        this.viewModel = viewModel;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        ((Number) second).intValue();
        // The second argument is unboxed but never used; the call gets the captured flags with the
        // lowest bit set, passed through updateChangedFlags.
        ReaderScreens.ReaderContent(this.state, this.viewModel, (Composer) first,
                RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
        return Unit.INSTANCE;
    }
}
