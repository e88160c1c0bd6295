/*
 * Supplies one menu action, picked by kind when invoked. Some kinds post a fixed event object to
 * the view model and then call onDone directly. Others hand the view model, onDone and a
 * MenuDestination to MenuNavigation.open. Every case returns the same z07.a value, and any kind
 * outside 0 to 22 falls to the default case, which posts mj0.a.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class MenuActionSupplier implements Function0 {
    public final byte kind;
    public final AutomationViewModel viewModel;
    public final Function0 onDone;

    /**
     * kind is final, so an instance always runs the same one of its 24 branches each time it is
     * invoked.
     */
    public MenuActionSupplier(AutomationViewModel viewModel, Function0 onDone, byte kind) {
        this.kind = kind;
        this.viewModel = viewModel;
        this.onDone = onDone;
    }

    /**
     * Takes no arguments, and the result is the same value for every kind, so callers cannot tell
     * from it which action ran.
     */
    @Override // unnamed.Action
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // In event kinds, the event is sent first and onDone runs second; if onEvent
                // throws, onDone is skipped.
                this.viewModel.onEvent(sh0.a);
                this.onDone.invoke();
                return z07.a;
            case 1:
                // Navigation kinds pass onDone into MenuNavigation.open instead of calling it
                // here, so whether and when it runs depends on that method.
                MenuNavigation.open(this.viewModel, this.onDone, MenuDestination.HISTORY);
                return z07.a;
            case 2:
                MenuNavigation.open(this.viewModel, this.onDone, MenuDestination.BOOKMARKS);
                return z07.a;
            case 3:
                MenuNavigation.open(this.viewModel, this.onDone, MenuDestination.DOWNLOADS);
                return z07.a;
            case 4:
                this.viewModel.onEvent(oj0.a);
                this.onDone.invoke();
                return z07.a;
            case 5:
                MenuNavigation.open(this.viewModel, this.onDone, MenuDestination.AD_BLOCK_SETTINGS);
                return z07.a;
            case 6:
                this.viewModel.onEvent(eg0.a);
                this.onDone.invoke();
                return z07.a;
            case 7:
                this.viewModel.onEvent(di0.a);
                this.onDone.invoke();
                return z07.a;
            case 8:
                this.viewModel.onEvent(mh0.a);
                this.onDone.invoke();
                return z07.a;
            case 9:
                this.viewModel.onEvent(zh0.a);
                this.onDone.invoke();
                return z07.a;
            case 10:
                MenuNavigation.open(this.viewModel, this.onDone, MenuDestination.SHARE);
                return z07.a;
            case 11:
                MenuNavigation.open(this.viewModel, this.onDone, MenuDestination.FIND);
                return z07.a;
            case 12:
                MenuNavigation.open(this.viewModel, this.onDone, MenuDestination.COPY_LINK);
                return z07.a;
            case 13:
                MenuNavigation.open(this.viewModel, this.onDone, MenuDestination.ADD_TO_HOME);
                return z07.a;
            case 14:
                MenuNavigation.open(this.viewModel, this.onDone, MenuDestination.SETTINGS);
                return z07.a;
            case 15:
                this.viewModel.onEvent(lj0.a);
                this.onDone.invoke();
                return z07.a;
            case 16:
                this.viewModel.onEvent(fi0.a);
                this.onDone.invoke();
                return z07.a;
            case 17:
                MenuNavigation.open(this.viewModel, this.onDone, MenuDestination.NEW_TAB);
                return z07.a;
            case 18:
                MenuNavigation.open(this.viewModel, this.onDone, MenuDestination.NEW_INCOGNITO_TAB);
                return z07.a;
            case 19:
                this.viewModel.onEvent(uj0.a);
                this.onDone.invoke();
                return z07.a;
            case 20:
                this.viewModel.onEvent(hi0.a);
                this.onDone.invoke();
                return z07.a;
            case 21:
                this.viewModel.onEvent(li0.a);
                this.onDone.invoke();
                return z07.a;
            case 22:
                this.viewModel.onEvent(vi0.a);
                this.onDone.invoke();
                return z07.a;
            // Kinds 23 and above, and negative kinds, all land here.
            default:
                this.viewModel.onEvent(mj0.a);
                this.onDone.invoke();
                return z07.a;
        }
    }
}
