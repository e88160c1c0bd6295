package unnamed

import androidx.lifecycle.lifecycleScope
import com.zenveria.app.media.player.MediaHubActivity
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/** The media hub's edits of its play history (MediaHubActivity's remove-from-history dialog). */
object HubHistory {
    /**
     * Removes every entry of [entry]'s URL from the stored history, then shows the history that
     * was saved.
     */
    @JvmStatic
    fun remove(activity: MediaHubActivity, entry: MediaEntry) {
        val store = activity.hubViewModel
        activity.lifecycleScope.launch {
            val saved = store.mapHistory { list -> list.filter { it.url != entry.url } }
            @Suppress("UNCHECKED_CAST")
            (activity.historyState as MutableStateFlow<Any?>).value = saved
        }
    }
}
