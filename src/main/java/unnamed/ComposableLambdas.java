package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;

/** Compose's remembered composable lambda under the name the decompiled Java screens call. */
public final class ComposableLambdas {
    private ComposableLambdas() {
    }

    /**
     * ComposableLambdaKt.rememberComposableLambda(key, tracked = true, block). The ComposableLambda is
     * every FunctionN a composable content takes: handed back as the one the receiving composable
     * declares (Function2 content, or Function3 with a scope, as AnimatedVisibility's).
     */
    @SuppressWarnings("unchecked")
    public static <T> T rememberLambda(int key, Object block, Composer composer) {
        return (T) ComposableLambdaKt.rememberComposableLambda(key, true, block, composer, 54);
    }
}
