package unnamed;

import androidx.compose.foundation.interaction.InteractionSourceKt;
import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.runtime.Composer;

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

    /** a + b (MediaHubActivity: the duration after the watched position, " / 10:00"). */
    public static String concat(String a, String b) {
        return a + b;
    }

    /**
     * Outlined from a remember { MutableInteractionSource() } (MediaHubActivity's card): a new
     * interaction source, stored in the composer's current slot.
     */
    public static MutableInteractionSource newInteractionState(Composer composer) {
        MutableInteractionSource source = InteractionSourceKt.MutableInteractionSource();
        composer.updateRememberedValue(source);
        return source;
    }
}
