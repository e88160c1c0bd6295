package unnamed;

import java.util.Arrays;

/**
 * Applies one of a fixed set of conversions, chosen by kind. Each kind casts the input to its own
 * type, so an input of the wrong type throws ClassCastException.
 */
public final class ValueConverter implements Mapper {
    public final byte kind;

    public ValueConverter(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object apply(Object input) {
        switch (kind) {
            case 0: {
                Byte b = (Byte) input;
                // Gives two lowercase hex digits, zero padded, so 10 gives "0a". A negative byte
                // is formatted as its unsigned value, so -1 gives "ff".
                return String.format("%02x", Arrays.copyOf(new Object[]{b}, 1));
            }
            case 1: {
                String s = (String) input;
                // getClass throws NullPointerException on a null line before any check runs.
                s.getClass();
                // True for every line except one that starts with "//" and also contains the
                // opening header marker.
                return !StringPrefix.startsWith(s, "//", false) || !StringUtils.contains(s, "==UserScript==", false);
            }
            case 2: {
                String s = (String) input;
                s.getClass();
                // Same rule as kind 1, but matched against the closing marker.
                return !StringPrefix.startsWith(s, "//", false) || !StringUtils.contains(s, "==/UserScript==", false);
            }
            case 3: {
                Integer i = (Integer) input;
                return i + 1;
            }
            case 4: {
                FlagState fs = (FlagState) input;
                fs.getClass();
                // Kinds 4, 5 and 26 all mark the state dirty, and only kind 4 also sets it active.
                fs.dirty = true;
                fs.active = true;
                return Unit.INSTANCE;
            }
            case 5: {
                FlagState fs = (FlagState) input;
                fs.getClass();
                fs.dirty = true;
                return Unit.INSTANCE;
            }
            case 6: {
                FilterOption p = (FilterOption) input;
                p.getClass();
                return (String) p.first + ": " + (String) p.second + "\r\n";
            }
            case 7: {
                DrawTarget target = (DrawTarget) input;
                return Unit.INSTANCE;
            }
            case 8: {
                float f = (Float) input;
                return new FloatValue(f);
            }
            case 9: {
                int i = (Integer) input;
                return new FloatValue(i);
            }
            case 10: {
                FloatValue fv = (FloatValue) input;
                // The cast truncates toward zero, so 2.7 gives 2 and -2.7 gives -2.
                return (int) fv.value;
            }
            case 11: {
                Dp dp = (Dp) input;
                return new FloatValue(dp.value);
            }
            case 12: {
                float v = ((FloatValue) input).value;
                return new Dp(v);
            }
            case 13: {
                long lv = ((PackedFloatPair) input).bits;
                // The high 32 bits hold x's raw float bits and the low 32 hold y's. This unpacks
                // what kinds 14, 16 and 18 pack.
                return new FloatPair(Float.intBitsToFloat((int)(lv >> 32)),
                        Float.intBitsToFloat((int) lv & 0xFFFFFFFF));
            }
            case 14: {
                FloatPair fp = (FloatPair) input;
                long high = (long) Float.floatToRawIntBits(fp.x) << 32;
                // The mask stops a negative low word from sign-extending into x's half. For
                // example, x 1.0f and y 2.0f pack to 0x3F80000040000000.
                long low = (long) Float.floatToRawIntBits(fp.y) & 0xFFFFFFFFL;
                return new PackedFloatPair(high | low);
            }
            case 15: {
                long lv = ((PackedFloatSize) input).bits;
                return new FloatPair(Float.intBitsToFloat((int)(lv >> 32)),
                        Float.intBitsToFloat((int) lv & 0xFFFFFFFF));
            }
            case 16: {
                FloatPair fp = (FloatPair) input;
                long high = (long) Float.floatToRawIntBits(fp.x) << 32;
                long low = (long) Float.floatToRawIntBits(fp.y) & 0xFFFFFFFFL;
                return new PackedFloatSize(high | low);
            }
            case 17: {
                long lv = ((PackedFloatOffset) input).bits;
                return new FloatPair(Float.intBitsToFloat((int)(lv >> 32)),
                        Float.intBitsToFloat((int) lv & 0xFFFFFFFF));
            }
            case 18: {
                FloatPair fp = (FloatPair) input;
                long high = (long) Float.floatToRawIntBits(fp.x) << 32;
                long low = (long) Float.floatToRawIntBits(fp.y) & 0xFFFFFFFFL;
                return new PackedFloatOffset(high | low);
            }
            case 19: {
                long lv = ((PackedIntSize) input).bits;
                // Here the two halves are ints widened to floats, not raw float bits.
                return new FloatPair((int)(lv >> 32), (int) lv & 0xFFFFFFFF);
            }
            case 20: {
                FloatPair fp = (FloatPair) input;
                // Coordinates are rounded to the nearest int before packing, so 2.5 becomes 3 and
                // fractions are lost.
                long high = (long) Math.round(fp.x) << 32;
                long low = (long) Math.round(fp.y) & 0xFFFFFFFFL;
                return new PackedIntSize(high | low);
            }
            case 21: {
                long lv = ((PackedIntPair) input).bits;
                return new FloatPair((int)(lv >> 32), (int) lv & 0xFFFFFFFF);
            }
            case 22: {
                FloatPair fp = (FloatPair) input;
                int x = Math.round(fp.x);
                // Unlike kind 20, negative coordinates are clamped to 0 before packing.
                if (x < 0) x = 0;
                int y = Math.round(fp.y);
                if (y < 0) y = 0;
                long high = (long)x << 32;
                long low = (long)y & 0xFFFFFFFFL;
                return new PackedIntPair(high | low);
            }
            case 23: {
                EdgeInsets ei = (EdgeInsets) input;
                return new EdgeInsetsF(ei.left, ei.top, ei.right, ei.bottom);
            }
            case 24: {
                EdgeInsetsF ef = (EdgeInsetsF) input;
                return new EdgeInsets(ef.left, ef.top, ef.right, ef.bottom);
            }
            case 25: {
                FloatValue fv = (FloatValue) input;
                return fv.value;
            }
            case 26: {
                FlagState fs = (FlagState) input;
                fs.getClass();
                fs.dirty = true;
                return Unit.INSTANCE;
            }
            case 27: {
                SourceInfo src = (SourceInfo) input;
                return src.title;
            }
            case 28: {
                SourceInfo src = (SourceInfo) input;
                return src.url;
            }
            // Handles kind 29 and every other value not listed above, including negative kinds.
            default: {
                SourceInfo src = (SourceInfo) input;
                return src.id;
            }
        }
    }
}
