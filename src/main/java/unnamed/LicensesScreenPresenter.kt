package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * The licences screen (SettingsScreenContent asks for it under the key "licenses"): the libraries
 * listed in the bundled licensee/artifacts.json, which [source] (DataHolder kind 23) decodes, as
 * rows grouped by licence and then by group id. SuspendTaskLambda3 kind 21 loads them into [rows].
 */
class LicensesScreenPresenter(@JvmField val source: DataHolder) : ViewModel() {
    /** Null until the list is loaded. */
    @JvmField
    val rows = MutableStateFlow<RowsState?>(null)

    init {
        viewModelScope.launch { SuspendTaskLambda3(this@LicensesScreenPresenter, null, 21).invoke(null) }
    }
}

/** The rows of the licences screen, in display order. */
class RowsState(@JvmField val rows: List<Any?>)

/** A licence heading: its name and its address. */
class OwnerHeaderRow(@JvmField val name: String, @JvmField val description: String)

/** A group id heading under a licence. */
class SectionHeaderRow(@JvmField val section: String)

/** One library: "artifact:version" and its source address (empty when unknown). */
class RecordRow(@JvmField val title: String, @JvmField val detail: String)
