package unnamed

/** The wall clock, in milliseconds since the epoch. */
object ClockSource : () -> Long {
    override fun invoke(): Long = System.currentTimeMillis()
}
