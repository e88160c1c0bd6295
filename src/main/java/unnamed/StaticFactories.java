package unnamed;

import dagger.internal.Provider;

/**
 * The app graph's factories without dependencies behind AppComponent2.callbackProvider (CALLBACKS)
 * and timerProvider (TIMERS), held once as Dagger holds such factories. Their products are not
 * settled yet: get() fails as Dagger's switch does on a kind it lacks.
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
        throw new AssertionError(this.kind);
    }
}
