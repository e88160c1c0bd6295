package unnamed;

import java.io.IOException;

/**
 * Sends one gzip-compressed JSON body by POST and answers the HTTP status (UserScriptUtils'
 * postGzipJson does it with HttpURLConnection).
 */
public interface ReportSender {
    int postGzipJson(String url, byte[] gzippedJson) throws IOException;
}
