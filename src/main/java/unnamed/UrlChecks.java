package unnamed;

/**
 * The browser's own pages are HTML files it writes into its storage (bookmarks, downloads, history
 * and the home page) and opens as file: URLs.
 */
public final class UrlChecks {
    private static final String[] PAGES = {"/bookmarks.html", "-bookmarks.html", "/downloads.html", "/history.html", "/homepage.html"};

    private UrlChecks() {
    }

    public static boolean isInternalUrl(String url) {
        if (url == null || !url.startsWith("file://")) {
            return false;
        }
        for (String page : PAGES) {
            if (url.endsWith(page)) {
                return true;
            }
        }
        return false;
    }

    /** Whether the page showing is one of the browser's own, which alone may use zenveria: links. */
    public static boolean isBrowserPage(String url) {
        return isInternalUrl(url);
    }
}
