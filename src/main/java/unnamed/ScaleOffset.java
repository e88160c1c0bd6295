package unnamed;

public final class ScaleOffset {

  public static final ScaleOffset UNIT = new ScaleOffset(3);

  public final float scaleX;

  public final float scaleY;

  public ScaleOffset(int mask) {
    // Bit 1 of mask picks scaleX 0 over 1, and scaleY is 0 either way, so UNIT (mask 3) is (0, 0).
    this((mask & 1) != 0 ? 0.0f : 1.0f, 0.0f);
  }

  public ScaleOffset(float f, float f2) {
    this.scaleX = f;
    this.scaleY = f2;
  }
}
