/*
 * Acts as a two-argument function object that replays one of five stored calls, chosen by kind,
 * and passes the first argument of n on as the yr2. The second argument must be an Integer;
 * getClass only null-checks it. Kinds 0, 2, 3 and 4 pass x52.X(arg2 | 1), while kind 1 passes arg2
 * unchanged as an ordinary argument, followed by x52.X(1). Each specific constructor fixes kind
 * and the slot layout, while the general one takes kind directly.
 */
package unnamed;

public final class SwitchingFunction implements wq2 {
    public final byte kind;
    public final int arg2;
    public final boolean flag;
    public final Object arg0;
    public final Object arg1;

    @Override
    public final Object n(Object composerObj, Object it) {
        Object result;
        switch (this.kind) {
            case 0: {
                String text = (String) this.arg0;
                iq2 callback = (iq2) this.arg1;
                yr2 composer = (yr2) composerObj;
                ((Integer) it).getClass();
                d.g(text, this.flag, callback, composer, x52.X(this.arg2 | 1));
                result = z07.a;
                break;
            }
            case 1: {
                String text = (String) this.arg0;
                gq2 callback = (gq2) this.arg1;
                yr2 composer = (yr2) composerObj;
                ((Integer) it).getClass();
                dy1.a(text, this.arg2, this.flag, callback, composer, x52.X(1));
                result = z07.a;
                break;
            }
            case 2: {
                gp4 target = (gp4) this.arg0;
                rf0 model = (rf0) this.arg1;
                yr2 composer = (yr2) composerObj;
                ((Integer) it).getClass();
                u42.j(target, this.flag, model, composer, x52.X(this.arg2 | 1));
                result = z07.a;
                break;
            }
            case 3: {
                h64 modifier = (h64) this.arg0;
                wq2 content = (wq2) this.arg1;
                yr2 composer = (yr2) composerObj;
                ((Integer) it).getClass();
                // Kind 3 passes the flag back as 1 or 0, the int that its constructor turned into
                // a boolean.
                q00.d(modifier, content, composer, x52.X(this.arg2 | 1), this.flag ? 1 : 0);
                result = z07.a;
                break;
            }
            default: {
                ob5 state = (ob5) this.arg0;
                ll6 item = (ll6) this.arg1;
                yr2 composer = (yr2) composerObj;
                ((Integer) it).getClass();
                h62.i(this.flag, state, item, composer, x52.X(this.arg2 | 1));
                result = z07.a;
                break;
            }
        }
        return result;
    }

    /**
     * General constructor: b selects the branch, and any value outside 0 to 3 falls to the default
     * branch, which casts arg0 to ob5 and arg1 to ll6.
     */
    public SwitchingFunction(Object obj, boolean z, Object obj2, int i, byte b) {
        this.kind = b;
        this.arg0 = obj;
        this.arg1 = obj2;
        this.flag = z;
        this.arg2 = i;
    }

    /**
     * Kind 4: the default branch later calls h62.i with the flag as its first argument.
     */
    public SwitchingFunction(boolean z, ob5 state, ll6 item, int i) {
        this.kind = (byte)4;
        this.arg0 = state;
        this.arg1 = item;
        this.flag = z;
        this.arg2 = i;
    }

    /**
     * Kind 1: i becomes arg2 and reaches dy1.a as is, not or-ed with 1.
     */
    public SwitchingFunction(String str, int i, boolean z, gq2 callback, int i2) {
        this.kind = (byte)1;
        this.arg0 = str;
        this.arg1 = callback;
        this.flag = z;
        this.arg2 = i;
    }

    /**
     * Kind 3: any nonzero i2 sets flag, so i2 = 5 gives true and q00.d later receives 1.
     */
    public SwitchingFunction(h64 modifier, wq2 content, int i, int i2) {
        this.kind = (byte)3;
        this.arg0 = modifier;
        this.arg1 = content;
        this.arg2 = i;
        this.flag = (i2 == 0 ? false : true);
    }
}
