package unnamed;

/**
 * The string builder the reader page's HTML template starts from (ReaderScreens): the five pieces
 * appended in order.
 */
public final class StringBuilders {
    private StringBuilders() {
    }

    public static StringBuilder newBuilder(String s, String s2, String s3, String s4, String s5) {
        return new StringBuilder(s).append(s2).append(s3).append(s4).append(s5);
    }
}
