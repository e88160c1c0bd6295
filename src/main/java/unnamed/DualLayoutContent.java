/*
 * Wraps three composables behind one two-argument callable, with the variant byte given at
 * construction picking which one invoke calls. Each branch passes the same seven captured objects,
 * the composer from the first argument and the stored changed flags with bit 0 set. The integer
 * second argument is unboxed but otherwise unused.
 */
package unnamed;

import android.widget.FrameLayout;

public final class DualLayoutContent implements BiCallable {

    public final byte variant;
    public final ScaffoldHost scaffold;
    public final FrameLayout container;
    public final CameraSession cameraSession;
    public final AutomationViewModel viewModel;
    public final CameraPreview cameraPreview;
    public final RequestRunner requestRunner;
    public final PageLoader2 pageLoader;
    /**
     * Fixed at construction; invoke ORs in 1 before each call, so a stored 6 is passed on as
     * updateChangedFlags(7).
     */
    public final int changed;

    public DualLayoutContent(ScaffoldHost scaffoldHost, FrameLayout frameLayout, CameraSession cameraSession, AutomationViewModel automationViewModel, CameraPreview cameraPreview, RequestRunner requestRunner, PageLoader2 pageLoader2, int i, byte b) {
        this.variant = b;
        this.scaffold = scaffoldHost;
        this.container = frameLayout;
        this.cameraSession = cameraSession;
        this.viewModel = automationViewModel;
        this.cameraPreview = cameraPreview;
        this.requestRunner = requestRunner;
        this.pageLoader = pageLoader2;
        this.changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        byte b = this.variant;
        UnitValue unit = UnitValue.INSTANCE;
        int i = this.changed;
        switch (b) {
            case 0:
                UiComposer composer = (UiComposer) obj;
                ((Integer) obj2).intValue();
                // Bit 0 is set on every call, so the callee never receives the flags exactly as
                // stored.
                int updateChangedFlags = StateHelpersKt.updateChangedFlags(i | 1);
                CrashInitializer.render(this.scaffold, this.container, this.cameraSession, this.viewModel, this.cameraPreview, this.requestRunner, this.pageLoader, composer, updateChangedFlags);
                return unit;
            case 1:
                UiComposer composer2 = (UiComposer) obj;
                ((Integer) obj2).intValue();
                int updateChangedFlags2 = StateHelpersKt.updateChangedFlags(i | 1);
                DualLayoutBuilder.build(this.scaffold, this.container, this.cameraSession, this.viewModel, this.cameraPreview, this.requestRunner, this.pageLoader, composer2, updateChangedFlags2);
                return unit;
            // Any variant other than 0 or 1 lands here.
            default:
                UiComposer composer3 = (UiComposer) obj;
                ((Integer) obj2).intValue();
                int updateChangedFlags3 = StateHelpersKt.updateChangedFlags(i | 1);
                Coroutines.collect(this.scaffold, this.container, this.cameraSession, this.viewModel, this.cameraPreview, this.requestRunner, this.pageLoader, composer3, updateChangedFlags3);
                return unit;
        }
    }
}
