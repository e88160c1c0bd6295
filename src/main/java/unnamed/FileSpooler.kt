/*
 * Writes a page set's segments to a file in list order, encoding each one through the transport
 * with a single context map shared by every encode. Mode zero truncates the file and writes the
 * init segment first. A positive mode pre-sizes the file, opens it for appending and starts at
 * that segment index. Segments are encoded four at a time and written in order. Each batch is
 * flushed before the next index and file position are reported.
 */
package unnamed

import java.io.File
import java.io.FileOutputStream
import java.io.RandomAccessFile
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

class FileSpooler(
    private val mode: Int,
    private val file: File,
    private val length: Long,
    private val pageSet: PageSet,
    private val encoder: HttpTransport,
    private val progress: (Int, Long) -> Unit,
    private val recorder: (Long) -> Unit,
) {
    suspend fun spool() {
        val context: MutableMap<Any?, Any?> = LinkedHashMap()
        if (mode > 0) {
            RandomAccessFile(this.file, "rw").use { it.setLength(this.length) }
        }
        FileOutputStream(this.file, this.mode > 0).use { output ->
            if (this.mode == 0) {
                this.pageSet.initSegment?.let { header ->
                    output.write(this.encoder.encode(header, context))
                }
            }
            var index = this.mode
            while (index < this.pageSet.segments.size) {
                // With 10 segments and index 8, this batch is segments 8 and 9 only, because minOf
                // keeps the subList end in range.
                val page = this.pageSet.segments.subList(index, minOf(index + 4, this.pageSet.segments.size))
                val encoded = coroutineScope { page.map { async { encoder.encode(it, context) } }.awaitAll() }
                for (bytes in encoded) {
                    output.write(bytes)
                    // The recorder is called once per written segment with its byte count.
                    this.recorder(bytes.size.toLong())
                }
                output.flush()
                index += page.size
                this.progress.invoke(index, output.channel.position())
            }
        }
    }

}
