/*
 * Static helpers with no shared state: string concatenation, hash mixing, small integer-to-name
 * and index maps, a cell pattern test and a map filler.
 */
package unnamed;

import androidx.compose.runtime.Composer;

import java.util.HashMap;

import kotlin.jvm.functions.Function2;

public abstract class MiscUtils {

    public static void appendAll(StringBuilder builder, String s, String s2, String s3, String s4) {
        builder.append(s);
        builder.append(s2);
        builder.append(s3);
        builder.append(s4);
    }

    /**
     * Maps 1 to 6 to the six names; any other value returns the four-character string "null", not
     * a null reference.
     */
    public static String scaleTypeName(int scaleType) {
        switch (scaleType) {
            case 1:
                return "FILL_START";
            case 2:
                return "FILL_CENTER";
            case 3:
                return "FILL_END";
            case 4:
                return "FIT_START";
            case 5:
                return "FIT_CENTER";
            case 6:
                return "FIT_END";
            default:
                return "null";
        }
    }

    /**
     * Patterns 1 to 7 each pick a formula, and any other value uses the last one. Example: pattern
     * 1 at x = 2, y = 3 gives (5 & 1) = 1, so false; pattern 3 reads only y, so y = 6 gives true
     * for any x.
     */
    public static boolean matchesDitherPattern(int pattern, int x, int y) {
        switch (pattern) {
            case 1:
                return ((x + y) & 1) == 0;
            case 2:
                return (x & 1) == 0;
            case 3:
                return y % 3 == 0;
            case 4:
                return (x + y) % 3 == 0;
            case 5:
                return (((x / 2) + (y / 3)) & 1) == 0;
            case 6:
                return ((x * y) % 6) == 0;
            case 7:
                return ((x * y) % 6) < 3;
            default:
                return (((x * y) % 3 + (x + y)) & 1) == 0;
        }
    }

    /**
     * Shifts 1 to 6 down to 0 to 5; any other value reaches throw null, which raises
     * NullPointerException.
     */
    public static byte toByteIndex(int value) {
        switch (value) {
            case 1:
                return 0;
            case 2:
                return 1;
            case 3:
                return 2;
            case 4:
                return 3;
            case 5:
                return 4;
            case 6:
                return 5;
            default:
                throw null;
        }
    }

    /**
     * Computes (value − fromMin) × fromMax + toRange; for (5, 1, 2, 3) that is (5 − 1) × 2 + 3 =
     * 11.
     */
    public static float mapLinear(float value, float fromMin, float fromMax, float toRange) {
        return (value - fromMin) * fromMax + toRange;
    }

    /**
     * Integer.hashCode returns the value itself, so (3, 10, 31) gives (3 + 10) × 31 = 403; large
     * inputs wrap on overflow.
     */
    public static int combineHashInt(int value, int seed, int multiplier) {
        return (Integer.hashCode(value) + seed) * multiplier;
    }

    /**
     * Boolean.hashCode gives 1231 for true and 1237 for false, which is added to seed before
     * multiplying.
     */
    public static int combineHashBool(int seed, int multiplier, boolean value) {
        return (Boolean.hashCode(value) + seed) * multiplier;
    }

    public static String concatIntString(int number, String str) {
        return new StringBuilder(str).append(number).toString();
    }

    /**
     * Appends to the caller's builder and returns all of its text, including whatever it held
     * before.
     */
    public static String appendLongAndString(long number, String str, StringBuilder builder) {
        builder.append(number);
        builder.append(str);
        return builder.toString();
    }

    public static String concatStringIntString(String s1, int number, String s2) {
        return new StringBuilder(s1).append(number).append(s2).toString();
    }

    public static String concatMixed(String s1, int number1, String s2, int number2, String s3) {
        return new StringBuilder(s1).append(number1).append(s2).append(number2).append(s3).toString();
    }

    public static String concatStringLong(String s1, long number) {
        return new StringBuilder(s1).append(number).toString();
    }

    public static String concatThreeStrings(String s1, String s2, String s3) {
        return new StringBuilder(s1).append(s2).append(s3).toString();
    }

    public static String appendIntChar(StringBuilder builder, int number, char c) {
        builder.append(number);
        builder.append(c);
        return builder.toString();
    }

    public static String appendFourStrings(StringBuilder builder, String s1, String s2, String s3, String s4) {
        builder.append(s1);
        builder.append(s2);
        builder.append(s3);
        builder.append(s4);
        return builder.toString();
    }

    public static StringBuilder buildFloatString(String s1, float v1, String s2, float v2, String s3) {
        return new StringBuilder(s1).append(v1).append(s2).append(v2).append(s3);
    }

    public static StringBuilder buildIntString(String s1, int number, String s2) {
        return new StringBuilder(s1).append(number).append(s2);
    }

    public static StringBuilder buildMixedString(String s1, int number1, String s2, int number2, String s3) {
        return new StringBuilder(s1).append(number1).append(s2).append(number2).append(s3);
    }

    /**
     * The compound-key step of an inlined Layout: Updater.set(flags, composer2) on composer1, then
     * the node is reconciled on composer3.
     */
    public static void applyAndRelease(int flags, Composer composer1, Function2 composer2, Composer composer3) {
        nx2.b0(composer2, composer1, flags);
        nx2.a0(composer3);
    }

    /**
     * Each int goes through CacheMode.ofPersistent before storing; equal keys leave only the
     * second value in the map.
     */
    public static void putBoxedInts(int v1, HashMap map, String key1, int v2, String key2) {
        map.put(key1, CacheMode.ofPersistent(v1));
        map.put(key2, CacheMode.ofPersistent(v2));
    }

    /**
     * Returns quietly for null; any other object fails the cast that R8 knew could never succeed.
     */
    public static void assertNull(Object obj) {
        if (obj == null) {
            return;
        }
        throw new ClassCastException();
    }
}
