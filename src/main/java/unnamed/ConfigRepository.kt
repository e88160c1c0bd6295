package unnamed

import okhttp3.CacheControl

/**
 * The app graph's HTTP cache policy (AppComponent2.experimentProvider: SystemServiceFactory 10 over
 * ConfigHelper 16's CacheControl, which accepts a cached response up to a day stale). ConfigHolder
 * and ConfigHolder2 hold it; nothing in the app reads more of it than the policy.
 */
class ConfigRepository(@JvmField val cacheControl: CacheControl)
