package unnamed

class StartupCollector(private val owner: AppScope, private val tag: Byte) {

    /**
     * Tag 0 loads the source, 1 fetches primary, others secondary.
     */
    suspend fun collect() = when (tag) {
        0.toByte() -> owner.source().load()
        1.toByte() -> owner.source().primary().fetch()
        else -> owner.source().secondary().fetch()
    }
}
