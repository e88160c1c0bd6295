package unnamed

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.graphics.drawable.DrawableWrapper

/**
 * A letter icon (the bookmark panel's placeholder, ItemContentLambda 0): a square of [color] with
 * rounded corners of [cornerRadius] px and [letter] in white, [textSize] px, in its middle, drawn
 * over its bounds; [size] px is its own size.
 */
class LetterDrawable(textSize: Float, private val cornerRadius: Float, private val letter: Char, private val size: Int, color: Int) : Drawable() {
    private val background = Paint(Paint.ANTI_ALIAS_FLAG).apply { this.color = color }
    private val text = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        this.color = -1
        typeface = Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD)
        this.textSize = textSize
        textAlign = Paint.Align.CENTER
    }

    override fun draw(canvas: Canvas) {
        val box = RectF(bounds)
        canvas.drawRoundRect(box, cornerRadius, cornerRadius, background)
        // Ascent is negative: the baseline goes down by half the text's height from the middle.
        canvas.drawText(letter.toString(), box.centerX(), box.centerY() - (text.ascent() + text.descent()) / 2, text)
    }

    override fun getIntrinsicWidth(): Int = size

    override fun getIntrinsicHeight(): Int = size

    override fun setAlpha(alpha: Int) {
        background.alpha = alpha
        text.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        background.colorFilter = colorFilter
        text.colorFilter = colorFilter
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}

/** [drawable] with the intrinsic size [width] by [height] px. */
class SizedDrawable(drawable: Drawable, private val width: Int, private val height: Int) : DrawableWrapper(drawable) {
    override fun getIntrinsicWidth(): Int = width

    override fun getIntrinsicHeight(): Int = height
}
