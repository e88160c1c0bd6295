package unnamed

import java.io.IOException

/** A document that could not be opened, and why. */
class LoadException @JvmOverloads constructor(
	@JvmField val error: ArchiveErrorCode,
	cause: Throwable? = null
) : IOException(error.name, cause)
