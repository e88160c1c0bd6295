package unnamed

import com.zenveria.app.R

/** The background colours of letter icons, the same in light and dark themes. */
enum class LetterColor(@JvmField val invariantColorResId: Int) {
    BLUE(R.color.letter_icon_blue),
    GREEN(R.color.letter_icon_green),
    RED(R.color.letter_icon_red),
    ORANGE(R.color.letter_icon_orange),
}
