package unnamed;

import android.app.Application;

import dagger.internal.Provider;

/**
 * One of the app graph's switching providers (AppComponent2) over four dependencies: kind picks
 * the product. A kind the graph does not use is an error.
 */
public final class WideFactory implements Provider {
    public final Provider first;
    public final Provider second;
    public final Provider third;
    public final Provider fourth;
    public final byte kind;

    public WideFactory(Provider first, Provider second, Provider third, Provider fourth, byte kind) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.kind = kind;
    }

    /**
     * The module-provided kinds: the module holds no state, so only the providers are kept.
     */
    public WideFactory(ConfigHelper module, Provider first, Provider second, Provider third, Provider fourth, byte kind) {
        this(first, second, third, fourth, kind);
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 4:
                return new UpdateChecker2((Application) this.first.get(), (TransitionFlags) this.second.get(), (TelemetryClient) this.third.get(), (Logger2) this.fourth.get());
            case 5:
                return new LetterIconFactory((Application) this.first.get(), (Logger2) this.second.get(), (FileSource) this.fourth.get(), (AppDispatchers) this.third.get());
            case 6:
                // The filter lists' updater: the lists, the shared HTTP client, dispatchers and the log.
                return new TabStore((FilterListRepository) this.first.get(), (Releasable) this.second.get(), (AppDispatchers) this.third.get(), (Logger2) this.fourth.get());
            case 7:
                return new TelemetryClient((Application) this.first.get(), (TransitionFlags) this.second.get(), (Releasable) this.third.get(), (Logger2) this.fourth.get());
            case 8:
                return new SettingsSource((Application) this.first.get(), (ProxyManager) this.second.get(), (AppDispatchers) this.third.get(), (Logger2) this.fourth.get());
            case 9:
                return new HostPermissions((AllowListStore) this.first.get(), (ScopeWrapper) this.third.get(), (AppDispatchers) this.fourth.get());
            case 10:
                return new ScriptRepository((Application) this.first.get(), (AppDispatchers) this.second.get(), (ScopeWrapper) this.third.get(), (Logger2) this.fourth.get());
            default:
                throw new AssertionError(this.kind);
        }
    }
}
