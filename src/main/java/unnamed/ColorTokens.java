/*
 * Holds a fixed table of color constants and one helper that turns such a color back into six hex
 * digits. Each constant is built once, at class initialization, by passing a packed long literal
 * to ColorUtils.fromLong. toHexString goes the other way: it gets a 32-bit int from
 * ColorUtils.toArgb, writes all eight nibbles as hex characters with the most significant first,
 * then drops the first two, which are the top byte. The class is abstract and has only static
 * members, so callers reach everything through the class name.
 */
package unnamed;

import kotlin.text.HexFormat;

public abstract class ColorTokens {
    /**
     * Fields are declared out of numeric order, with TOKEN_100 to TOKEN_105 placed right after
     * TOKEN_1, so find a token by its name rather than its position. The literal here is the same
     * one TOKEN_63 uses.
     */
    public static final long TOKEN_1 = ColorUtils.fromLong(4279923688L);
    /**
     * TOKEN_100 to TOKEN_105 all share one literal with TOKEN_25, TOKEN_60, TOKEN_72, TOKEN_76,
     * TOKEN_80, TOKEN_84, TOKEN_87, TOKEN_89, TOKEN_91, TOKEN_95, TOKEN_97 and TOKEN_99. Each is
     * still its own constant, so editing one literal changes only that token.
     */
    public static final long TOKEN_100 = ColorUtils.fromLong(4278190080L);
    public static final long TOKEN_101 = ColorUtils.fromLong(4278190080L);
    public static final long TOKEN_102 = ColorUtils.fromLong(4278190080L);
    public static final long TOKEN_103 = ColorUtils.fromLong(4278190080L);
    public static final long TOKEN_104 = ColorUtils.fromLong(4278190080L);
    public static final long TOKEN_105 = ColorUtils.fromLong(4278190080L);
    /**
     * TOKEN_2, TOKEN_3 and TOKEN_4 repeat as TOKEN_6, TOKEN_7 and TOKEN_8 with identical literals.
     * Editing one of them does not update its twin.
     */
    public static final long TOKEN_2 = ColorUtils.fromLong(4294967295L);
    public static final long TOKEN_3 = ColorUtils.fromLong(4293456126L);
    public static final long TOKEN_4 = ColorUtils.fromLong(4279717542L);
    /**
     * Same literal as TOKEN_22.
     */
    public static final long TOKEN_5 = ColorUtils.fromLong(4284441448L);
    public static final long TOKEN_6 = ColorUtils.fromLong(4294967295L);
    public static final long TOKEN_7 = ColorUtils.fromLong(4293456126L);
    public static final long TOKEN_8 = ColorUtils.fromLong(4279717542L);
    public static final long TOKEN_9 = ColorUtils.fromLong(4279795768L);
    public static final long TOKEN_10 = ColorUtils.fromLong(4294967295L);
    public static final long TOKEN_11 = ColorUtils.fromLong(4293326058L);
    public static final long TOKEN_12 = ColorUtils.fromLong(4279067949L);
    public static final long TOKEN_13 = ColorUtils.fromLong(4292423717L);
    public static final long TOKEN_14 = ColorUtils.fromLong(4294967295L);
    public static final long TOKEN_15 = ColorUtils.fromLong(4294764774L);
    public static final long TOKEN_16 = ColorUtils.fromLong(4289007118L);
    public static final long TOKEN_17 = ColorUtils.fromLong(4294967295L);
    public static final long TOKEN_18 = ColorUtils.fromLong(4280295716L);
    public static final long TOKEN_19 = ColorUtils.fromLong(4294967295L);
    public static final long TOKEN_20 = ColorUtils.fromLong(4280295716L);
    public static final long TOKEN_21 = ColorUtils.fromLong(4294046708L);
    public static final long TOKEN_22 = ColorUtils.fromLong(4284441448L);
    public static final long TOKEN_23 = ColorUtils.fromLong(4286613131L);
    public static final long TOKEN_24 = ColorUtils.fromLong(4292533472L);
    public static final long TOKEN_25 = ColorUtils.fromLong(4278190080L);
    public static final long TOKEN_26 = ColorUtils.fromLong(4281348404L);
    public static final long TOKEN_27 = ColorUtils.fromLong(4294046708L);
    public static final long TOKEN_28 = ColorUtils.fromLong(4287280376L);
    public static final long TOKEN_29 = ColorUtils.fromLong(4294046708L);
    public static final long TOKEN_30 = ColorUtils.fromLong(4294967295L);
    public static final long TOKEN_31 = ColorUtils.fromLong(4294967295L);
    public static final long TOKEN_32 = ColorUtils.fromLong(4294967295L);
    public static final long TOKEN_33 = ColorUtils.fromLong(4294967295L);
    public static final long TOKEN_34 = ColorUtils.fromLong(4294046708L);
    public static final long TOKEN_35 = ColorUtils.fromLong(4293454573L);
    public static final long TOKEN_36 = ColorUtils.fromLong(4287280376L);
    public static final long TOKEN_37 = ColorUtils.fromLong(4278595183L);
    public static final long TOKEN_38 = ColorUtils.fromLong(4281943127L);
    public static final long TOKEN_39 = ColorUtils.fromLong(4292011004L);
    public static final long TOKEN_40 = ColorUtils.fromLong(4288323750L);
    public static final long TOKEN_41 = ColorUtils.fromLong(4280295716L);
    public static final long TOKEN_42 = ColorUtils.fromLong(4281943127L);
    public static final long TOKEN_43 = ColorUtils.fromLong(4292011004L);
    public static final long TOKEN_44 = ColorUtils.fromLong(4286695829L);
    public static final long TOKEN_45 = ColorUtils.fromLong(4279067949L);
    public static final long TOKEN_46 = ColorUtils.fromLong(4280171046L);
    public static final long TOKEN_47 = ColorUtils.fromLong(4291750614L);
    public static final long TOKEN_48 = ColorUtils.fromLong(4294085506L);
    public static final long TOKEN_49 = ColorUtils.fromLong(4284486672L);
    public static final long TOKEN_50 = ColorUtils.fromLong(4287372568L);
    public static final long TOKEN_51 = ColorUtils.fromLong(4294764774L);
    public static final long TOKEN_52 = ColorUtils.fromLong(4280295716L);
    public static final long TOKEN_53 = ColorUtils.fromLong(4293454573L);
    public static final long TOKEN_54 = ColorUtils.fromLong(4280295716L);
    public static final long TOKEN_55 = ColorUtils.fromLong(4293454573L);
    public static final long TOKEN_56 = ColorUtils.fromLong(4281348404L);
    public static final long TOKEN_57 = ColorUtils.fromLong(4288323750L);
    public static final long TOKEN_58 = ColorUtils.fromLong(4288323750L);
    public static final long TOKEN_59 = ColorUtils.fromLong(4282138691L);
    public static final long TOKEN_60 = ColorUtils.fromLong(4278190080L);
    public static final long TOKEN_61 = ColorUtils.fromLong(4293454573L);
    public static final long TOKEN_62 = ColorUtils.fromLong(4281348404L);
    public static final long TOKEN_63 = ColorUtils.fromLong(4279923688L);
    public static final long TOKEN_64 = ColorUtils.fromLong(4280295716L);
    public static final long TOKEN_65 = ColorUtils.fromLong(4282138691L);
    public static final long TOKEN_66 = ColorUtils.fromLong(4279703319L);
    public static final long TOKEN_67 = ColorUtils.fromLong(4280295716L);
    public static final long TOKEN_68 = ColorUtils.fromLong(4280887853L);
    public static final long TOKEN_69 = ColorUtils.fromLong(4281348404L);
    public static final long TOKEN_70 = ColorUtils.fromLong(4282138691L);
    /**
     * TOKEN_71 to TOKEN_74 form a run of four literals. TOKEN_75 to TOKEN_78 and TOKEN_79 to
     * TOKEN_82 repeat that run in the same order.
     */
    public static final long TOKEN_71 = ColorUtils.fromLong(4293980400L);
    public static final long TOKEN_72 = ColorUtils.fromLong(4278190080L);
    public static final long TOKEN_73 = ColorUtils.fromLong(4290953922L);
    public static final long TOKEN_74 = ColorUtils.fromLong(4278913803L);
    public static final long TOKEN_75 = ColorUtils.fromLong(4293980400L);
    public static final long TOKEN_76 = ColorUtils.fromLong(4278190080L);
    public static final long TOKEN_77 = ColorUtils.fromLong(4290953922L);
    public static final long TOKEN_78 = ColorUtils.fromLong(4278913803L);
    public static final long TOKEN_79 = ColorUtils.fromLong(4293980400L);
    public static final long TOKEN_80 = ColorUtils.fromLong(4278190080L);
    public static final long TOKEN_81 = ColorUtils.fromLong(4290953922L);
    public static final long TOKEN_82 = ColorUtils.fromLong(4278913803L);
    public static final long TOKEN_83 = ColorUtils.fromLong(4294962409L);
    public static final long TOKEN_84 = ColorUtils.fromLong(4278190080L);
    public static final long TOKEN_85 = ColorUtils.fromLong(4294946468L);
    public static final long TOKEN_86 = ColorUtils.fromLong(4280418305L);
    public static final long TOKEN_87 = ColorUtils.fromLong(4278190080L);
    /**
     * Same literal as TOKEN_96.
     */
    public static final long TOKEN_88 = ColorUtils.fromLong(4293059298L);
    public static final long TOKEN_89 = ColorUtils.fromLong(4278190080L);
    public static final long TOKEN_90 = ColorUtils.fromLong(4294967295L);
    public static final long TOKEN_91 = ColorUtils.fromLong(4278190080L);
    public static final long TOKEN_92 = ColorUtils.fromLong(4294967295L);
    public static final long TOKEN_93 = ColorUtils.fromLong(4294569455L);
    public static final long TOKEN_94 = ColorUtils.fromLong(4291543233L);
    public static final long TOKEN_95 = ColorUtils.fromLong(4278190080L);
    public static final long TOKEN_96 = ColorUtils.fromLong(4293059298L);
    public static final long TOKEN_97 = ColorUtils.fromLong(4278190080L);
    public static final long TOKEN_98 = ColorUtils.fromLong(4282927176L);
    public static final long TOKEN_99 = ColorUtils.fromLong(4278190080L);

    /** Formats the color as six hex digits, without the alpha byte. */
    public static final String toHexString(long color) {
        char[] digits;
        // ColorUtils.toArgb gives a 32-bit int, and the final substring removes its top byte. For
        // an argb of 0x12345678, either branch below builds "12345678", and the method returns
        // "345678".
        int argb = ColorUtils.toArgb(color);
        // The case of the letter digits follows HexFormat.Default, so the same color can come
        // back as "ab12cd" or "AB12CD".
        if (HexFormat.Companion.getDefault().getUpperCase()) {
            digits = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
        } else {
            digits = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
        }
        String text;
        // Both branches emit exactly eight digits taken from the same nibbles, so this test
        // changes only the code path, not the text returned.
        if (HexFormat.Companion.getDefault().getNumber().isDigitsOnly$kotlin_stdlib()) {
            char[] packed = new char[8];
            // Each step shifts one nibble down and masks it with 15 to index digits. At shift 28
            // the arithmetic shift copies the sign bit into higher bits, but the mask keeps only
            // bits 28 to 31, so a negative argb still gives an index from 0 to 15.
            packed[0] = digits[(argb >> 28) & 15];
            packed[1] = digits[(argb >> 24) & 15];
            packed[2] = digits[(argb >> 20) & 15];
            packed[3] = digits[(argb >> 16) & 15];
            packed[4] = digits[(argb >> 12) & 15];
            packed[5] = digits[(argb >> 8) & 15];
            packed[6] = digits[(argb >> 4) & 15];
            packed[7] = digits[argb & 15];
            text = new String(packed);
        } else {
            // Widening to long sign-extends a negative argb. The largest shift used is 28, though,
            // so bits above 31 never reach a masked nibble.
            long value = argb;
            char[] chars = new char[8];
            int shift = 32;
            int count = 0;
            int length = 0;
            // shift starts at 32 and drops by 4 before each read, giving shifts 28, 24 and so on
            // down to 0; count and length both end at 8.
            while (count < 8) {
                shift -= 4;
                chars[length] = digits[(int) ((value >> shift) & 15L)];
                count++;
                length++;
            }
            // length always reaches 8 here, so the whole array becomes the string.
            text = length == 8 ? new String(chars) : new String(chars, 0, length);
        }
        // Dropping the first two characters removes the top byte's two digits, so the result is
        // always six characters long.
        return text.substring(2);
    }
}
