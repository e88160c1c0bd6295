/*
 * Builds a new TabController on each get(): the thirteen providers are asked in order, each value
 * cast to the constructor parameter in its place, and a fresh ClosedTabs goes in third place, so
 * no two TabControllers share a closed-tabs stack.
 */
package unnamed;

import android.app.ActivityManager;

import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineScope;

/**
 * The browser window's provider of its tab list (TabController): each of the thirteen providers
 * gives the parameter in its place; the closed-tabs stack needs nothing and is made here.
 */
public final class BrowserUiFactory implements Provider {
    /**
     * Providers in constructor order, skipping the third parameter: p2 gives the second argument
     * and p3 the fourth, because ClosedTabs takes the third.
     */
    public final Provider p1;
    public final Provider p2;
    public final Provider p3;
    public final Provider p4;
    public final Provider p5;
    public final Provider p6;
    public final Provider p7;
    public final Provider p8;
    public final Provider p9;
    public final Provider p10;
    public final Provider p11;
    public final Provider p12;
    public final Provider p13;

    public BrowserUiFactory(Provider p1, Provider p2, Provider p3, Provider p4, Provider p5, Provider p6, Provider p7,
            Provider p8, Provider p9, Provider p10, Provider p11, Provider p12, Provider p13) {
        this.p1 = p1;
        this.p2 = p2;
        this.p3 = p3;
        this.p4 = p4;
        this.p5 = p5;
        this.p6 = p6;
        this.p7 = p7;
        this.p8 = p8;
        this.p9 = p9;
        this.p10 = p10;
        this.p11 = p11;
        this.p12 = p12;
        this.p13 = p13;
    }

    @Override
    public final Object get() {
        // Arguments are evaluated left to right, so ClosedTabs is made after p2.get() and before
        // p3.get(); a wrong type throws ClassCastException here, while a null, such as an absent
        // LaunchRequest from p6, passes its cast unchanged.
        return new TabController(
                (ResourceHandle) this.p1.get(),
                (TabSessionStore) this.p2.get(),
                new ClosedTabs(),
                (TabGroupRepository) this.p3.get(),
                (BrowserSettings) this.p4.get(),
                (UserAgentProvider) this.p5.get(),
                (LaunchRequest) this.p6.get(),
                (ProviderWrapper) this.p7.get(),
                (AppDispatchers) this.p8.get(),
                (ItemCatalog) this.p9.get(),
                (IdClaimer) this.p10.get(),
                (ActivityManager) this.p11.get(),
                (ProxyManager) this.p12.get(),
                (CoroutineScope) this.p13.get());
    }
}
