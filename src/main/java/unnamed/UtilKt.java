package unnamed;

import java.util.List;

import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;
import kotlin.text.StringsKt;

/**
 * Thin class: the name ReaderScreens gives kotlin.text's string helpers and kotlin.sequences'
 * toList. Each member hands the call on to the library (a missing delimiter leaves the string
 * whole, as the library's default does).
 */
public final class UtilKt {
    private UtilKt() {
    }

    public static boolean isBlank(String s) {
        return StringsKt.isBlank(s);
    }

    public static CharSequence trim(String s) {
        return StringsKt.trim(s);
    }

    /** s.substringBefore(delimiter). */
    public static String substringBefore(char delimiter, String s) {
        return StringsKt.substringBefore(s, delimiter, s);
    }

    /** s.substringAfter(delimiter). */
    public static String substringAfter(String s, String delimiter) {
        return StringsKt.substringAfter(s, delimiter, s);
    }

    public static <T> List<T> toStringList(Sequence<? extends T> sequence) {
        return SequencesKt.toList(sequence);
    }
}
