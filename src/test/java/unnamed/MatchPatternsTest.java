package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class MatchPatternsTest {
    private static boolean matches(String pattern, String url) {
        return java.util.regex.Pattern.compile(MatchPatterns.patternToRegex(pattern)).matcher(url).find();
    }

    @Test
    public void matchPatternsWildcardsAndIncludes() {
        // "*." covers the bare domain, any subdomain and a port; the scheme "*" is http or https.
        assertTrue(matches("*://*.example.com/*", "https://example.com/"));
        assertTrue(matches("*://*.example.com/*", "http://a.b.example.com:8080/x/y"));
        assertFalse(matches("*://*.example.com/*", "ftp://example.com/"));
        assertFalse(matches("*://*.example.com/*", "https://example.com.evil.org/"));
        // Dots and other metacharacters are literal; the path is anchored and "*" in it is any text.
        assertFalse(matches("https://example.com/a/*", "https://exampleXcom/a/b"));
        assertFalse(matches("https://example.com/a/*", "https://example.com/b/a/"));
        assertTrue(matches("https://example.com", "https://example.com/any/page"));
        assertTrue(matches("<all_urls>", "file:///sdcard/x.html"));
        // An @include glob with .tld takes any top-level domain; "/regex/" is used as it is.
        assertTrue(matches("*.google.tld/*", "https://www.google.co.uk/search"));
        assertFalse(matches("*.google.tld/*", "https://www.google.c/search"));
        assertTrue(matches("/^https:\\/\\/news\\.[a-z]+\\//", "https://news.site/"));
        assertTrue(matches("*", "about:blank"));
    }
}
