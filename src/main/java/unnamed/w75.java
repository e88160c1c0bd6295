package unnamed;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Composable content that captures one value. Kind 3: the text prompt's field placeholder
 * (ScreenContent 6), the prompt's starting text, shown while the field is empty.
 */
public final class w75 implements Function2 {
    public final Object first;
    public final byte kind;

    public w75(Object first, byte kind) {
        this.first = first;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int changed = (Integer) obj2;
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            in6.b(((ip5) this.first).d, null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                    composer, 0, 0, 262142);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
