/*
 * Provides one shared text-selection color set, pairing a single base color with a copy of it at
 * 0.4 alpha.
 */
package unnamed;

import androidx.compose.foundation.text.selection.TextSelectionColors;

public abstract class DefaultColors {
    public static final TextSelectionColors defaultColor;

    static {
        long color = ColorUtils.color(4282550004L);
        defaultColor = ColorUtils.selectionColors(color, ColorUtils.withAlpha(0.4F, color));
    }
}
