package unnamed;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.EmptyList;

/**
 * The user-script menu of the page in a tab: the page (url, tabId) it belongs to, when its load
 * started, and for each script that ran there its menu commands (pendingActions, MenuEntry).
 */
public final class MenuState {
    public final String url;
    public final String tabId;
    public final long startedAt;
    public final List pendingActions;

    public MenuState(String url, String tabId, long startedAt, List pendingActions) {
        this.url = url;
        this.tabId = tabId;
        this.startedAt = startedAt;
        this.pendingActions = pendingActions;
    }

    /** A fresh menu: bit 3 of defaults (always set by the callers) leaves it without entries. */
    public MenuState(String url, String tabId, long startedAt, int defaults) {
        this(url, tabId, startedAt, (List) EmptyList.INSTANCE);
    }

    public static MenuState copyWithActions(MenuState menu, List actions) {
        return new MenuState(menu.url, menu.tabId, menu.startedAt, new ArrayList(actions));
    }
}
