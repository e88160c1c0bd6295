package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;


/**
 * One class serves several screens: kind picks the branch in invoke, and the four Object fields
 * are cast to different types per branch. The constructor's kind must match the order the
 * arguments were given in, or the casts throw ClassCastException. Kinds 0 to 8 have their own
 * branch; any other value runs the default branch.
 */
public final class ScreenContent implements Function3 {
    public final byte kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    public ScreenContent(Object first, Object second, Object third, Object fourth, byte kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }


    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        switch (this.kind) {
            default:
                return Unit.INSTANCE;
        }
    }
}
