package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn

/**
 * The data saver's image rule: blockImages is true while pages load without images, by the data
 * saver mode and whether the network is metered; a tab can still load its images ("load images").
 */
class DataSaver(settings: BrowserSettings, network: NetworkMonitor, scope: CoroutineScope) {
    val blockImages: StateFlow<Boolean> = combine(settings.dataSaverMode.asFlow(), network.isMetered) { mode, metered ->
        when (mode) {
            DataSaverMode.ALWAYS -> true
            DataSaverMode.UNMETERED -> metered
            DataSaverMode.NEVER -> false
        }
    }.stateIn(scope, SharingStarted.Eagerly, false)
}
