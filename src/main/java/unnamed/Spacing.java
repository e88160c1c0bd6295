/*
 * Value type holding one float, start, whose equality and hash code depend on start alone; every
 * other term in them is the constant 0.0f.
 */
package unnamed;

public final class Spacing
{
    public final float start;
    
    public Spacing(final float start, final float secondary) {
        super();
        this.start = start;
    }
    
    @Override
    public final boolean equals(final Object o) {
        if (this != o) {
            if (o instanceof Spacing) {
                final Spacing spacing = (Spacing)o;
                // Float.compare treats NaN as equal to NaN and 0.0f as different from -0.0f,
                // unlike ==.
                if (Float.compare(0.0f, 0.0f) == 0 && Float.compare(0.0f, 0.0f) == 0 && Float.compare(0.0f, 0.0f) == 0 && Float.compare(this.start, spacing.start) == 0 && Float.compare(0.0f, 0.0f) == 0) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }
    
    @Override
    public final int hashCode() {
        return Float.hashCode(0.0f) + ResourceUtils.hashFloat(ResourceUtils.hashFloat(ResourceUtils.hashFloat(Float.hashCode(0.0f) * 31, 0.0f, 31), 0.0f, 31), this.start, 31);
    }
}
