package unnamed

import java.io.IOException

/** A downloaded update that is not the release the server described (size, hash, package). */
class ApkVerificationException(message: String) : IOException(message)
