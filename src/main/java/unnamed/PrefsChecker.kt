/*
 * Answers whether the preferences hold anything, creating them lazily on the first call.
 */
package unnamed

import android.content.SharedPreferences

class PrefsChecker(
  produceSharedPreferences: () -> SharedPreferences,
  private val migrate: (Any?, Any?, Any?) -> Any?
) {
  /**
   * With this predicate every input passes, so the early false return is never taken.
   */
  private val predicate: suspend (Any?) -> Boolean = { true }
  private val prefsLazy: Lazy<SharedPreferences> = lazy(produceSharedPreferences)
  private val watchedKeys: Set<String>? = null

  suspend fun hasAnyPreference(o: Any?): Boolean {
    val matched = predicate.invoke(o)
    if (!matched) {
      return false
    }
    val prefs = prefsLazy.value
    val keys = watchedKeys
    // With watchedKeys null, any stored preference gives true and an empty store gives false.
    if (keys == null) {
      return prefs.all.isNotEmpty()
    }
    for (key in keys) {
      if (prefs.contains(key)) {
        return true
      }
    }
    return false
  }
}
