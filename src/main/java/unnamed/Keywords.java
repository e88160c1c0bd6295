package unnamed;

import java.text.Normalizer;
import java.util.Locale;
import java.util.regex.Pattern;

/** Normalizes a site keyword for lookup: accents removed, lower case, trimmed. */
public final class Keywords {
    public static final Pattern MARKS = Pattern.compile("\\p{InCombiningDiacriticalMarks}+");

    private Keywords() {
    }

    public static String normalize(String keyword) {
        String decomposed = Normalizer.normalize(keyword, Normalizer.Form.NFD);
        return MARKS.matcher(decomposed).replaceAll("").toLowerCase(Locale.ROOT).trim();
    }
}
