package unnamed

/** What the document viewer has open: a document file or an archive. */
interface ContentSource

/** An open archive in the viewer. */
class ArchiveSource(@JvmField val archive: ViewerRequest) : ContentSource
