package unnamed

/** Where the open tabs are kept between runs while "restore tabs" is on. */
interface TabSessionStore {
    suspend fun restoreTabs(): List<RestoredTab>

    suspend fun saveTabs(tabs: List<*>)

    suspend fun clearSavedTabs()

    companion object {
        /** The store of windows that keep no tabs (BrowserModule.tabSessionStore). */
        @JvmField
        val NONE: TabSessionStore = object : TabSessionStore {
            override suspend fun restoreTabs(): List<RestoredTab> = emptyList()

            override suspend fun saveTabs(tabs: List<*>) {}

            override suspend fun clearSavedTabs() {}
        }
    }
}
