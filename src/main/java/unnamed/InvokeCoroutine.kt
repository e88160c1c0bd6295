/*
 * Loads the page at the state's currently selected index through PageLoader2, then sends
 * PageLoadedEvent to the view model. n builds a fresh instance through p with the given completion
 * and starts it by calling s with Unit. s is a two-state machine keyed on label: the first call
 * starts the load, and any call made once label is set skips the load and only sends the event.
 * Both classId branches run the same steps.
 */
package unnamed

import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

class InvokeCoroutine(
    val `$pageLoader`: PageLoader2,
    val `$state`: ChapterListState,
    val `$viewModel`: AutomationViewModel,
    completion: ee1?,
    val classId: Byte
) :
    z86(2, completion), wq2 {
    /**
     * False until s has started the load; once true, s treats its argument as the load's outcome.
     */
    var label = false

    override fun n(o: Any?, o1: Any?): Any? {
        val ee = o1 as ee1
        return when (classId) {
            0.toByte() -> (p(ee, o) as InvokeCoroutine).s(Unit)
            else -> (p(ee, o) as InvokeCoroutine).s(Unit)
        }
    }

    /**
     * Ignores o; classId 0 is kept, and any other value becomes 1 in the copy.
     */
    override fun p(ee: ee1?, o: Any?): ee1 {
        return when (classId) {
            0.toByte() -> InvokeCoroutine(`$pageLoader`, `$state`, `$viewModel`, ee, 0)
            else -> InvokeCoroutine(`$pageLoader`, `$state`, `$viewModel`, ee, 1)
        }
    }

    override fun s(o: Any?): Any? {
        when (classId) {
            0.toByte() -> {
                if (label) {
                    if (!label) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    ed2.X(o)
                } else {
                    ed2.X(o)
                    val index = `$state`.selectedIndex.current()
                    // Set before loadPage so that, if the load suspends, the next s call does not
                    // load again.
                    label = true
                    if (PageLoader2.loadPage(`$pageLoader`, index, this) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                // Reached either straight after a load that finished without suspending, or on a
                // later s call with label set.
                `$viewModel`.onEvent(PageLoadedEvent)
                return Unit
            }
            else -> {
                if (label) {
                    if (!label) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    ed2.X(o)
                } else {
                    ed2.X(o)
                    val index = `$state`.selectedIndex.current()
                    label = true
                    if (PageLoader2.loadPage(`$pageLoader`, index, this) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                `$viewModel`.onEvent(PageLoadedEvent)
                return Unit
            }
        }
    }
}
