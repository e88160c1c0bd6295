/*
 * Renders a view into a bitmap a third of the given size, shifted back by the web view's current
 * scroll offset.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View

class WebViewCapture(
    private val width: Int, private val height: Int,
    private val webViewProvider: WebTabController,
    private val view: View
) {
    suspend fun capture(): Bitmap? {
        // A zero dimension returns null before createBitmap, which rejects zero sizes.
        if(width == 0 || height == 0) return null
        val outputBitmap =
            Bitmap.createBitmap(width / 3, height / 3, Bitmap.Config.ARGB_8888)
        val combined = Canvas(outputBitmap)
        // For example, width 900 gives a 300 px bitmap, and 900 * 0.33 draws 297 px of content.
        combined.scale(0.33F, 0.33F)
        combined.translate(
            -webViewProvider.awaitWebView().scrollX.toFloat(),
            -webViewProvider.awaitWebView().scrollY.toFloat()
        )
        view.layout(0, 0, width, height)
        view.draw(combined)
        return outputBitmap
    }
}
