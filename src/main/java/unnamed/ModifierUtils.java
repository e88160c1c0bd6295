/*
 * Holds one shared default spec built once at class load, and a helper that adds a spec modifier
 * only when a spec is present.
 */
package unnamed;

public abstract class ModifierUtils {

    public static final ModifierSpec DEFAULT_SPEC;

    static {
        SpecFactory factory = new SpecFactory((byte) 17);
        DEFAULT_SPEC = new ModifierSpec(factory, (byte) 0);
    }

    public static final UiModifier applySpec(UiModifier modifier, GoalInfo goalInfo, OptionalSpec optionalSpec) {
        return optionalSpec == null ? modifier : modifier.then(new SpecModifier(goalInfo, optionalSpec));
    }
}
