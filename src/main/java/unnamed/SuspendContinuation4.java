package unnamed;

public final class SuspendContinuation4 extends fe1 {
    public final HomeConfigManager owner;
    public int stateFlags;
    public Object nextState;
    public RefreshState savedState;
    public long timestamp;
    public Object result;

    public SuspendContinuation4(HomeConfigManager cfg, fe1 completion) {
        super(completion);
        this.owner = cfg;
    }

    @Override
    public final Object s(Object result) {
        this.result = result;
        // Setting the sign bit of stateFlags marks this call as a resumption before refresh runs
        // again.
        this.stateFlags |= Integer.MIN_VALUE;
        return owner.refresh(this);
    }
}
