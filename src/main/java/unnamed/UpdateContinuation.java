/*
 * Resumes Tab.loadUrl: s records the result, sets the sign bit of state, and calls loadUrl again
 * with itself as the continuation.
 */
package unnamed;

public final class UpdateContinuation extends fe1 {
    public Object result;
    public int state;
    public final Tab tab;
    public String label;

    public UpdateContinuation(Tab tab, fe1 continuation) {
        super(continuation);
        this.tab = tab;
    }

    @Override
    public final Object s(Object result) {
        this.result = result;
        this.state |= Integer.MIN_VALUE;
        return this.tab.loadUrl(null, this);
    }
}
