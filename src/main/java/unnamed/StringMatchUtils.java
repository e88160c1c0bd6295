package unnamed;

import kotlin.text.StringsKt;

/**
 * The name the decompiled code gives Kotlin's string matching functions (kotlin.text.StringsKt):
 * each member hands the call on to the library.
 */
public final class StringMatchUtils {
    private StringMatchUtils() {
    }

    public static String bytesToString(byte[] bytes) {
        return StringsKt.decodeToString(bytes);
    }

    public static boolean startsWith(String text, String prefix, boolean ignoreCase) {
        return StringsKt.startsWith(text, prefix, ignoreCase);
    }

    public static String repeat(int count, CharSequence text) {
        return StringsKt.repeat(text, count);
    }

    public static String replace(String text, String oldValue, String newValue) {
        return StringsKt.replace(text, oldValue, newValue, false);
    }

    public static boolean endsWith(String text, String suffix, boolean ignoreCase) {
        return StringsKt.endsWith(text, suffix, ignoreCase);
    }

    public static boolean regionMatches(int startIndex, String text, String prefix, boolean ignoreCase) {
        return StringsKt.startsWith(text, prefix, startIndex, ignoreCase);
    }

    public static Integer toIntOrNull(String text) {
        return StringsKt.toIntOrNull(text);
    }

    public static Long toLongOrNull(String text) {
        return StringsKt.toLongOrNull(text);
    }

    /** StringsKt.equals(a, b, ignoreCase = true): host names compare without case (GmApiBridge @connect). */
    public static boolean equalsText(String a, String b) {
        return kotlin.text.StringsKt.equals(a, b, true);
    }
}
