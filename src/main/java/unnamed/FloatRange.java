/*
 * Immutable float interval from start to end that is empty when start is not <= end, a test that
 * also treats NaN bounds as empty. All empty ranges are equal to one another and share hash -1,
 * while non-empty ranges are equal when both bounds match with ==. lessOrEqual compares two
 * Number-backed values as floats.
 */
package unnamed;

public final class FloatRange {
   public final float start;
   public final float end;

   public FloatRange(float start, float end) {
      this.start = start;
      this.end = end;
   }

   public static boolean lessOrEqual(Comparable left, Comparable right) {
      // Throws ClassCastException when either argument is not a Number.
      float leftValue = ((Number)left).floatValue();
      float rightValue = ((Number)right).floatValue();
      boolean result;
      if(leftValue <= rightValue) {
         result = true;
      } else {
         result = false;
      }

      return result;
   }

   public final boolean isEmpty() {
      boolean empty;
      if(!(this.start <= this.end)) {
         empty = true;
      } else {
         empty = false;
      }

      return empty;
   }

   @Override
   public final boolean equals(Object o) {
      if(!(o instanceof FloatRange)) {
         return false;
      } else if(!this.isEmpty() || !((FloatRange)o).isEmpty()) {
         FloatRange other = (FloatRange)o;
         boolean sameStart;
         if(this.start == other.start) {
            sameStart = true;
         } else {
            sameStart = false;
         }

         float end = this.end;
         float otherEnd = other.end;
         if(sameStart && end == otherEnd) {
            return true;
         } else {
            return false;
         }
      } else {
         return true;
      }
   }

   @Override
   public final int hashCode() {
      int hash;
      if(this.isEmpty()) {
         hash = -1;
      } else {
         hash = Float.hashCode(this.start) * 31 + Float.hashCode(this.end);
      }

      return hash;
   }

   @Override
   public final String toString() {
      return this.start + ".." + this.end;
   }
}
