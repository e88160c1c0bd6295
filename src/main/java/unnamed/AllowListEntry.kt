package unnamed

/** A row of the allow list: the site's host and when it was added. */
class AllowListEntry(@JvmField val url: String, @JvmField val created: Long)
