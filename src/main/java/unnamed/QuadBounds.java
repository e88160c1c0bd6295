package unnamed;

public final class QuadBounds {

    public final j50 view;

    public final nc5 leftTop;

    public final nc5 leftBottom;

    public final nc5 rightTop;

    public final nc5 rightBottom;

    public final int minX;

    public final int maxX;

    public final int minY;

    public final int maxY;

    /**
     * Needs at least one complete side, else throws bg4. Both points of a missing side are placed
     * at the same x, either 0 or view.X - 1, and keep the y values of the other side.
     */
    public QuadBounds(j50 view, nc5 leftTop, nc5 leftBottom, nc5 rightTop, nc5 rightBottom) throws bg4 {
        super();
        boolean leftMissing = leftTop == null || leftBottom == null ? true : false;
        boolean rightMissing = rightTop == null || rightBottom == null ? true : false;
        // A missing side is filled in from the matching edge of the matrix.
        if (leftMissing && rightMissing) {
            throw bg4.a();
        } else if (leftMissing) {
            leftTop = new nc5(0f, rightTop.b);
            leftBottom = new nc5(0f, rightBottom.b);
        } else if (rightMissing) {
            rightTop = new nc5(((float) (view.X - 1)), leftTop.b);
            rightBottom = new nc5(((float) (view.X - 1)), leftBottom.b);
        }

        this.view = view;
        this.leftTop = leftTop;
        this.leftBottom = leftBottom;
        this.rightTop = rightTop;
        this.rightBottom = rightBottom;
        // The float bounds are truncated by the int cast. For example, x values 3.7 and 5.2 give
        // minX 3.
        this.minX = ((int) Math.min(leftTop.a, leftBottom.a));
        this.maxX = ((int) Math.max(rightTop.a, rightBottom.a));
        this.minY = ((int) Math.min(leftTop.b, rightTop.b));
        this.maxY = ((int) Math.max(leftBottom.b, rightBottom.b));
    }

    /**
     * The copy shares the same nc5 point objects as other.
     */
    public QuadBounds(QuadBounds other) {
        super();
        this.view = other.view;
        this.leftTop = other.leftTop;
        this.leftBottom = other.leftBottom;
        this.rightTop = other.rightTop;
        this.rightBottom = other.rightBottom;
        this.minX = other.minX;
        this.maxX = other.maxX;
        this.minY = other.minY;
        this.maxY = other.maxY;
    }

}
