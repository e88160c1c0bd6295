package unnamed

/**
 * What the app graph makes of the reader-mode extractor for the browser presenter
 * (SystemServiceFactory kind 0 over AppComponent2.incognitoProvider; the presenter's
 * settingsRepository): it holds the [source] the articles are read through. The presenter reads
 * articles through its readerExtractor; nothing reads this holder yet.
 */
class ReaderRepository(@JvmField val source: SettingsSource)
