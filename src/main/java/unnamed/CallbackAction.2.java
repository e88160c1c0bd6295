package unnamed;

/**
 * Forwards one fixed menu choice to the handler, picked by kind, and always returns Unit.INSTANCE.
 */
public final class CallbackAction implements Invokable {
    public final MenuActionHandler callback;
    public final byte kind;

    @Override
    public final Object invoke() {
        // Each kind from 0 to 28 maps to one constant. Kinds 6 and 7 both pass Boolean.FALSE, so
        // those two are indistinguishable to the handler.
        switch (kind) {
            case 0:
                callback.apply(TabCloseAction.CLOSE_CURRENT);
                break;
            case 1:
                callback.apply(TabCloseAction.CLOSE_OTHERS);
                break;
            case 2:
                callback.apply(TabCloseAction.CLOSE_ALL);
                break;
            case 3:
                callback.apply(DeleteAction.DELETE_ALL);
                break;
            case 4:
                callback.apply(DeleteAction.DELETE);
                break;
            case 5:
                // The handler must accept null, because kind 5 passes no action object.
                callback.apply(null);
                break;
            case 6:
                callback.apply(Boolean.FALSE);
                break;
            case 7:
                callback.apply(Boolean.FALSE);
                break;
            case 8:
                callback.apply(OpenInTabAction.NEW_TAB);
                break;
            case 9:
                callback.apply(EntryAction.SHARE);
                break;
            case 10:
                callback.apply(EntryAction.COPY_LINK);
                break;
            case 11:
                callback.apply(EntryAction.REMOVE);
                break;
            case 12:
                callback.apply(EntryAction.EDIT);
                break;
            case 13:
                callback.apply(NamedEntryAction.RENAME);
                break;
            case 14:
                callback.apply(NamedEntryAction.REMOVE);
                break;
            case 15:
                callback.apply(LinkEntryAction.NEW_TAB);
                break;
            case 16:
                callback.apply(LinkEntryAction.BACKGROUND_TAB);
                break;
            case 17:
                callback.apply(OpenInTabAction.BACKGROUND_TAB);
                break;
            case 18:
                callback.apply(LinkEntryAction.INCOGNITO_TAB);
                break;
            case 19:
                callback.apply(LinkEntryAction.SHARE);
                break;
            case 20:
                callback.apply(LinkEntryAction.COPY_LINK);
                break;
            case 21:
                callback.apply(LinkEntryAction.REMOVE);
                break;
            case 22:
                callback.apply(LinkAction.NEW_TAB);
                break;
            case 23:
                callback.apply(LinkAction.BACKGROUND_TAB);
                break;
            case 24:
                callback.apply(LinkAction.INCOGNITO_TAB);
                break;
            case 25:
                callback.apply(LinkAction.OTHER_WINDOW);
                break;
            case 26:
                callback.apply(LinkAction.SHARE);
                break;
            case 27:
                callback.apply(OpenInTabAction.INCOGNITO_TAB);
                break;
            case 28:
                callback.apply(LinkAction.COPY_LINK);
                break;
            // Every kind outside 0 to 28 ends here, including negative byte values. A new kind
            // needs its own case or it silently shares this result.
            default:
                callback.apply(OpenInTabAction.SHARE);
                break;
        }
        return Unit.INSTANCE;
    }

    /**
     * The kind is stored unchecked.
     */
    public CallbackAction(MenuActionHandler menuActionHandler, byte kind) {
        this.kind = kind;
        this.callback = menuActionHandler;
    }
}
