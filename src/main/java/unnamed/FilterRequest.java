package unnamed;

import java.util.Locale;

/** One request as the filter rules see it: its URL and host, the page's host, party and kind. */
public final class FilterRequest {
    public final String url;
    public final String host;
    public final String pageHost;
    public final boolean thirdParty;
    /** Null when the kind could not be told; rules then see it as OTHER. */
    public final DocumentFlag type;
    public final String lowerUrl;

    public FilterRequest(String url, String host, String pageHost, boolean thirdParty, DocumentFlag type) {
        this.url = url;
        this.host = host;
        this.pageHost = pageHost;
        this.thirdParty = thirdParty;
        this.type = type;
        this.lowerUrl = url.toLowerCase(Locale.ROOT);
    }
}
