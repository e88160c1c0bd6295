package unnamed

/** When the data saver keeps pages' images from loading: always, on metered networks, or never. */
enum class DataSaverMode {
    ALWAYS,
    UNMETERED,
    NEVER,
}
