package unnamed

import android.app.Application

/**
 * The app's strings for code that has no Context of its own: the dependency graph hands a new one
 * to each settings section and service that shows text.
 */
class ResourceProvider(private val application: Application) : StringResources {
    override fun getString(id: Int): String = application.getString(id)

    /** getString under the name the AI settings call. */
    fun string(id: Int): String = getString(id)

    fun formatString(id: Int, vararg args: Any?): String = application.getString(id, *args)
}
