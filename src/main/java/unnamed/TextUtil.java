package unnamed;

/**
 * String limits of the telemetry records (SizeLimitedEntry).
 */
public final class TextUtil {
    private TextUtil() {
    }

    /** s cut to at most max characters; null stays null. */
    public static String truncate(int max, String s) {
        if (s == null || s.length() <= max) {
            return s;
        }
        return s.substring(0, max);
    }

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
