package unnamed

class GroupLoader(
    private val loader: GroupLoaderSource,
    private val group: LoaderGroup,
    private val mode: Byte
) {
    /**
     * Mode 0 loads with 0; every other mode value loads with 1.
     */
    suspend fun load(): Any? {
        return when (mode.toInt()) {
            0 -> loader.load(group, 0)
            else -> loader.load(group, 1)
        }
    }
}
