/*
 * Composable content lambda that, when the composer agrees to run, picks three colour values from
 * colors by the pressed and enabled flags and passes them, with shape, border, elevation and
 * ripple, to f11.a; otherwise it calls Q on the composer.
 */
package unnamed;

public final class ComposeContentLambda implements wq2 {
    public final nl5 colors;
    public final boolean pressed;
    public final boolean enabled;
    public final e81 shape;
    public final ho6 border;
    public final float elevation;
    public final tm4 ripple;

    public ComposeContentLambda(nl5 colors, boolean pressed, boolean enabled, e81 shape, ho6 border, float elevation, tm4 ripple) {
        this.colors = colors;
        this.pressed = pressed;
        this.enabled = enabled;
        this.shape = shape;
        this.border = border;
        this.elevation = elevation;
        this.ripple = ripple;
    }

    @Override
    public final Object n(Object obj, Object obj2) {
        yr2 composer = (yr2) obj;
        int intValue = ((Number) obj2).intValue();
        // N gets the low bit of the flags and whether the two low bits differ from 2; for example,
        // flags 2 give N(0, false) and flags 3 give N(1, true).
        if (composer.N(intValue & 1, (intValue & 3) != 2)) {
            nl5 colors = this.colors;
            boolean z = this.pressed;
            boolean z2 = this.enabled;
            // Each colour has three tiers: pressed false takes f, g, h; pressed true but enabled
            // false takes b, c, d; both true take k, l, m.
            long j = !z ? colors.f : !z2 ? colors.b : colors.k;
            long j2 = !z ? colors.g : !z2 ? colors.c : colors.l;
            long j3 = !z ? colors.h : !z2 ? colors.d : colors.m;
            f11.a(this.shape, this.border, j, j2, j3, this.elevation, this.ripple, composer, 0);
        } else {
            composer.Q();
        }
        return z07.a;
    }
}
