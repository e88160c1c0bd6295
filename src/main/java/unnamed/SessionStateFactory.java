package unnamed;

import com.zenveria.app.html.HtmlPageFactory;

import dagger.internal.Provider;

/** The browser window's provider of the bookmarks page handler, over the page writer's factory (SessionState). */
public final class SessionStateFactory implements Provider {
    public final Provider pageFactory;

    public SessionStateFactory(Provider pageFactory) {
        this.pageFactory = pageFactory;
    }

    @Override
    public final Object get() {
        return new BookmarksPageHandler((HtmlPageFactory) this.pageFactory.get());
    }
}
