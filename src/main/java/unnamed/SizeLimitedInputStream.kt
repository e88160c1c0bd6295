package unnamed

import java.io.FilterInputStream
import java.io.IOException
import java.io.InputStream

/** Reads at most [limit] bytes of an archive entry: reading past it fails, so a bomb stops early. */
class SizeLimitedInputStream(input: InputStream, private val limit: Long) : FilterInputStream(input) {

	private var count = 0L

	override fun read(): Int {
		val b = super.read()
		if (b >= 0) counted(1)
		return b
	}

	override fun read(buffer: ByteArray, offset: Int, length: Int): Int {
		val n = super.read(buffer, offset, length)
		if (n > 0) counted(n.toLong())
		return n
	}

	private fun counted(n: Long) {
		count += n
		if (count > limit) throw IOException("Entry is larger than $limit bytes")
	}
}
