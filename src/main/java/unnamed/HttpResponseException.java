package unnamed;

import java.util.Map;

public final class HttpResponseException extends r33 {
   public final int responseCode;

   /**
    * Only the status code is kept. The message is built from it.
    */
   public HttpResponseException(int responseCode, ii1 request, Map headers) {
      super(MiscUtils.concatIntString(responseCode, "Response code: "), request, 2004);
      this.responseCode = responseCode;
   }
}
