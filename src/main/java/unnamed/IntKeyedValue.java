/*
 * Final subclass of IntBase that only forwards its int to the superclass constructor.
 */
package unnamed;

public final class IntKeyedValue extends IntBase {
   public IntKeyedValue(int value) {
      super(value);
   }
}
