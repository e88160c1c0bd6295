/*
 * Two layout directions; ordinals follow declaration order, Vertical 0 and Horizontal 1.
 */
package unnamed;

public enum Orientation {
    Vertical,
    Horizontal
}
