/*
 * Media3 HTTP exception raised while opening a request that keeps the response code, passing error
 * code 2004 and a message built from the code.
 */
package unnamed;

import java.util.Map;
import androidx.media3.datasource.DataSpec;
import androidx.media3.datasource.HttpDataSource;

public final class HttpResponseException extends HttpDataSource.HttpDataSourceException {
   public final int responseCode;

   public HttpResponseException(int responseCode, DataSpec request, Map headers) {
      super(MiscUtils.concatIntString(responseCode, "Response code: "), request, 2004, HttpDataSource.HttpDataSourceException.TYPE_OPEN);
      this.responseCode = responseCode;
   }
}
