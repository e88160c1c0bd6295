/*
 * Acts as a suspendable no-argument function whose body is picked by the variant byte. Variant 2
 * turns the current data-saver mode into its localized image-loading label. Any other value builds
 * a preference entry holding the sync username.
 */
package unnamed

import com.zenveria.app.R

class CollectJob(private var arg0: Any?, private var arg1: Any?, private val arg2: Any?, private val variant: Byte) : suspend () -> Any? {

    /**
     * Sets the first two fields to null and ignores the completion argument, because invoke reads
     * only arg2 and variant.
     */
    constructor(arg2: Any?, completion: kotlin.coroutines.Continuation<*>?, variant: Byte) : this(null, null, arg2, variant)

    override suspend operator fun invoke(): Any? {
        when (variant.toInt()) {
            2 -> {
                val settings = arg2 as ServiceHolder
                val c = settings.primary as ResourceProvider
                val mode = settings.dataSaverMode() as DataSaverMode
                // The when over the mode is exhaustive, so each of the three modes maps to exactly
                // one string resource.
                return c.getString(
                    when (mode) {
                        DataSaverMode.ALWAYS -> R.string.data_saver_images_always
                        DataSaverMode.UNMETERED -> R.string.data_saver_images_unmetered
                        DataSaverMode.NEVER -> R.string.data_saver_images_never
                    }
                )
            }
            else -> {
                val pa = arg2 as SyncTimeLabel
                val label = pa.resources.getString(R.string.sync_username)
                val username = pa.resources.getString(R.string.sync_username)
                val value = pa.settings.getUsername()
                return Preference(label, null, 2, username, value)
            }
        }
    }
}
