/*
 * Collects emitted values and, only in mode 3, copies each Boolean into the target activity's
 * pendingCleanup field and adds or clears window flag 8192 to match it. Any other mode ignores
 * every value.
 */
package unnamed

import android.os.Build
import android.view.View
import android.view.inputmethod.CursorAnchorInfo
import com.zenveria.app.IncognitoBrowserActivity
import kotlinx.coroutines.flow.FlowCollector

class EffectRunner(private val target: Any?, private val mode: Byte) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        when (mode.toInt()) {
            3 -> {
                // Both casts throw if the value is not a Boolean or the target is not that
                // activity.
                val booleanValue = value as Boolean
                val activity = target as IncognitoBrowserActivity
                activity.pendingCleanup = booleanValue
                val window = activity.window
                if (booleanValue) {
                    window.addFlags(8192)
                } else {
                    window.clearFlags(8192)
                }
            }
        }
    }
}
