package unnamed;

import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineScope;

/**
 * The browser window's switching provider for the bindings of its module (BrowserModule): kind
 * picks the module method, which gets the two providers' products or, where the module decides
 * whether to make one, the provider itself.
 */
public final class ActivityModuleFactory implements Provider {
    public final BrowserModule module;
    public final Provider first;
    public final Provider second;
    public final byte kind;

    public ActivityModuleFactory(BrowserModule module, Provider first, Provider second, byte kind) {
        this.module = module;
        this.first = first;
        this.second = second;
        this.kind = kind;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 18:
                return this.module.themeState((ThemeRepository) this.first.get(), (CoroutineScope) this.second.get());
            case 19:
                return this.module.historyRecorder((Boolean) this.first.get(), this.second);
            case 20:
                return this.module.shortcuts(this.first, this.second);
            case 21:
                return this.module.incognitoNotifier((Boolean) this.first.get(), this.second);
            default:
                throw new AssertionError(this.kind);
        }
    }
}
