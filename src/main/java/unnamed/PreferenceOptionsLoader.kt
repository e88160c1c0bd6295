/*
 * Builds PreferenceOptions for three settings, each holding a localized title, one label per enum
 * entry in declaration order, and the position of the current value among those entries. Strings
 * come from the holder's resource provider, and current values come from the holder or its app
 * component.
 */
package unnamed

import com.zenveria.app.R

internal class PreferenceOptionsLoader(private val serviceHolder: TouchState) {

    suspend fun loadUserAgent(): PreferenceOptions {
        val resourceProvider = serviceHolder.resourceProvider
        val title = resourceProvider.getString(R.string.title_user_agent)

        val options = ReadyState2.entries.map { PreferenceOption(it.toLabel(resourceProvider)) }
        // Selected is an index into options, which follow the same entry order; indexOf gives -1
        // if the current value matches no entry.
        val selected = ReadyState2.entries.indexOf(serviceHolder.appComponent.userAgentHolder.currentValue())

        return PreferenceOptions(title, options, selected)
    }

    suspend fun loadSearchSuggestions(): PreferenceOptions {
        val resourceProvider = serviceHolder.resourceProvider
        val title = resourceProvider.getString(R.string.search_suggestions)

        val options = SuggestionSource.entries.map { PreferenceOption(it.toLabel(resourceProvider)) }
        val selected = SuggestionSource.entries.indexOf(serviceHolder.appComponent.searchHolder.currentValue())

        return PreferenceOptions(title, options, selected)
    }

    suspend fun loadDataSaverMode(): PreferenceOptions {
        val resourceProvider = this.serviceHolder.resourceProvider
        val title = resourceProvider.getString(R.string.data_saver_images)

        val allModes = DataSaverMode.entries
        val options = allModes.map {
            // The when covers every mode, so adding a DataSaverMode entry fails compilation until
            // it gets a label here.
            val resId = when (it) {
                DataSaverMode.ALWAYS -> R.string.data_saver_images_always
                DataSaverMode.UNMETERED -> R.string.data_saver_images_unmetered
                DataSaverMode.NEVER -> R.string.data_saver_images_never
            }

            PreferenceOption(resourceProvider.getString(resId))
        }

        val selected = allModes.indexOf(this.serviceHolder.dataSaverMode())
        return PreferenceOptions(title, options, selected)
    }
}
