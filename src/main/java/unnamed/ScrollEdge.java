/*
 * Two constants: Start with ordinal 0 and End with ordinal 1.
 */
package unnamed;

public enum ScrollEdge {
    Start,
    End;

    ScrollEdge() {
    }
}
