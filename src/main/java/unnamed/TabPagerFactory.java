package unnamed;

import android.widget.FrameLayout;

import dagger.internal.Provider;

/**
 * One of the browser window's switching providers over two providers; kind picks the product.
 * Kind 26 is the window's tab pager (WebViewPool): the first container of the window, which the
 * tabs' WebViews are put in, and the view helper that holds the window's activity.
 */
public final class TabPagerFactory implements Provider {
    public final Provider first;
    public final Provider second;
    public final byte kind;

    public TabPagerFactory(Provider first, Provider second, byte kind) {
        this.first = first;
        this.second = second;
        this.kind = kind;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 26:
                return new WebViewPool((FrameLayout) this.first.get(), (TabViewHelper) this.second.get());
            default:
                throw new AssertionError(this.kind);
        }
    }
}
