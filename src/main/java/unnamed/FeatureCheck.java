package unnamed;

/**
 * One class holds nine suspend bodies, chosen by $type. apply creates a fresh instance with the
 * same tag and runs it with Unit.
 */
public final class FeatureCheck extends SuspendLambda implements Mapper {
    public final byte $type;

    public FeatureCheck(int i, Continuation continuation, byte b) {
        super(i, continuation);
        this.$type = b;
    }

    /**
     * Most tags return a fixed value here and ignore what invokeSuspend returned. Only tag 2
     * forwards the computed result. Any tag above 7 runs body 8.
     */
    @Override
    public final Object apply(Object completion) {
        byte b = this.$type;
        Unit unit = Unit.INSTANCE;
        Continuation continuation = (Continuation) completion;
        switch (b) {
            case 0:
                new FeatureCheck(1, continuation, (byte) 0).invokeSuspend(unit);
                return unit;
            case 1:
                new FeatureCheck(1, continuation, (byte) 1).invokeSuspend(unit);
                return Boolean.TRUE;
            case 2:
                return new FeatureCheck(1, continuation, (byte) 2).invokeSuspend(unit);
            case 3:
                new FeatureCheck(1, continuation, (byte) 3).invokeSuspend(unit);
                return "X-Requested-With, X-Wap-Profile";
            case 4:
                new FeatureCheck(1, continuation, (byte) 4).invokeSuspend(unit);
                return unit;
            case 5:
                new FeatureCheck(1, continuation, (byte) 5).invokeSuspend(unit);
                return unit;
            case 6:
                new FeatureCheck(1, continuation, (byte) 6).invokeSuspend(unit);
                return unit;
            case 7:
                new FeatureCheck(1, continuation, (byte) 7).invokeSuspend(unit);
                return Boolean.TRUE;
            default:
                new FeatureCheck(1, continuation, (byte) 8).invokeSuspend(unit);
                return unit;
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        byte b = this.$type;
        Unit unit = Unit.INSTANCE;
        switch (b) {
            case 0:
                // Every branch passes the incoming result to Panel.blitInt before producing its
                // value.
                Panel.blitInt(obj);
                return unit;
            case 1:
                Panel.blitInt(obj);
                return Boolean.TRUE;
            case 2:
                Panel.blitInt(obj);
                // True when either flag is enabled. ALGORITHMIC_DARKENING is checked first, and
                // the second lookup is skipped if it is on.
                return FeatureFlags.isEnabled("ALGORITHMIC_DARKENING") || FeatureFlags.isEnabled("FORCE_DARK");
            case 3:
                Panel.blitInt(obj);
                return "X-Requested-With, X-Wap-Profile";
            case 4:
                Panel.blitInt(obj);
                return unit;
            case 5:
                Panel.blitInt(obj);
                return unit;
            case 6:
                Panel.blitInt(obj);
                return unit;
            case 7:
                Panel.blitInt(obj);
                return Boolean.TRUE;
            default:
                Panel.blitInt(obj);
                return unit;
        }
    }
}
