package unnamed

/** A saved login offered for a page: its id, the origin it belongs to, and the credentials. */
data class ResolvedLink(
    @JvmField val id: String,
    @JvmField val origin: String,
    @JvmField val username: String,
    @JvmField val password: String,
)
