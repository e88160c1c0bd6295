package unnamed

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.zenveria.app.media.player.PlayerActivity

/** Intents that open media in the player (PlayerActivity), as BrowserActions.openInPlayer asks. */
object PlayerIntents {
    /**
     * Plays [uri] ([mimeType]) titled [title], fetched with [headers]; with [recordHistory] false
     * (incognito) the player keeps no play history.
     */
    @JvmStatic
    fun create(
        context: Context,
        uri: Uri,
        title: String?,
        mimeType: String?,
        headers: Map<String, String>,
        recordHistory: Boolean,
    ): Intent {
        val bundle = Bundle()
        for ((name, value) in headers) {
            bundle.putString(name, value)
        }
        return Intent(context, PlayerActivity::class.java)
            .setDataAndType(uri, mimeType)
            .putExtra("title", title)
            .putExtra("headers", bundle)
            .putExtra("record_history", recordHistory)
    }
}
