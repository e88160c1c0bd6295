package unnamed

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.pdf.PdfRenderer
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * The suspend work of PdfPageRenderer. PdfRenderer allows one open page at a time, so rendering
 * and closing take the renderer's mutex and run on its one-thread dispatcher.
 */
object PdfPages {

    /**
     * Page index drawn width pixels wide on white, its height from the page's proportions. The
     * bitmap is cached by page and width.
     */
    @JvmStatic
    suspend fun render(pdf: PdfPageRenderer, index: Int, width: Int): Bitmap = pdf.mutex.withLock {
        withContext(pdf.dispatcher) {
            check(!pdf.closed) { "Renderer closed" }
            val key = "$index:$width"
            pdf.cache.get(key) ?: run {
                val size = pdf.pageSizes[index] as Pair<*, *>
                val pageWidth = size.first as Int
                val pageHeight = size.second as Int
                val height = maxOf(1, (width.toLong() * pageHeight / maxOf(1, pageWidth)).toInt())
                val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                bitmap.eraseColor(Color.WHITE)
                pdf.renderer.openPage(index).use { it.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY) }
                pdf.cache.put(key, bitmap)
                bitmap
            }
        }
    }

    /**
     * Closes the document and its file once; blocks until a render in progress has finished.
     */
    @JvmStatic
    fun close(pdf: PdfPageRenderer) {
        runBlocking {
            pdf.mutex.withLock {
                if (!pdf.closed) {
                    pdf.closed = true
                    pdf.renderer.close()
                    pdf.fileDescriptor.close()
                    pdf.cache.evictAll()
                }
            }
        }
    }
}
