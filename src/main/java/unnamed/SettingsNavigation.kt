package unnamed

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.zenveria.app.settings.activity.SettingsActivity

/**
 * A value SettingsScreenContent keeps for its screens: kind 17 hands back the captured screen
 * state (SettingsScreenFactory's supplier); kind 16, over the activity, leaves the licences screen.
 */
class CapturedValueLambda(private val captured: Any, private val kind: Byte) : () -> Any? {
    override fun invoke(): Any? = when (kind.toInt()) {
        16 -> {
            (captured as Activity).finish()
            Unit
        }
        else -> captured
    }
}

/** Kind 14: the licences screen opens a licence's address (the String it is given) in the browser. */
class ActivityActionLambda(private val activity: SettingsActivity, private val kind: Byte) : (Any?) -> Unit {
    override fun invoke(address: Any?) {
        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(address as String)))
    }
}

/**
 * Back on a settings screen (SettingsScreenComposables.SettingsScreen): each category shows in its
 * own SettingsActivity (a CategoryAction opens the next one with its "screen" extra), so leaving
 * [shown], the category this pass draws, closes the activity that was opened for [opened].
 */
class CategoryNavigationLambda(
    private val shown: SettingsCategory,
    private val opened: SettingsCategory,
    private val activity: SettingsActivity,
    private val kind: Byte,
) : () -> Unit {
    override fun invoke() {
        activity.finish()
    }
}
