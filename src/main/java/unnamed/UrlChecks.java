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

    /** Whether the address is a web page (http or https). */
    public static boolean isHttpUrl(String url) {
        return url != null && (url.startsWith("http://") || url.startsWith("https://"));
    }

    /** The bookmarks page, or a folder of it ("<folder>-bookmarks.html"). */
    public static boolean isBookmarksUrl(String url) {
        return isInternalUrl(url) && url.endsWith("bookmarks.html");
    }

    public static boolean isDownloadsUrl(String url) {
        return isInternalUrl(url) && url.endsWith("/downloads.html");
    }

    public static boolean isHistoryUrl(String url) {
        return isInternalUrl(url) && url.endsWith("/history.html");
    }

    public static boolean isHomeUrl(String url) {
        return isInternalUrl(url) && url.endsWith("/homepage.html");
    }
}
