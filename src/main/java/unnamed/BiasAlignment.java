/*
 * Computes where to place a box inside a larger space, with the sizes and the result each packed
 * as two 32-bit ints in a long (high half x or width, low half y or height). The horizontal
 * position follows the stored bias, and the vertical offset is always zero.
 */
package unnamed;

public final class BiasAlignment implements qb {
   public final float horizontalBias;

   public BiasAlignment(float horizontalBias) {
      this.horizontalBias = horizontalBias;
   }

   @Override
   public final long a(long size, long space, ck3 direction) {
      // Free space on each axis: space (100, 50) minus size (40, 10) gives (60, 40).
      long remaining = (long)((int)(space >> 32) - (int)(size >> 32)) << 32 | (long)((int)(space & 4294967295L) - (int)(size & 4294967295L)) & 4294967295L;
      // With 60 free pixels, bias -1 gives x 0, bias 0 gives 30 and bias 1 gives 60; y is
      // multiplied by zero.
      return (long)Math.round((1.0F + this.horizontalBias) * ((float)((int)(remaining >> 32)) / 2.0F)) << 32 | (long)Math.round(0.0F * ((float)((int)(remaining & 4294967295L)) / 2.0F)) & 4294967295L;
   }

   @Override
   public final boolean equals(Object o) {
      boolean result = true;
      if(this == o) {
         return result;
      } else {
         if(o instanceof BiasAlignment) {
            BiasAlignment other = (BiasAlignment)o;
            if(Float.compare(this.horizontalBias, other.horizontalBias) == 0 && Float.compare(-1.0F, -1.0F) == 0) {
               return result;
            }
         }

         result = false;
         return result;
      }
   }

   @Override
   public final int hashCode() {
      return Float.hashCode(-1.0F) + Float.hashCode(this.horizontalBias) * 31;
   }

   @Override
   public final String toString() {
      return "BiasAbsoluteAlignment(horizontalBias=" + this.horizontalBias + ", verticalBias=-1.0)";
   }
}
