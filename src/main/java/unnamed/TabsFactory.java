package unnamed;

/**
 * Opens the browser window's tabs (TabController.tabScope): each tab gets its id, what it shows
 * first, its type and its priority here, and everything else from the window's graph
 * (TabsModuleFactory).
 */
public final class TabsFactory {
    public final TabsModuleFactory factory;

    public TabsFactory(TabsModuleFactory factory) {
        this.factory = factory;
    }

    public final WebTabController create(int tabId, UrlHandler source, TabType type, TabPriority priority) {
        return this.factory.get(tabId, source, type, priority);
    }
}
