/*
 * Value type whose alpha values are fixed constants, so every instance equals every other and has
 * the same hash.
 */
package unnamed;

public final class RippleAlphaConfig {
    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            // Every comparison here is between constants, so any RippleAlphaConfig passes.
            return (obj instanceof RippleAlphaConfig) && Float.compare(0.16f, 0.16f) == 0 && Float.compare(0.1f, 0.1f) == 0 && Float.compare(0.08f, 0.08f) == 0 && Float.compare(0.1f, 0.1f) == 0;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The hash mixes the same constants, which keeps it consistent with equals.
        return Float.hashCode(0.1f) + ResourceUtils.hashFloat(ResourceUtils.hashFloat(Float.hashCode(0.16f) * 31, 0.1f, 31), 0.08f, 31);
    }

    @Override
    public final String toString() {
        return "RippleAlpha(draggedAlpha=0.16, focusedAlpha=0.1, hoveredAlpha=0.08, pressedAlpha=0.1)";
    }
}
