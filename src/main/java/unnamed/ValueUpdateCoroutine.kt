package unnamed

/**
 * Animates [pageOwner] to 1 when [enabled] is set, otherwise to 0, then invokes [runnable].
 */
private suspend fun ValueUpdateCoroutine(
    pageOwner: PageOwner,
    enabled: Boolean,
    callback: ScriptSet,
    runnable: Function0<Unit?>,
) {
    // The callback is passed through to animateTo along with the 1f or 0f target.
    pageOwner.animateTo(if (enabled) 1f else 0f, callback)
    // runnable runs only after animateTo resumes, never before it.
    runnable()
}

/**
 * Takes the pending event out of [holder] and, if there was one, reports it to [flow]
 * as ended when [enabled] is set or as cancelled otherwise. The holder is cleared afterwards.
 */
private suspend fun ValueUpdateCoroutine(
    holder: StateHolder<StartEvent?>,
    enabled: Boolean,
    flow: EventSink?,
) {
    val state = holder.value ?: return
    val event: InteractionEvent = if (enabled) EndEvent(state) else CancelEvent(state)
    flow?.emit(event)
    // The holder is cleared only after emit resumes, and only when it held an event.
    holder.value = null
}
