package unnamed;

import androidx.compose.foundation.Indication;
import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Thin class: the name MediaHubActivity gives Compose's click modifiers (through ComposeKt, as their
 * JVM names are mangled) and rememberComposableLambda. Each member hands the call on.
 */
public final class ComposeSupport {
    private ComposeSupport() {
    }

    public static Modifier combinedClickable(Modifier modifier, Function0 onLongClick, Function0 onClick) {
        return ComposeKt.combinedClickable(modifier, onLongClick, onClick);
    }

    public static Modifier clickable(Modifier modifier, boolean enabled, String onClickLabel, Function0 onClick, int mask) {
        return ComposeKt.clickable(modifier, enabled, onClickLabel, onClick, mask);
    }

    public static Modifier clickableWithSource(Modifier modifier, MutableInteractionSource interactionSource, Indication indication,
            boolean enabled, String onClickLabel, Function0 onClick, int mask) {
        return ComposeKt.clickableWithSource(modifier, interactionSource, indication, enabled, onClickLabel, onClick, mask);
    }

    /** A tracked composable lambda remembered under key (ComposableLambdaKt.rememberComposableLambda). */
    public static Function2 rememberComposableLambda(int key, Object block, Composer composer) {
        return ComposableLambdaKt.rememberComposableLambda(key, true, block, composer, 54);
    }
}
