package unnamed;

import androidx.compose.runtime.DisposableEffectResult;
import androidx.compose.runtime.DisposableEffectScope;

import kotlin.jvm.functions.Function1;

/**
 * A DisposableEffect body whose kind picks what it frees when its composable leaves. Kind 4: the
 * reader's read-aloud (ReaderScreens.SpeechButton) shuts its speech engine down.
 */
public final class Predicate2 implements Function1 {
    public final byte kind;
    public final Object value;

    public Predicate2(Object value, byte kind) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public final Object invoke(Object scope) {
        ((DisposableEffectScope) scope).getClass();
        switch (this.kind) {
            default: {
                final TtsController ttsController = (TtsController) this.value;
                return new DisposableEffectResult() {
                    @Override
                    public void dispose() {
                        ttsController.shutdown();
                    }
                };
            }
        }
    }
}
