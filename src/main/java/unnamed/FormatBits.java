package unnamed;

/**
 * The name the decompiled code gives the string-building helpers that the minifier outlined from
 * the app's own code: each member is one such concatenation.
 */
public final class FormatBits {
    private FormatBits() {
    }

    /** The text with the suffix after it: a domain from a hosts file becomes the pattern "domain^". */
    public static String escapeChars(String text, String suffix) {
        return text.concat(suffix);
    }
}
