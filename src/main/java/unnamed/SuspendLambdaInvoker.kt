/*
 * Wraps a suspend function and post-processes its result according to densityFromConstraints. With
 * 0, the result is cast to ca4, an AtomicBoolean reached through it is set to true, and the same
 * object is returned. Any other value discards the result and returns Unit.
 */
package unnamed

import java.util.concurrent.atomic.AtomicBoolean

class SuspendLambdaInvoker(val kotlinRelativeImportPath: suspend (Any?) -> Any?, val densityFromConstraints: Byte) : suspend (Any?) -> Any? {
    override suspend fun invoke(argument: Any?): Any? {
        when (densityFromConstraints.toInt()) {
            0 -> {
                val mutablePreferences = kotlinRelativeImportPath.invoke(argument) as ca4
                // Raise the result's flag before handing it back
                (mutablePreferences.b.X as AtomicBoolean).set(true)
                return mutablePreferences
            }
            else -> {
                kotlinRelativeImportPath.invoke(argument)
                return Unit
            }
        }
    }
}
