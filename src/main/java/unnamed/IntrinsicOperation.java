/*
 * Applies one of four slot operations, chosen by kind, to the builder, operations and output
 * objects it is handed, reading its arguments from input. Kinds 2 and 3 write a value into the
 * builder and dispose of objects as they go: an incoming cs2 is dropped from output.e and handed
 * to output.d, and whatever J returns goes to output.f if it is a cs2 or has c() called if it is
 * an r75.
 */
package unnamed;

public final class IntrinsicOperation extends xv3 {
    public static final IntrinsicOperation STORE = new IntrinsicOperation(1, 2, (byte) 0);
    public static final IntrinsicOperation LOAD = new IntrinsicOperation(1, 1, (byte) 1);
    public static final IntrinsicOperation STORE_CHECKED = new IntrinsicOperation(1, 2, (byte) 2);
    public static final IntrinsicOperation LOAD_CHECKED = new IntrinsicOperation(1, 1, (byte) 3);
    public final byte kind;

    public IntrinsicOperation(int after, int before, byte kind) {
        // The two counts go to xv3 unchanged; the third superclass argument is the same for all
        // four instances.
        super(after, before, (byte) 1);
        this.kind = kind;
    }

    @Override
    public final void c(i41 input, as operations, xv5 builder,
                        ph1 output, lk4 flag) {
        switch (kind) {
            case 0: {
                Object data = ((gq2) input.e(0)).a();
                tr2 block = (tr2) input.e(1);
                int index = input.d(0);

                // getClass() makes a null block fail with NullPointerException before the builder
                // is touched.
                block.getClass();
                builder.T(builder.c(block), data);
                operations.q(index, data);
                operations.k(data);
                break;
            }
            case 1: {
                tr2 block = (tr2) input.e(0);
                int index = input.d(0);

                operations.p();
                block.getClass();
                operations.j(index, builder.C(builder.c(block)));
                break;
            }
            case 2: {
                Object data = input.e(0);
                tr2 block = (tr2) input.e(1);
                int index = input.d(0);

                if (data instanceof cs2) {
                    cs2 onForgotten = (cs2) data;
                    ReferenceTable db = (ReferenceTable) output.e;
                    db.remove(onForgotten);
                    ha4 destroyed = (ha4) output.d;
                    destroyed.a(onForgotten);
                }

                // J receives the position derived from block plus the index, and its result is
                // disposed of just below.
                Object onAbandoned = builder.J(builder.c(block), index, data);
                if (onAbandoned instanceof cs2) {
                    output.f((cs2) onAbandoned);
                } else if (onAbandoned instanceof r75) {
                    ((r75) onAbandoned).c();
                }
                break;
            }
            default: {
                Object data = input.e(0);
                int index = input.d(0);

                if (data instanceof cs2) {
                    cs2 onForgotten = (cs2) data;
                    ReferenceTable db = (ReferenceTable) output.e;
                    db.remove(onForgotten);
                    ha4 destroyed = (ha4) output.d;
                    destroyed.a(onForgotten);
                }

                // Unlike kind 2, this case reads no block and writes at builder.t instead.
                Object onAbandoned = builder.J(builder.t, index, data);
                if (onAbandoned instanceof cs2) {
                    output.f((cs2) onAbandoned);
                } else if (onAbandoned instanceof r75) {
                    ((r75) onAbandoned).c();
                }
                break;
            }
        }
    }

    @Override
    public tr2 d(i41 inputs) {
        switch (kind) {
            case 0: {
                return (tr2) inputs.e(1);
            }
            case 1: {
                return (tr2) inputs.e(0);
            }
            default: {
                return super.d(inputs);
            }
        }
    }
}
