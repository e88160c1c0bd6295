package unnamed;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.jvm.functions.Function2;

/**
 * Composable lambdas of the reader (ReaderScreens) that capture nothing, made once.
 */
public final class ComposableSingletons {
    private ComposableSingletons() {
    }

    /** The reader's close button content: its cross icon. */
    public static final Function2 CLOSE_BUTTON_CONTENT =
            ComposableLambdaKt.composableLambdaInstance(-1250618374, false, new SpeechIconLambda((byte) 0, false));
}
