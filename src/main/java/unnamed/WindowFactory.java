package unnamed;

import androidx.fragment.app.FragmentActivity;

import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineScope;

/**
 * One of the browser window's factories over five providers and the tab's scope, which the caller
 * gives (WindowEnvironment hands it on); kind picks the product. Kind 21 is a tab's
 * WebChromeClient: the window's activity, its permission prompts, the settings, the site
 * permissions and the window's second container, where a page's full-screen view is shown.
 */
public final class WindowFactory {
    public final Provider activity;
    public final Provider second;
    public final Provider third;
    public final Provider fourth;
    public final Provider fifth;
    public final byte kind;

    public WindowFactory(Provider activity, Provider second, Provider third, Provider fourth, Provider fifth, byte kind) {
        this.activity = activity;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.kind = kind;
    }

    public final Object get(CoroutineScope scope) {
        switch (this.kind) {
            case 21:
                return new BrowserChromeClient((FragmentActivity) this.activity.get(), (LetterIconFactory) this.second.get(),
                        (BrowserSettings) this.third.get(), (SitePermissions) this.fourth.get(), scope,
                        (ViewContainer) this.fifth.get());
            default:
                throw new AssertionError(this.kind);
        }
    }
}
