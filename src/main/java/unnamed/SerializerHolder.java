/*
 * serializer() returns the static field nw3.a, typed as qh3.
 */
package unnamed;

public final class SerializerHolder {
    public final qh3 serializer() {
        return nw3.a;
    }
}
