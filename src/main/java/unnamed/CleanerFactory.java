package unnamed;

import dagger.internal.Provider;

/**
 * One of the app graph's switching providers over seven dependencies (AppComponent2 kinds 3 and 8,
 * the activity component's kind 9). Their products are not settled yet: get() fails on them as
 * Dagger's switch does on a kind it lacks.
 */
public final class CleanerFactory implements Provider {
    public final Provider first;
    public final Provider second;
    public final Provider third;
    public final Provider fourth;
    public final Provider fifth;
    public final Provider sixth;
    public final Provider seventh;
    public final byte kind;

    public CleanerFactory(Provider first, Provider second, Provider third, Provider fourth, Provider fifth, Provider sixth, Provider seventh, byte kind) {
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
        throw new AssertionError(this.kind);
    }
}
