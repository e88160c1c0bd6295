package unnamed;

import kotlin.Unit;

/**
 * The minified name of kotlin.Unit's holder: {@code z07.a} is Unit.INSTANCE.
 */
public final class z07 {
    public static final Unit a = Unit.INSTANCE;

    private z07() {
    }
}
