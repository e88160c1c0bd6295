package unnamed

import java.util.Locale

/**
 * The user's primary locale as the app graph hands it on (AppComponent2.guestProvider:
 * SystemServiceFactory 11 over SystemServiceFactory 7, the first locale of the configuration).
 */
class LocaleRepository(@JvmField val locale: Locale)
