/*
 * Runs one of four actions chosen by the variant byte, casting the untyped receiver and argument
 * to whatever that branch needs. The enabled flag is the toggled value. A receiver or argument of
 * the wrong type throws ClassCastException. Variant 0 returns the awaited repository result,
 * variants 1 and 2 return Unit, and any other variant returns a Success or Fallback wrapper.
 */
package unnamed

import com.zenveria.app.userscript.manager.UserScriptsActivity
import java.util.LinkedHashSet

class ScriptToggleCoroutine(
    private val variant: Byte,
    private val receiver: Any,
    private val argument: Any,
    private val enabled: Boolean,
) {
    suspend fun run(): Any? {
        when (variant.toInt()) {
            0 -> {
                val repository = (receiver as AppScope).repository()
                // The element type is erased, so this cast checks only the set class and not its
                // elements.
                val selected = argument as LinkedHashSet<ScriptId>
                val status = enabled
                return repository.setEnabled(selected, status).await()
            }

            1 -> {
                val owner = receiver as PageOwner
                // Enabled gives full opacity 1, and disabled gives 0.8.
                val opacity = if (enabled) 1f else 0.8f
                val settings = argument as ScriptSet
                owner.animate(opacity, settings)
                return Unit
            }

            2 -> {
                val model = (receiver as UserScriptsActivity).getModel()
                val update = argument as UpdateRequest
                val first = model.primary
                val second = ScriptUpdate(4, enabled)
                first.updateScript(update.id, second)
                return Unit
            }

            else -> {
                val manager = receiver as BookmarkManager
                // When disabled, or when the store already contains the key, the same Success
                // result is returned. Fallback is returned only for an enabled toggle whose key is
                // missing.
                if (enabled) {
                    val service = manager.store
                    val input = (argument as BookmarkEntry).key
                    val result = service.contains(input)
                    return if (result) {
                        Success(DefaultAction(1, null, 8))
                    } else {
                        Fallback(ScriptCleanup(manager, null, 1))
                    }
                } else {
                    return Success(DefaultAction(1, null, 8))
                }
            }
        }
    }
}
