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

    public static CharSequence trimEnd(CharSequence text) {
        return StringsKt.trimEnd(text);
    }

    public static List<String> lines(CharSequence text) {
        return StringsKt.lines(text);
    }
}
