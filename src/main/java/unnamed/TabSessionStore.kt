package unnamed

/** Where the open tabs are kept between runs while "restore tabs" is on. */
interface TabSessionStore {
    suspend fun restoreTabs(): List<RestoredTab>

    suspend fun saveTabs(tabs: List<*>)

    suspend fun clearSavedTabs()
}
