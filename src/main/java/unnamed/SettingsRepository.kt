package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * The settings screen's ViewModel factory (SettingsActivity.settingsRepository): SettingsScreenContent
 * asks it for the licences page's LicensesScreenPresenter, which reads the bundled licence list
 * through [assets] (DataHolder over the AssetManager). The app scope and dispatchers are what the
 * activity hands it with them.
 */
class SettingsRepository(
    @JvmField val assets: DataHolder,
    @JvmField val scope: ScopeWrapper,
    @JvmField val dispatchers: AppDispatchers,
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        require(modelClass.isAssignableFrom(LicensesScreenPresenter::class.java)) { "Unknown ViewModel $modelClass" }
        return LicensesScreenPresenter(assets) as T
    }
}
