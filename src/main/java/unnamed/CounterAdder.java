package unnamed;

public final class CounterAdder implements iq2 {
    public final byte kind;
    public final pw1 counterOwner;

    @Override
    public final Object b(Object time) {
        // Every kind adds the given Long to counterOwner.f; a null argument fails on unboxing.
        switch (this.kind) {
            case 0:
                long longValue = ((Long) time).longValue();
                this.counterOwner.f.addAndGet(longValue);
                return z07.a;
            default:
                long longValue2 = ((Long) time).longValue();
                this.counterOwner.f.addAndGet(longValue2);
                return z07.a;
        }
    }

    public CounterAdder(pw1 owner, byte b) {
        this.kind = b;
        this.counterOwner = owner;
    }
}
