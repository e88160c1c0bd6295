package unnamed

import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * Thin class: kotlin.time [Duration] for Java (ViewHelpers' saturating nanosecond difference).
 * Duration is a value class, so Java sees it as its packed Long and cannot call its mangled
 * members; each member here hands the call on under a plain JVM name.
 */
object TimeSpan {
    @JvmStatic
    @JvmName("negInfinity")
    fun negInfinity(): Duration = -Duration.INFINITE

    @JvmStatic
    @JvmName("posInfinity")
    fun posInfinity(): Duration = Duration.INFINITE

    @JvmStatic
    @JvmName("plus")
    fun plus(first: Duration, second: Duration): Duration = first + second

    @JvmStatic
    @JvmName("negate")
    fun negate(duration: Duration): Duration = -duration
}

/** Thin class: Long.toDuration(DurationUnit) for Java. */
object TimeMath {
    @JvmStatic
    @JvmName("toTimeSpan")
    fun toTimeSpan(value: Long, unit: DurationUnit): Duration = value.toDuration(unit)
}
