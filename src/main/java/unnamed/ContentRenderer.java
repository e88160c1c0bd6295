/*
 * Stores eight arguments for h62.c and replays them when n is called with a yr2 composer. Each
 * call passes the same values, with changed flags always taken from StateHelpersKt.X(385).
 */
package unnamed;

public final class ContentRenderer implements wq2 {
   public final h64 contentPadding;
   public final PageRequestFactory seed;
   public final long alpha;
   public final ai5 layoutNode;
   public final ma4 type;
   public final float fraction;
   public final pa4 state;
   public final e81 style;

   public ContentRenderer(h64 contentPadding, pa4 state, ma4 type, ai5 layoutNode, PageRequestFactory seed, long alpha, float fraction, e81 style, int flags) {
      this.contentPadding = contentPadding;
      this.state = state;
      this.type = type;
      this.layoutNode = layoutNode;
      this.seed = seed;
      this.alpha = alpha;
      this.fraction = fraction;
      this.style = style;
   }

   @Override
   public final Object n(Object composerArg, Object changedArg) {
      yr2 composer = (yr2)composerArg;
      ((Integer)changedArg).intValue();
      int changed = StateHelpersKt.X(385);
      h62.c(this.contentPadding, this.state, this.type, this.layoutNode, this.seed, this.alpha, this.fraction, this.style, composer, changed);
      return z07.a;
   }
}
