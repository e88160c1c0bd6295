/*
 * Acts as a Kotlin one-argument function that adds each Long it receives to the downloaded counter
 * of its ActiveTask and returns Unit.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class CounterAdder implements Function1 {
    /**
     * Selects the switch branch in invoke, though case 0 and the default branch do the same work.
     */
    public final byte kind;
    public final ActiveTask counterOwner;

    @Override
    public final Object invoke(Object time) {
        // Every kind adds the given Long to counterOwner.downloaded; a null argument fails on unboxing.
        switch (this.kind) {
            case 0:
                long longValue = ((Long) time).longValue();
                this.counterOwner.downloaded.addAndGet(longValue);
                return Unit.INSTANCE;
            default:
                long longValue2 = ((Long) time).longValue();
                this.counterOwner.downloaded.addAndGet(longValue2);
                return Unit.INSTANCE;
        }
    }

    /**
     * The byte is stored as kind, so any value other than 0 takes the default branch.
     */
    public CounterAdder(ActiveTask owner, byte b) {
        this.kind = b;
        this.counterOwner = owner;
    }
}
