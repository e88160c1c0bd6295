/*
 * Builds the rows of a saved-passwords settings screen. Two queries on passwordStore supply the
 * stored entries and a count. The code then puts together fixed rows followed by one row per
 * entry. Each row's handlers get this prompt and a byte selector.
 */
package unnamed

import com.zenveria.app.R
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import java.io.Serializable

class PasswordSavePrompt(@JvmField val resources: ResourceProvider, @JvmField val
  passwordStore: ParserConfig) {

  suspend fun buildPrompt(): Serializable {
    val entries: List<ResolvedLink> = passwordStore.runQuery(PasswordQuery(passwordStore, 25.toByte()))
    val intValue: Int = passwordStore.runQuery(CountQuery(18.toByte()))
    val offerItem = ToggleItem(resources.getString(R.string.password_offer_to_save),
            PasswordPromptClick(this, null, 0.toByte()),
            PasswordPromptToggle(this, null, 0.toByte()), SharedAction(this, null, 4.toByte()), 1)
    val neverItem =
            SettingsItem(resources.formatString(R.string.password_never_list, intValue),
                    PasswordPromptClick(this, null, 1.toByte()),
                    RunAction(PasswordPromptToggle(this, null, 1.toByte())), 1)
    // listOfNotNull drops the never-list row when the count is zero or less, so there are two or
    // three fixed rows.
    val list = listOfNotNull(
                    offerItem,
                    if (intValue <= 0) null else neverItem,
                    SettingsItem(resources.getString(R.string.password_other_managers),
                            PasswordPromptClick(this, null, 2.toByte()), NoAction, 1))
    val entryItems = ArrayList<SettingsItem>(entries.size)
    for (entry in entries) {
      val url = entry.url
      // Show the host when the entry parses as a URL, the raw entry otherwise
      val host: String = url.toHttpUrlOrNull()?.host ?: entry.url
      // The same host labels the row and is passed to removal. Removal runs through a confirm
      // action whose error handler gets the same entry.
      entryItems.add(
              SettingsItem(host, CredentialClick(entry, this, null, 6.toByte()),
                      ConfirmAction(CredentialRemove(host, this, entry, null, 4.toByte()),
                              CredentialError(this, entry, null, 16.toByte())), 1))
    }
    // Fixed rows come first, then the entry rows in query order.
    return (list + entryItems) as Serializable
  }
}
