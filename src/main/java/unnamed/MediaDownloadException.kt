package unnamed

import java.io.IOException

/**
 * A stream that cannot be downloaded; reason picks the message (live and DRM have their own).
 */
class MediaDownloadException(val reason: Reason, message: String) : IOException(message) {

    enum class Reason { FAILED, LIVE, DRM, EMPTY }
}
