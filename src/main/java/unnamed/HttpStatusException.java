package unnamed;

import java.io.IOException;

/**
 * A response with a status code that is not a success; FileDownloader retries 5xx, 408 and 429.
 */
public final class HttpStatusException extends IOException {
    public final int statusCode;

    public HttpStatusException(int statusCode) {
        super("HTTP " + statusCode);
        this.statusCode = statusCode;
    }
}
