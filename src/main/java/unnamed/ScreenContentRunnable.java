/*
 * Captures the arguments of a screenContent call so Compose can run it again: given a Composer and
 * a flags Integer, it calls ArrangementUtils.screenContent with the same scaffold state, layout,
 * chapter list state, view model and request runner.
 */
package unnamed;

import android.widget.FrameLayout;

public final class ScreenContentRunnable implements Function2 {

    public final ScaffoldState scaffoldState;
    public final FrameLayout layout;
    public final RequestRunner requestRunner;
    public final AutomationViewModel viewModel;
    public final short flags;
    public final ChapterListState chapterListState;

    public ScreenContentRunnable(ScaffoldState scaffoldState, FrameLayout layout, ChapterListState chapterListState, AutomationViewModel viewModel, RequestRunner intPortState, int flags) {
        this.scaffoldState = scaffoldState;
        this.layout = layout;
        this.chapterListState = chapterListState;
        this.viewModel = viewModel;
        this.requestRunner = intPortState;
        // Kept as a short, so only the low 16 bits of flags are retained.
        this.flags = (short) flags;
    }

    @Override
    public final Object n(Object o, Object o1) {
        Composer composer = (Composer) o;
        Integer num = (Integer) o1;
        num.getClass();
        // Bit 0 is forced on before updateChangedFlags, which makes the re-run a forced
        // recomposition; stored flags 6, for example, become 7.
        int flags = ChangedFlags.updateChangedFlags(this.flags | 1);
        ArrangementUtils.screenContent(this.scaffoldState, this.layout, this.chapterListState, this.viewModel, this.requestRunner, composer, flags);
        return Unit.a;
    }

}
