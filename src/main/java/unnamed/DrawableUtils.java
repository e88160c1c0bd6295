package unnamed;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

/**
 * Returns the intrinsic size of the drawable or an unspecified size if it does not have an
 * intrinsic width or height
 */
public abstract class DrawableUtils {

  public static final Lazy intrinsicSizeLazy = LazyKt.lazy(LazyThreadSafetyMode.NONE, () -> new Handler(Looper.getMainLooper()));

  public static final long getIntrinsicSize(Drawable drawable) {
    // A negative intrinsic width or height means there is no intrinsic size.
    if (drawable.getIntrinsicWidth() >= 0 && drawable.getIntrinsicHeight() >= 0) {
      // Width bits go in the high half and height bits in the low half, for example 24 by 16 packs
      // bits(24f) shifted left by 32 with bits(16f).
      return (((long) Float.floatToRawIntBits((float) drawable.getIntrinsicWidth())) << 32l)
          | (Float.floatToRawIntBits((float) drawable.getIntrinsicHeight()) & 0xffffffffl);
    }

    // The unspecified size described above.
    return 9205357640488583168L;
  }
}
