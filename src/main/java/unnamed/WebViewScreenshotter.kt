/*
 * Captures a WebView's whole page into one bitmap. It scrolls one viewport at a time, waits for
 * each step to draw, and paints each slice onto a single scaled canvas. The method returns null
 * when there is no view or its size is zero. The original scroll position is restored even if the
 * capture fails or is cancelled.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.Canvas
import android.webkit.WebView
import kotlinx.coroutines.delay

class WebViewScreenshotter(
    private val browser: WebTabController
) {
    suspend fun capture(): Bitmap? {
        val webView = browser.getWebView()
            ?: return null
        val contentWidth = webView.width
        val contentHeight = webView.height
        if (contentWidth == 0 || contentHeight == 0) {
            return null
        }

        // contentHeight is multiplied by scale to convert it to view pixels. A page shorter than
        // the viewport still uses the viewport height.
        val contentHeight2 =
            (webView.contentHeight.toFloat() * webView.scale).toInt()
        val totalHeight = if (contentHeight2 < contentHeight) {
            contentHeight
        } else {
            contentHeight2
        }

        // Scale down to at most 1080px wide for rendering
        val maxDimension = 1080
        val renderScale = Math.min(1f, maxDimension.toFloat() / contentWidth.toFloat())
        // This caps the bitmap at 12000 px tall. For example, width 2160 gives renderScale 0.5, a
        // 24000 cap, and a bitmap of at most 1080×12000.
        val renderHeight = Math.min(totalHeight, (12000f / renderScale).toInt())
        val bitmap = Bitmap.createBitmap(
            (contentWidth.toFloat() * renderScale).toInt(),
            (renderHeight.toFloat() * renderScale).toInt(),
            Bitmap.Config.RGB_565
        )
        val originalScrollY = webView.scrollY
        val canvas = Canvas(bitmap)
        var y = 0

        try {
            while (y < renderHeight) {
                webView.scrollTo(0, y)
                delay(captureScrollDelay)
                val actualScrollY = webView.scrollY
                canvas.save()
                canvas.scale(renderScale, renderScale)
                // The clip limits drawing to the rows currently shown, and the last slice stops at
                // renderHeight.
                canvas.clipRect(0, actualScrollY, contentWidth, Math.min(actualScrollY + contentHeight, renderHeight))
                webView.draw(canvas)
                canvas.restore()
                val nextY = actualScrollY + contentHeight
                // A scrollY below the requested y means the view could not scroll further, so no
                // more content remains.
                if (nextY >= renderHeight || actualScrollY < y) {
                    break
                }
                y = nextY
            }
        } finally {
            webView.scrollTo(0, originalScrollY)
        }
        return bitmap
    }
}

/** How long each scroll step waits for the WebView to draw the newly shown part, in ms. */
private const val captureScrollDelay = 100L
