/*
 * Works as a three-argument suspend-style lambda. e builds a fresh copy bound to the continuation
 * it is given, stores the packed offset from its second argument and runs s at once. s turns that
 * offset into a position along the drag state's axis and hands it to state.p.s.
 */
package unnamed;

public final class DragSuspendLambda extends z86 implements yq2 {
    public long lastOffset;
    public final qv5 dragState;

    public DragSuspendLambda(qv5 dragState, ee1 continuation) {
        super(3, continuation);
        this.dragState = dragState;
    }

    @Override
    public final Object e(Object obj, Object obj2, Object obj3) {
        // The long packs two float bit patterns: the horizontal value in the high 32 bits and the
        // vertical value in the low 32.
        long j = ((kh4) obj2).a;
        DragSuspendLambda dragSuspendLambda = new DragSuspendLambda(this.dragState, (ee1) obj3);
        dragSuspendLambda.lastOffset = j;
        z07 unit = z07.a;
        dragSuspendLambda.s(unit);
        return unit;
    }

    @Override
    public final Object s(Object obj) {
        ed2.X(obj);
        long j = this.lastOffset;
        qv5 state = this.dragState;
        // Position along the drag axis (mirrored when reversed), relative to the current origin
        float position = (state.l == tk4.Vertical ? Float.intBitsToFloat((int) (4294967295L & j)) : state.i ? state.g.r() - Float.intBitsToFloat((int) (j >> 32)) : Float.intBitsToFloat((int) (j >> 32))) - state.o.r();
        state.p.s(position);
        return z07.a;
    }
}
