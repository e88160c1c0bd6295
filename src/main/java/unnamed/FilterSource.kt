package unnamed

import java.io.File

/** The ad blocker's filter lists as it loads them (FilterListRepository): the lists and their files. */
interface FilterSource {
    /** The stored lists and the user's own filter lines. */
    suspend fun load(): FilterSourceResult

    /** Where a list's downloaded rules are kept. */
    fun fileFor(file: FilterFile): File
}
