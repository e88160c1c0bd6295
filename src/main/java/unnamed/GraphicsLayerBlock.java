/*
 * Callback that, when invoked with a Composer, replays one render call on a GraphicsLayerApplier
 * using the modifier, scales, layer size and shape captured at construction, and then returns
 * Unit.
 */
package unnamed;

public final class GraphicsLayerBlock implements BinaryFunction {

  public final GraphicsLayerApplier density;

  public final Modifier modifier;

  public final float scaleX;

  public final float scaleY;

  public final long layerSize;

  public final GraphicsLayerSize shape;

  public GraphicsLayerBlock(GraphicsLayerApplier graphicsLayerApplier, Modifier modifier, float scaleX, float scaleY, long layerSize, GraphicsLayerSize graphicsLayerSize, int changed) {
    this.density = graphicsLayerApplier;
    this.modifier = modifier;
    this.scaleX = scaleX;
    this.scaleY = scaleY;
    this.layerSize = layerSize;
    this.shape = graphicsLayerSize;
  }

  @Override
  public final Object invoke(Object composerArg, Object changedArg) {
    Composer composer = (Composer) composerArg;
    // The second argument is ignored; the changed flags come from a fixed value passed through
    // updateChangedFlags.
    int flags = RecomposeFlags.updateChangedFlags(196657);
    this.density.render(this.modifier, this.scaleX, this.scaleY, this.layerSize, this.shape, composer, flags);
    return Unit.INSTANCE;
  }
}
