/*
 * Renders the text-size button's label. It reads the same MutableIntState index that ActionLambda
 * advances, so each click recomposes this label with the new percent.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableIntState;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Composable content of the reader's text-size button (kind 9, ReaderScreens.ReaderContent): the
 * size chosen now, in percent ("115%").
 */
public final class ActionLambdaOuter implements Function2 {
    public final byte kind;
    public final MutableIntState fontSizeIndex;

    public ActionLambdaOuter(MutableIntState fontSizeIndex, byte kind) {
        this.kind = kind;
        this.fontSizeIndex = fontSizeIndex;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        switch (this.kind) {
            default: {
                Composer composer = (Composer) first;
                int changed = (Integer) second;
                // The body is skipped only when the low two bits of changed are 2 and the composer
                // allows skipping; skipToGroupEnd then keeps the composition's group structure
                // intact.
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    // The index stays inside FONT_SIZES because ActionLambda wraps it with a
                    // modulo.
                    String percent = ReaderScreens.FONT_SIZES.get(this.fontSizeIndex.getIntValue()) + "%";
                    in6.b(percent, null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                            composer, 0, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
