/*
 * Holds a fixed array of thirteen integer resource identifiers for lookup by position.
 */
package unnamed;

public abstract class AttrIds {
    public static final int[] resourceIds = {16843071, 16843072, 2130968751, 2130968752, 2130968753, 2130968755, 2130968756,
            2130968757, 2130968945, 2130968946, 2130968948, 2130968949, 2130968951};
}
