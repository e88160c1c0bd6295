/*
 * A Mapper whose kind chooses between reading a value from owner and storing a packed pixel size
 * into owner.
 */
package unnamed;

public final class TextSelectionFunction implements Mapper {
    public final byte kind;
    public final uk6 owner;

    public TextSelectionFunction(uk6 owner, byte kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object apply(Object p) {
        byte kind = this.kind;
        uk6 owner = this.owner;
        switch (kind) {
            // Kind 0 ignores its argument and returns the current owner.v0.c value.
            case 0: {
                LaunchParams it = (LaunchParams) p;
                return (kh4) owner.v0.c.getValue();
            }
            default: {
                iy1 rectDp = (iy1) p;
                // Density comes from owner through qa1.h; in the packing below the low half is
                // masked so a negative second value cannot fill the high 32 bits with ones, and 2
                // and 3 pack to 0x0000000200000003.
                LaunchParams density = (LaunchParams) Coroutines.currentValue(owner, qa1.h);
                // pack the two pixel values into the high and low 32 bits
                long l = (long) density.toPx(iy1.b(rectDp.a)) << 32 | density.toPx(iy1.a(rectDp.a)) & 0xffffffffL;
                StateHolder stateHolder = owner.u0;
                wc3 intState = new wc3(l);
                ((by5) stateHolder).setValue(intState);
                return z07.a;
            }
        }
    }
}
