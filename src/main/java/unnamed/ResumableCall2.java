/*
 * Keeps the fields v72.c0 needs between resumptions. s stores the value it is resumed with, sets
 * the top bit of stateBits and calls v72.c0 again, passing itself.
 */
package unnamed;

import java.util.List;

public final class ResumableCall2 extends fe1 {
    public ResumableCall2(ee1 continuation) {
        super(continuation);
    }

    public List entries;
    public c73 config;
    public ok4 scope;
    public o72 owner;
    public r42 theme;
    public int index;
    public int count;
    public Object result;
    public int stateBits;

    @Override
    public final Object s(Object obj) {
        this.result = obj;
        this.stateBits |= -2147483648;
        return v72.c0(null, null, null, null, this);
    }
}
