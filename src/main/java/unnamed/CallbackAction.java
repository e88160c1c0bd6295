/*
 * Turns a stored kind tag into a fixed menu-action constant and hands it to a one-argument
 * callback, which lets one class serve as the zero-argument click handler for many menu items
 * across tab, history, bookmark and link menus.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class CallbackAction implements Function0 {
    public final Function1 callback;
    /**
     * Index into the table in invoke(); tags 0 to 28 have their own case, and any other value
     * falls to the default.
     */
    public final byte kind;

    @Override
    public final Object invoke() {
        // Each case passes one constant and then falls through to return Unit, so the callback's
        // own return value is dropped.
        switch (kind) {
            case 0:
                callback.invoke(TabCloseAction.CLOSE_CURRENT);
                break;
            case 1:
                callback.invoke(TabCloseAction.CLOSE_OTHERS);
                break;
            case 2:
                callback.invoke(TabCloseAction.CLOSE_ALL);
                break;
            case 3:
                callback.invoke(DeleteAction.DELETE_ALL);
                break;
            case 4:
                callback.invoke(DeleteAction.DELETE);
                break;
            case 5:
                // Kind 5 passes null rather than a constant, so the callback must accept a null
                // argument.
                callback.invoke(null);
                break;
            // Kinds 6 and 7 both pass Boolean.FALSE, so either tag gives the same call.
            case 6:
                callback.invoke(Boolean.FALSE);
                break;
            case 7:
                callback.invoke(Boolean.FALSE);
                break;
            case 8:
                callback.invoke(OpenInTabAction.NEW_TAB);
                break;
            case 9:
                callback.invoke(EntryAction.SHARE);
                break;
            case 10:
                callback.invoke(EntryAction.COPY_LINK);
                break;
            case 11:
                callback.invoke(EntryAction.REMOVE);
                break;
            case 12:
                callback.invoke(EntryAction.EDIT);
                break;
            case 13:
                callback.invoke(NamedEntryAction.RENAME);
                break;
            case 14:
                callback.invoke(NamedEntryAction.REMOVE);
                break;
            case 15:
                callback.invoke(LinkEntryAction.NEW_TAB);
                break;
            case 16:
                callback.invoke(LinkEntryAction.BACKGROUND_TAB);
                break;
            case 17:
                callback.invoke(OpenInTabAction.BACKGROUND_TAB);
                break;
            case 18:
                callback.invoke(LinkEntryAction.INCOGNITO_TAB);
                break;
            case 19:
                callback.invoke(LinkEntryAction.SHARE);
                break;
            case 20:
                callback.invoke(LinkEntryAction.COPY_LINK);
                break;
            case 21:
                callback.invoke(LinkEntryAction.REMOVE);
                break;
            case 22:
                callback.invoke(LinkAction.NEW_TAB);
                break;
            case 23:
                callback.invoke(LinkAction.BACKGROUND_TAB);
                break;
            case 24:
                callback.invoke(LinkAction.INCOGNITO_TAB);
                break;
            case 25:
                callback.invoke(LinkAction.OTHER_WINDOW);
                break;
            case 26:
                callback.invoke(LinkAction.SHARE);
                break;
            case 27:
                callback.invoke(OpenInTabAction.INCOGNITO_TAB);
                break;
            case 28:
                callback.invoke(LinkAction.COPY_LINK);
                break;
            // Every tag not matched above, including negative bytes, invokes the callback with
            // OpenInTabAction.SHARE.
            default:
                callback.invoke(OpenInTabAction.SHARE);
                break;
        }
        return Unit.INSTANCE;
    }

    /**
     * The callback is stored as given; invoke() calls it without a null check.
     */
    public CallbackAction(Function1 menuActionHandler, byte kind) {
        this.kind = kind;
        this.callback = menuActionHandler;
    }
}
