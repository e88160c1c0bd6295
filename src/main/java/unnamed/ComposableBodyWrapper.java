package unnamed;

public final class ComposableBodyWrapper implements wq2 {
   public final h64 style;
   public final m43 intrinsicMeasureScope;
   public final PageRequestFactory density;
   public final byte mask;
   public final wq2 next;
   public final boolean state;
   public final gq2 owner;
   public final int typeBits;

   public ComposableBodyWrapper(gq2 owner, h64 style, boolean state, m43 intrinsicMeasureScope, PageRequestFactory density, wq2 next, int typeBits, int mask) {
      this.owner = owner;
      this.style = style;
      this.state = state;
      this.intrinsicMeasureScope = intrinsicMeasureScope;
      this.density = density;
      this.next = next;
      this.typeBits = typeBits;
      // Only the low 8 bits are kept, e.g. 0x1FF becomes 0xFF.
      this.mask = (byte)mask;
   }

   @Override
   public final Object n(Object composerArg, Object changedArg) {
      yr2 composer = (yr2)composerArg;
      ((Integer)changedArg).intValue();
      // Forces the low bit of the change flags on before forwarding.
      int changed = StateHelpersKt.X(this.typeBits | 1);
      Objects2.f(this.owner, this.style, this.state, this.intrinsicMeasureScope, this.density, this.next, composer, changed, this.mask);
      return z07.a;
   }
}
