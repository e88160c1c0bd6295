package unnamed;

public abstract class DefaultColors {
    public static final SelectionColors defaultColor;

    static {
        long color = ColorUtils.color(4282550004L);
        // The second color is the first at 40% alpha.
        defaultColor = new SelectionColors(color, OffsetValue.withAlpha(0.4F, color));
    }
}
