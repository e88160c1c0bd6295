/*
 * Four stateless MarkerType instances, told apart only by object identity, since equals is not
 * overridden.
 */
package unnamed;

public final class Marker implements MarkerType {
    public static final Marker FIRST = new Marker();
    public static final Marker SECOND = new Marker();
    public static final Marker THIRD = new Marker();
    public static final Marker FOURTH = new Marker();
}
