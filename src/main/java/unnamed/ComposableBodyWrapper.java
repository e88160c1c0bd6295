/*
 * Stores the arguments of a composable call so that calling invoke with a Composer runs xd3.f
 * again with exactly the same values. The stored typeBits, with bit 1 set, supply the changed
 * flags. The incoming changed value is ignored.
 */
package unnamed;

import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.material3.IconButtonColors;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ComposableBodyWrapper implements Function2 {
   public final Modifier style;
   public final IconButtonColors intrinsicMeasureScope;
   public final MutableInteractionSource density;
   /**
    * Kept as a byte, so only the low eight bits of the constructor's int mask survive.
    */
   public final byte mask;
   public final Function2 next;
   public final boolean state;
   public final Function0 owner;
   public final int typeBits;

   public ComposableBodyWrapper(Function0 owner, Modifier style, boolean state, IconButtonColors intrinsicMeasureScope, MutableInteractionSource density, Function2 next, int typeBits, int mask) {
      this.owner = owner;
      this.style = style;
      this.state = state;
      this.intrinsicMeasureScope = intrinsicMeasureScope;
      this.density = density;
      this.next = next;
      this.typeBits = typeBits;
      this.mask = (byte)mask;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      Composer composer = (Composer)composerArg;
      ((Integer)changedArg).intValue();
      // For example, typeBits 6 becomes 7 before updateChangedFlags adjusts it, so the same flags
      // are produced on every call.
      int changed = RecomposeScopeImplKt.updateChangedFlags(this.typeBits | 1);
      xd3.f(this.owner, this.style, this.state, this.intrinsicMeasureScope, this.density, this.next, composer, changed, this.mask);
      return z07.a;
   }
}
