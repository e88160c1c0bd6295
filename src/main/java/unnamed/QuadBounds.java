/*
 * Holds four corner points on a ZXing BitMatrix and the integer box around them, completing one
 * missing side from the matrix edge. The first constructor fills in points and computes the
 * bounds; the second copies another instance field by field, sharing its matrix and point objects.
 */
package unnamed;

import com.google.zxing.NotFoundException;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.BitMatrix;

public final class QuadBounds {

    public final BitMatrix view;

    public final ResultPoint leftTop;

    public final ResultPoint leftBottom;

    public final ResultPoint rightTop;

    public final ResultPoint rightBottom;

    public final int minX;

    public final int maxX;

    public final int minY;

    public final int maxY;

    public QuadBounds(BitMatrix view, ResultPoint leftTop, ResultPoint leftBottom, ResultPoint rightTop, ResultPoint rightBottom) throws NotFoundException {
        super();
        // A side counts as missing when either of its two points is null, and then both of its
        // points are replaced.
        boolean leftMissing = leftTop == null || leftBottom == null ? true : false;
        boolean rightMissing = rightTop == null || rightBottom == null ? true : false;
        // A missing side is filled in from the matching edge of the matrix.
        if (leftMissing && rightMissing) {
            // With both sides missing there is nothing to build from, so a NotFoundException is
            // thrown.
            throw NotFoundException.getNotFoundInstance();
        } else if (leftMissing) {
            leftTop = new ResultPoint(0f, rightTop.getY());
            leftBottom = new ResultPoint(0f, rightBottom.getY());
        } else if (rightMissing) {
            // For a matrix 100 wide, the right side goes on column 99 at the left side's heights.
            rightTop = new ResultPoint(((float) (view.getWidth() - 1)), leftTop.getY());
            rightBottom = new ResultPoint(((float) (view.getWidth() - 1)), leftBottom.getY());
        }

        this.view = view;
        this.leftTop = leftTop;
        this.leftBottom = leftBottom;
        this.rightTop = rightTop;
        this.rightBottom = rightBottom;
        // Casting truncates, so left x values 12.7 and 11.2 give minX 11, and right x values 88.9
        // and 80.0 give maxX 88.
        this.minX = ((int) Math.min(leftTop.getX(), leftBottom.getX()));
        this.maxX = ((int) Math.max(rightTop.getX(), rightBottom.getX()));
        this.minY = ((int) Math.min(leftTop.getY(), rightTop.getY()));
        this.maxY = ((int) Math.max(leftBottom.getY(), rightBottom.getY()));
    }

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
