/*
 * Applies one stored colour to a paint. a calls q(1.0f), sets the colour with s, and clears the
 * paint's shader when d0 holds one. Equality compares colours through ColorUtils2.a, and hashing
 * uses the raw long.
 */
package unnamed;

import android.graphics.Shader;

public final class SolidColorBrush extends BrushSpec {
    public final long color;

    public SolidColorBrush(long j) {
        this.color = j;
    }

    @Override
    public final void a(float f, long j, fi paint) {
        paint.q(1.0f);
        long j2 = this.color;
        // Only an f other than exactly 1.0 rebuilds the colour, multiplying ColorConstants.c of it
        // by f. For example, f 0.5 and c 0.8 give 0.4.
        if (f != 1.0f) {
            j2 = ColorConstants.b(ColorConstants.c(j2) * f, j2);
        }
        paint.s(j2);
        if (((Shader) paint.d0) != null) {
            paint.v(null);
        }
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SolidColorBrush)) {
            return false;
        }
        long j = ((SolidColorBrush) obj).color;
        int i = ColorConstants.h;
        return ColorUtils2.a(this.color, j);
    }

    public final int hashCode() {
        int i = ColorConstants.h;
        return Long.hashCode(this.color);
    }

    public final String toString() {
        return MiscUtils.o("SolidColor(value=", ColorConstants.h(this.color), ")");
    }
}
