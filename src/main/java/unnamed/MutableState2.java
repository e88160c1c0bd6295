/*
 * Holds either a double or a long in state records, the kind fixed by type. The no-argument
 * constructor sets type 0 and leaves stateRecord unset; the long constructor sets type 1 and
 * creates a LongStateRecord. Every method switches on type and casts stateRecord to
 * DoubleStateRecord for 0 and to LongStateRecord otherwise. Reads go through rx5.s, and writes
 * compare against the record from rx5.f before changing the record from rx5.n under the rx5.c
 * lock.
 */
package unnamed;

public abstract class MutableState2 extends d26 implements zx5, MutableStateValue, MutableValue {

    public final byte type;
    public f26 stateRecord;

    public MutableState2(long initialValue) {
        type = 1;

        lx5 currentSnapshot = rx5.h();
        // The first record is tagged with currentSnapshot.g(). When that snapshot is not a vt2, a
        // second record tagged 1 with the same value is chained through b.
        f26 y = new LongStateRecord(currentSnapshot.g(), initialValue);

        if (!(currentSnapshot instanceof vt2)) {
            y.b = new LongStateRecord(1L, initialValue);
        }

        stateRecord = y;
    }

    public MutableState2() {
        // stateRecord stays null until n assigns a record.
        type = 0;
    }

    @Override
    public final f26 a() {
        switch (type) {
            case 0:
                return (DoubleStateRecord) stateRecord;
            default:
                return (LongStateRecord) stateRecord;
        }
    }

    @Override
    public final f26 c(f26 previous, f26 current, f26 applied) {
        switch (type) {
            case 0:
                // Returns current when its value equals applied's and null otherwise. The long
                // branch is the same test written the other way round.
                return ((DoubleStateRecord) current).c == ((DoubleStateRecord) applied).c ? current : null;
            default:
                return ((LongStateRecord) current).c != ((LongStateRecord) applied).c ? null : current;
        }
    }

    @Override
    public final cy5 f() {
        switch (type) {
            case 0:
                // Both types return cy4.m0.
                return cy4.m0;
            default:
                return cy4.m0;
        }
    }

    @Override
    public final Object getValue() {
        switch (type) {
            case 0:
                DoubleStateRecord double1 = (DoubleStateRecord) stateRecord;
                return ((DoubleStateRecord) rx5.s(double1, this)).c;
            default:
                return getLongValue();
        }
    }

    @Override
    public final void n(f26 value) {
        switch (type) {
            case 0:
                stateRecord = (DoubleStateRecord) value;
                return;
            default:
                stateRecord = (LongStateRecord) value;
                return;
        }
    }

    public long getLongValue() {
        LongStateRecord y = (LongStateRecord) stateRecord;
        return ((LongStateRecord) rx5.s(y, this)).c;
    }

    public void setLongValue(long value) {
        LongStateRecord y = (LongStateRecord) rx5.f((LongStateRecord) stateRecord);
        // Writing the value already held returns early, so no record is fetched through rx5.n and
        // rx5.l is not called.
        if (y.c == value) {
            return;
        }

        LongStateRecord y2 = (LongStateRecord) stateRecord;
        lx5 currentSnapshot;
        // The record is fetched and written while holding rx5.c. rx5.l then runs after the lock is
        // released, using the snapshot read inside it.
        synchronized (rx5.c) {
            currentSnapshot = rx5.h();
            LongStateRecord y3 = (LongStateRecord) rx5.n(y2, this, currentSnapshot, y);

            y3.c = value;
        }
        rx5.l(currentSnapshot, this);
    }

    @Override
    public final void setValue(Object value) {
        switch (type) {
            case 0:
                double double1 = ((Number) value).doubleValue();
                DoubleStateRecord sx = (DoubleStateRecord) stateRecord;
                DoubleStateRecord sx2 = (DoubleStateRecord) rx5.f(sx);

                // Uses ==, so a NaN write never matches and always goes on to write, while 0.0 and
                // -0.0 count as equal and the second write is skipped.
                if (sx2.c == double1) {
                    return;
                }

                sx = (DoubleStateRecord) stateRecord;
                lx5 currentSnapshot;
                synchronized (rx5.c) {
                    currentSnapshot = rx5.h();
                    DoubleStateRecord sx3 = (DoubleStateRecord) rx5.n(sx, this, currentSnapshot, sx2);
                    sx3.c = double1;
                }
                rx5.l(currentSnapshot, this);
                return;
            default:
                // Any Number is accepted and narrowed with longValue, so 2.7 stores 2.
                setLongValue(((Number) value).longValue());
                return;
        }
    }

    @Override
    public final String toString() {
        switch (type) {
            case 0:
                DoubleStateRecord sx = (DoubleStateRecord) stateRecord;
                sx = (DoubleStateRecord) rx5.f(sx);
                // Reads through rx5.f rather than rx5.s, unlike getValue.
                return "MutableDoubleState(value=" + sx.c + ")@" + hashCode();
            default:
                LongStateRecord y = (LongStateRecord) stateRecord;
                y = (LongStateRecord) rx5.f(y);
                return "MutableLongState(value=" + y.c + ")@" + hashCode();
        }
    }
}
