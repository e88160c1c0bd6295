/*
 * Exposes a single shared k94, built with argument 0, as DEFAULT.
 */
package unnamed;

public abstract class DefaultHolder {
    public static final k94 DEFAULT = new k94(0);
}
