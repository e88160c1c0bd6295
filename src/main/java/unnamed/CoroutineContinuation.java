/*
 * Continuation for MacroStore.process. Its fields keep that call's values across a suspension, and
 * s() resumes the call with this object as the continuation.
 */
package unnamed;

import java.util.List;

public final class CoroutineContinuation extends fe1 {
    public Object result;

    public MacroStore owner;
    public bb4 source;

    public String key;
    public String tag;

    public boolean started;

    public List pending;

    public Macro handler;

    public int stateBits;
    public final MacroStore coroutine;

    public CoroutineContinuation(MacroStore store, fe1 completion) {
        super(completion);
        this.coroutine = store;
    }

    // Stores the result, flags the resume and re-enters the suspended call.
    @Override
    public final Object s(Object result) {
        this.result = result;
        // Bit 31 is the sign bit, so stateBits reads as negative after this.
        this.stateBits |= 0x80000000;
        return this.coroutine.process(this, null, null, null, false);
    }
}
