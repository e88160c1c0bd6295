package unnamed

import java.io.IOException

/**
 * An error the app's server reported (HTTP status not 2xx): code is the server's error.code, if
 * its body said one. It is an IOException, but TelemetryClient.postWithRetry does not retry it.
 */
class NetworkException(val code: String?, message: String) : IOException(message)
