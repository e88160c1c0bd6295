/*
 * A mutable box holding one ob7 in its public value field.
 */
package unnamed;

public final class ValueHolder2 {
    public ob7 value;
}
