/*
 * Static forwarders from Java call sites to Kotlin's string extension functions, each passing its
 * arguments on with the remaining library options filled in. Several members take the count,
 * index, radix or delimiter first, ahead of the text, so their argument order differs from the
 * library's.
 */
package unnamed;

import java.util.List;

import kotlin.text.StringsKt;

/**
 * The name the decompiled code gives Kotlin's string functions (kotlin.text.StringsKt): each member
 * hands the call on to the library.
 */
public final class StringUtils {
    private StringUtils() {
    }

    public static CharSequence trim(CharSequence text) {
        return StringsKt.trim(text);
    }

    /** CharSequence.isNullOrEmpty (inline in the library, so its body stands here). */
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static CharSequence trimEnd(CharSequence text) {
        return StringsKt.trimEnd(text);
    }

    public static String take(int count, String text) {
        // A count past the length returns the whole text, and a negative count throws.
        return StringsKt.take(text, count);
    }

    public static List<String> lines(CharSequence text) {
        return StringsKt.lines(text);
    }

    public static List<String> split(CharSequence text, char[] delimiters) {
        // Splits case-sensitively with no limit (0), and empty pieces stay: "a,,b" on ',' gives
        // [a, "", b].
        return StringsKt.split(text, delimiters, false, 0);
    }

    public static String substringBefore(char delimiter, String text) {
        // The text itself is the fallback, so "a.b" with '.' gives "a" and "ab" gives "ab".
        return StringsKt.substringBefore(text, delimiter, text);
    }

    public static String substringAfter(String text, char delimiter, String missing) {
        return StringsKt.substringAfter(text, delimiter, missing);
    }

    public static int indexOf(CharSequence text, char c, int startIndex, int defaults) {
        // Searches case-sensitively from startIndex and answers -1 when the char is absent.
        return StringsKt.indexOf(text, c, startIndex, false);
    }

    public static int indexOf(CharSequence text, String s, int startIndex, boolean ignoreCase, int defaults) {
        return StringsKt.indexOf(text, s, startIndex, ignoreCase);
    }

    public static String decodeToString(byte[] bytes) {
        return StringsKt.decodeToString(bytes);
    }

    public static Long toLongOrNull(String text) {
        return StringsKt.toLongOrNull(text);
    }

    public static Long parseLongOrNull(int radix, String text) {
        // Answers null for text that is not a number in that radix or overflows a Long: "ff" with
        // radix 16 gives 255.
        return StringsKt.toLongOrNull(text, radix);
    }

    /** Equal ignoring case (Kotlin's equals(other, ignoreCase = true)). */
    public static boolean sameText(String text, String other) {
        return StringsKt.equals(text, other, true);
    }

    public static boolean startsWith(String text, String prefix, boolean ignoreCase) {
        return StringsKt.startsWith(text, prefix, ignoreCase);
    }

    public static Character getOrNull(int index, CharSequence text) {
        // Answers null, not an exception, when the index is outside the text.
        return StringsKt.getOrNull(text, index);
    }

    public static String removePrefix(String text, CharSequence prefix) {
        return StringsKt.removePrefix(text, prefix);
    }

    /**
     * Drops any run of the given chars from the start only: "//a/" with '/' gives "a/".
     */
    public static String trimStart(String text, char... chars) {
        return StringsKt.trimStart(text, chars);
    }

    public static String trimEnd(String text, char... chars) {
        return StringsKt.trimEnd(text, chars);
    }

    public static boolean contains(CharSequence text, char c) {
        return StringsKt.contains(text, c, false);
    }

    public static boolean isBlank(CharSequence text) {
        return StringsKt.isBlank(text);
    }

    /**
     * "a/b/c" with '/' gives "c", and missing is returned when no '/' occurs.
     */
    public static String substringAfterLast(String text, char delimiter, String missing) {
        return StringsKt.substringAfterLast(text, delimiter, missing);
    }

    /**
     * "a/b/c" with '/' gives "a/b", and missing is returned when no '/' occurs.
     */
    public static String substringBeforeLast(String text, char delimiter, String missing) {
        return StringsKt.substringBeforeLast(text, delimiter, missing);
    }

    public static boolean contains(CharSequence text, CharSequence other, boolean ignoreCase) {
        return StringsKt.contains(text, other, ignoreCase);
    }
}
