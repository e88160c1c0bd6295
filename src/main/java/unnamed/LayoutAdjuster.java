package unnamed;

public final class LayoutAdjuster extends yd7 {
    // Centers the first child inside this widget.
    @Override
    public final void b(ar3 system, boolean optimize) {
        super.b(system, optimize);
        // Nothing happens unless u0 is positive. Only t0[0] is re-constrained; other children keep
        // what super.b set.
        if (this.u0 > 0) {
            nc1 child = this.t0[0];
            child.B();
            child.f0 = 0.5f;
            child.e0 = 0.5f;
            child.e(2, this, 2, 0);
            child.e(4, this, 4, 0);
            child.e(3, this, 3, 0);
            child.e(5, this, 5, 0);
        }
    }
}
