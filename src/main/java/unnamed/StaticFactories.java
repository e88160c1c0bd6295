package unnamed;

import dagger.internal.Provider;

/**
 * The app graph's factories without dependencies behind AppComponent2.callbackProvider (CALLBACKS:
 * the per-host certificate decisions, HostPolicies) and timerProvider (TIMERS: the session's
 * https-upgrade exceptions, HttpsUpgrader), held once as Dagger holds such factories.
 */
public final class StaticFactories implements Provider {
    public static final StaticFactories CALLBACKS = new StaticFactories((byte) 0);
    public static final StaticFactories TIMERS = new StaticFactories((byte) 1);

    public final byte kind;

    private StaticFactories(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0:
                return new HostPolicies();
            case 1:
                return new HttpsUpgrader();
            default:
                throw new AssertionError(this.kind);
        }
    }
}
