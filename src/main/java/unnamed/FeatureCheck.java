/*
 * A suspend lambda class whose $type byte picks one of nine fixed behaviours. invoke builds a
 * fresh instance with the same type and the given continuation and runs its body with Unit.
 * Depending on type, the body returns Unit, TRUE, a header-name string, or (for type 2) whether
 * WebView supports either darkening feature.
 */
package unnamed;

import androidx.webkit.WebViewFeature;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;

public final class FeatureCheck extends SuspendLambda implements Function1<Object, Object> {
    /**
     * Any value outside 0 to 7 takes the default branch in both methods.
     */
    public final byte $type;

    public FeatureCheck(int i, Continuation continuation, byte b) {
        super(i, continuation);
        this.$type = b;
    }

    @Override
    public final Object invoke(Object completion) {
        byte b = this.$type;
        Unit unit = Unit.INSTANCE;
        Continuation continuation = (Continuation) completion;
        switch (b) {
            case 0:
                // Passing Unit as the result means throwOnFailure in the body never throws on this
                // path; for most types the body's value is discarded and the same constant is
                // returned here directly.
                new FeatureCheck(1, continuation, (byte) 0).invokeSuspend(unit);
                return unit;
            case 1:
                new FeatureCheck(1, continuation, (byte) 1).invokeSuspend(unit);
                return Boolean.TRUE;
            case 2:
                // Type 2 is the only type whose answer depends on the installed WebView, so the
                // body's result is returned instead of a constant.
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
                // The default branch creates an instance with type 8, which again lands in the
                // default branch of invokeSuspend.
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
                // Every branch rethrows a failed incoming result before producing its value.
                ResultKt.throwOnFailure(obj);
                return unit;
            case 1:
                ResultKt.throwOnFailure(obj);
                return Boolean.TRUE;
            case 2:
                ResultKt.throwOnFailure(obj);
                // True when either ALGORITHMIC_DARKENING or FORCE_DARK is supported, so a caller
                // can use whichever darkening API exists.
                return WebViewFeature.isFeatureSupported("ALGORITHMIC_DARKENING") || WebViewFeature.isFeatureSupported("FORCE_DARK");
            case 3:
                ResultKt.throwOnFailure(obj);
                return "X-Requested-With, X-Wap-Profile";
            case 4:
                ResultKt.throwOnFailure(obj);
                return unit;
            case 5:
                ResultKt.throwOnFailure(obj);
                return unit;
            case 6:
                ResultKt.throwOnFailure(obj);
                return unit;
            case 7:
                ResultKt.throwOnFailure(obj);
                return Boolean.TRUE;
            default:
                ResultKt.throwOnFailure(obj);
                return unit;
        }
    }
}
