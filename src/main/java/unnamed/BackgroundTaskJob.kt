/*
 * Runs one of three actions picked by the type code: 0 schedules at default priority, 1 cancels
 * only when the argument is false, and any other code schedules at user-input priority.
 */
package unnamed

class BackgroundTaskJob(private val holder: ServiceHolder, private val type: Byte) {
    suspend operator fun invoke(arg: Any?) {
        when (type.toInt()) {
            0 -> holder.schedule(TaskPriority.Default)

            1 -> if (!(arg as Boolean)) {
                holder.cancel()
            }

            else -> holder.schedule(TaskPriority.UserInput)
        }
    }
}
