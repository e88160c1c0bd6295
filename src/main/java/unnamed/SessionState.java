package unnamed;

import android.app.Application;

import com.zenveria.app.html.bookmark.BookmarkPageReader;

import dagger.internal.Provider;

/**
 * The browser window's factory of the bookmarks page writer (BookmarkPageFactory), a new one on
 * each get(). The presenter gets this factory itself, and the window's bookmarks page handler
 * one made through it (SessionStateFactory).
 */
public final class SessionState implements Provider {
    public final Provider application;
    public final Provider database;
    public final Provider icons;
    public final Provider dispatchers;
    public final Provider reader;
    public final Provider theme;
    public final Provider pages;
    public final Provider files;

    public SessionState(Provider application, Provider database, Provider icons, Provider dispatchers,
            Provider reader, Provider theme, Provider pages, Provider files) {
        this.application = application;
        this.database = database;
        this.icons = icons;
        this.dispatchers = dispatchers;
        this.reader = reader;
        this.theme = theme;
        this.pages = pages;
        this.files = files;
    }

    @Override
    public final Object get() {
        return new BookmarkPageFactory((Application) this.application.get(), (BookmarkDatabase) this.database.get(),
                (LetterIconFactory) this.icons.get(), (AppDispatchers) this.dispatchers.get(),
                (BookmarkPageReader) this.reader.get(), (ThemeRepository) this.theme.get(),
                (FileSource) this.pages.get(), (FileSource) this.files.get());
    }
}
