package unnamed;

import kotlin.Unit;

/** Thin name for kotlin.Unit's instance (where UnitValue stands as a type, write kotlin.Unit). */
public final class UnitValue {
    private UnitValue() {
    }

    public static final Unit INSTANCE = Unit.INSTANCE;
}
