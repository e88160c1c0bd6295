package unnamed;

import androidx.compose.runtime.MutableIntState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The reader's text-size button (kind 4, ReaderScreens.ReaderContent): each click takes the next
 * size of ReaderScreens.FONT_SIZES, from the largest back to the smallest.
 */
public final class ActionLambda implements Function0 {
    public final byte kind;
    public final MutableIntState fontSizeIndex;

    public ActionLambda(MutableIntState fontSizeIndex, byte kind) {
        this.kind = kind;
        this.fontSizeIndex = fontSizeIndex;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            default: {
                MutableIntState index = this.fontSizeIndex;
                index.setIntValue((index.getIntValue() + 1) % ReaderScreens.FONT_SIZES.size());
                return Unit.INSTANCE;
            }
        }
    }
}
