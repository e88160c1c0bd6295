/*
 * n calls xo5.e with the stored action, the composer cast to yr2 and x52.X of the byte with bit 0
 * set; its second argument is ignored.
 */
package unnamed;

public final class ResultDispatcher implements wq2 {
    public final gq2 action;
    public final byte delegate;

    public ResultDispatcher(gq2 action, int i) {
        this.delegate = (byte) i;
        this.action = action;
    }

    @Override
    public final Object n(Object composer, Object changed) {
        int flags = x52.X(this.delegate | 1);
        xo5.e(this.action, (yr2) composer, flags);
        return z07.a;
    }
}
