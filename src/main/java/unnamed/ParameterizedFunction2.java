/*
 * Captures the arguments for one of two render calls and replays them when n is invoked, taking
 * the composer from the first argument of n. The constructor sets caseIndex: 0 selects
 * PanelContent.render and 1 selects Decorator.render. The same fields hold different types in each
 * case.
 */
package unnamed;

public final class ParameterizedFunction2 implements wq2 {
    public final Object arg1;
    public final h64 arg2;
    public final Object arg3;
    public final Object arg4;
    public final byte caseIndex;
    public final boolean flag1;
    public final long longBits;

    public ParameterizedFunction2(e81 modifier, h64 modifier2, i12 alignment, boolean z, long j, e81 modifier3, int i) {
        this.caseIndex = 0;
        this.arg1 = modifier;
        this.arg2 = modifier2;
        this.arg3 = alignment;
        this.flag1 = z;
        this.longBits = j;
        this.arg4 = modifier3;
    }

    @Override
    public final Object n(Object obj, Object obj2) {
        switch (this.caseIndex) {
            case 0:
                yr2 composer = (yr2) obj;
                // Each case passes its own constant through x52.X before handing the result to the
                // render call.
                int X = x52.X(196615);
                PanelContent.render((e81) this.arg1, this.arg2, (i12) this.arg3, this.flag1, this.longBits, (e81) this.arg4, composer, X);
                return z07.a;
            // Handles caseIndex 1, where arg1 holds a Decorator, arg4 a Flow2 and arg3 a Spec.
            default:
                yr2 composer2 = (yr2) obj;
                int X2 = x52.X(196609);
                ((Decorator) this.arg1).render((Flow2) this.arg4, this.arg2, (Spec) this.arg3, this.flag1, this.longBits, composer2, X2);
                return z07.a;
        }
    }

    /**
     * Stores the decorator in arg1 and the Flow2 in arg4, matching the casts in the default branch
     * of n.
     */
    public ParameterizedFunction2(Decorator decorator, Flow2 flow2, h64 modifier, Spec spec, boolean z, long j, int i) {
        this.caseIndex = 1;
        this.arg1 = decorator;
        this.arg4 = flow2;
        this.arg2 = modifier;
        this.arg3 = spec;
        this.flag1 = z;
        this.longBits = j;
    }
}
