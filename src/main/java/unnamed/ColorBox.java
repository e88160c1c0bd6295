/*
 * Describes a contiguous run of entries in a histogram's slot array as a box in 5-bit-per-channel
 * color space, with each channel's minimum and maximum and the summed weight. calculateBounds must
 * be rerun whenever lastIndex changes, and volume reads its results.
 */
package unnamed;

public final class ColorBox {
    public final PolymorphicHolder histogram;
    public final int firstIndex;
    public int lastIndex;
    public int minRed;
    public int maxRed;
    public int minGreen;
    public int maxGreen;
    public int minBlue;
    public int maxBlue;
    public int weight;

    public ColorBox(PolymorphicHolder histogram, int start, int end) {
        this.histogram = histogram;
        this.firstIndex = start;
        this.lastIndex = end;
        calculateBounds();
    }

    public final void calculateBounds() {
        int[] slots = (int[]) histogram.slotY;
        int[] weights = (int[]) histogram.slotZ;
        int minR = Integer.MAX_VALUE;
        int minG = Integer.MAX_VALUE;
        int minB = Integer.MAX_VALUE;
        int maxR = Integer.MIN_VALUE;
        int maxG = Integer.MIN_VALUE;
        int maxB = Integer.MIN_VALUE;
        int count = 0;

        for (int i = firstIndex; i <= lastIndex; i++) {
            int slot = slots[i];
            count += weights[slot];
            // Each slot packs red in bits 10-14, green in bits 5-9 and blue in bits 0-4; slot 3137
            // unpacks to r=3, g=2, b=1.
            int r = (slot >> 10) & 0x1F;
            int g = (slot >> 5) & 0x1F;
            int b = slot & 0x1F;
            if (r > maxR) maxR = r;
            if (r < minR) minR = r;
            if (g > maxG) maxG = g;
            if (g < minG) minG = g;
            if (b > maxB) maxB = b;
            if (b < minB) minB = b;
        }

        minRed = minR;
        maxRed = maxR;
        minGreen = minG;
        maxGreen = maxG;
        minBlue = minB;
        maxBlue = maxB;
        weight = count;
    }

    public final int volume() {
        int nr = maxRed - minRed + 1;
        int ng = maxGreen - minGreen + 1;
        int nb = maxBlue - minBlue + 1;
        // Counts the color cells the box spans: red 2..5, green 0..0 and blue 1..3 give 4 * 1 * 3
        // = 12.
        return nr * ng * nb;
    }
}
