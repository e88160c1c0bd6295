/*
 * Routes a boolean by variant: 0 casts owner to AutomationViewModel and emits a copy of its state
 * with a recalculated toolbarVisibility, returning Unit; any other variant casts owner to
 * ServiceHolder.
 */
package unnamed

class BooleanCollector constructor(
    val owner: Any,
    val variant: Byte
) {

    suspend operator fun invoke(flag: Boolean): Any? {
        return when (variant) {
            0.toByte() -> {
                val instance = owner as AutomationViewModel
                val corner = instance.resolveToolbarVisibility(flag)
                instance.stateFlow.emit(instance.stateFlow.value.copy(toolbarVisibility = corner))
                Unit
            }
            else -> {
                val required = owner as ServiceHolder
                val caller = if (flag) {
                    required.dispatcher.checkServerMissing()
                } else null
                // False input always reaches dispatchUpdate and returns null; when
                // checkServerMissing yields non-null, the dispatch is skipped and its resource
                // lookup is wrapped in a LookupResult instead.
                when (caller) {
                    null -> {
                        required.appComponent.dispatcher.dispatchUpdate(flag)
                        null
                    }
                    else -> {
                        LookupResult(required.resources.lookup(caller))
                    }
                }
            }
        }
    }
}
