package unnamed;

import kotlin.text.Regex;

/**
 * The two shapes of a user-script page pattern that MatchPatterns tells apart: d, a match pattern
 * ("scheme://host/path", the path optional), and e, an @include written as a regular expression
 * between slashes ("/regex/").
 */
public final class o27 {
    public static final Regex d = new Regex("^(\\*|[a-z][a-z0-9+.-]*)://([^/]*)(/.*)?$");
    public static final Regex e = new Regex("^/(.+)/$");

    private o27() {
    }
}
