package unnamed;

/**
 * The browser window's maker of its tabs (WebTabController): the tab's own values come from the
 * caller, the window's from the factory it wraps (MultiDepFactory 5: the tab pager, the chrome
 * client maker, the user agent, the tab ids, ...).
 */
public final class TabViewFactory {
    public final MultiDepFactory delegateFactory;

    public TabViewFactory(MultiDepFactory delegateFactory) {
        this.delegateFactory = delegateFactory;
    }
}
