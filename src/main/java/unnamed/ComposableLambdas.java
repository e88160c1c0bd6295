package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

/** Compose's remembered composable lambda under the name the decompiled Java screens call. */
public final class ComposableLambdas {
    private ComposableLambdas() {
    }

    /**
     * ComposableLambdaKt.rememberComposableLambda(key, tracked = true, block): a Function2 content, or a
     * Function3 one with a scope (AnimatedVisibility's), as the composable it goes to takes.
     */
    public static ComposableLambda rememberLambda(int key, Object block, Composer composer) {
        return ComposableLambdaKt.rememberComposableLambda(key, true, block, composer, 54);
    }
}
