package unnamed;

import android.app.Application;

import com.zenveria.app.html.homepage.HomePageReader;

import dagger.internal.Provider;

/**
 * One of the browser window's switching providers over seven providers: kind 5 builds the home
 * page writer, kind 9 the search engine catalog (its five suggestion providers are handed on as
 * providers, so only the chosen one is ever made).
 */
public final class AggregateFactory implements Provider {
    public final Provider first;
    public final Provider second;
    public final Provider third;
    public final Provider fourth;
    public final Provider fifth;
    public final Provider sixth;
    public final Provider seventh;
    public final byte kind;

    public AggregateFactory(Provider first, Provider second, Provider third, Provider fourth, Provider fifth,
            Provider sixth, Provider seventh, byte kind) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.sixth = sixth;
        this.seventh = seventh;
        this.kind = kind;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 5:
                return new HomePageFactory((Application) this.first.get(), (HomeConfigManager) this.second.get(),
                        (WallpaperStore) this.third.get(), (HomePageReader) this.fourth.get(),
                        (ThemeRepository) this.fifth.get(), (AppDispatchers) this.sixth.get(),
                        (FileSource) this.seventh.get());
            case 9:
                return new ItemCatalog((BrowserSettings) this.first.get(), this.second, this.third, this.fourth,
                        this.fifth, this.sixth, (HomeConfigManager) this.seventh.get());
            default:
                throw new AssertionError(this.kind);
        }
    }
}
