package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * A click of the reader (ReaderScreens): kind 16 is back while the reader shows (ChapterListSheet),
 * kind 17 its close button (ReaderContent); both leave reader mode through the presenter.
 */
public final class ClickAction implements Function0 {
    public final byte kind;
    public final AutomationViewModel viewModel;

    public ClickAction(AutomationViewModel viewModel, byte kind) {
        this.kind = kind;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            default: {
                this.viewModel.closeReader();
                return Unit.INSTANCE;
            }
        }
    }
}
