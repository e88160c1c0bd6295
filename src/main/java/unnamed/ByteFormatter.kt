package unnamed

/** Formats a byte (kind 5: as two lower-case hex digits, so random bytes become a token). */
class ByteFormatter(private val kind: Byte) : (Byte) -> CharSequence {
    override fun invoke(value: Byte): CharSequence = when (kind.toInt()) {
        5 -> "%02x".format(value)
        else -> throw IllegalArgumentException("No format of kind $kind")
    }
}
