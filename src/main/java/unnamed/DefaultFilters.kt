package unnamed

/** A filter list the app offers from the start. */
class DefaultFilter(@JvmField val name: String, @JvmField val url: String) {
    fun createFile(): FilterFile = FilterFile(name, url, true, 0L)
}

/** The filter lists every install starts with (EasyList's blocking and privacy lists). */
object DefaultFilters {
    @JvmField
    val LISTS: List<DefaultFilter> = listOf(
        DefaultFilter("EasyList", "https://easylist.to/easylist/easylist.txt"),
        DefaultFilter("EasyPrivacy", "https://easylist.to/easylist/easyprivacy.txt"),
    )
}
