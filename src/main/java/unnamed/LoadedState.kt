package unnamed

/** The document viewer's content states (DocumentViewerActivity.contentState). */
object LoadingState

data class LoadedState(@JvmField val source: ContentSource?)

data class FailureState(@JvmField val error: ArchiveErrorCode)
