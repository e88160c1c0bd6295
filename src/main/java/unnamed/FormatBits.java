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

    /** A builder holding the five parts in order, for a toString that finish() ends. */
    public static StringBuilder startBuilder(String a, String b, String c, String d, String e) {
        StringBuilder builder = new StringBuilder(a);
        builder.append(b);
        builder.append(c);
        builder.append(d);
        builder.append(e);
        return builder;
    }

    /** Appends the value and the closing text, and returns the whole string. */
    public static String finish(StringBuilder builder, String value, String end) {
        builder.append(value);
        builder.append(end);
        return builder.toString();
    }

    /** One hash step for a long: add its hash, then multiply. */
    public static int hashLong(int hash, int multiplier, long value) {
        return (Long.hashCode(value) + hash) * multiplier;
    }

    /** Appends the flag and the closing text, and returns the whole string. */
    public static String endWithBoolean(StringBuilder builder, String end, boolean value) {
        builder.append(value);
        builder.append(end);
        return builder.toString();
    }

    /** One hash step for a list field: add its hash, then multiply (SaveMacroConfirmed.hashCode). */
    public static int combineHash(int hash, int multiplier, java.util.List list) {
        return HashUtils.combineHashList(hash, multiplier, list);
    }

    /** a + b (DownloadService: the speed with its unit). */
    public static String append(String a, String b) {
        return a + b;
    }
}
