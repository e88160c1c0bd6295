package unnamed

import android.graphics.Bitmap

/** A tab's icon: none yet (NEW), the saved tab's (RESTORED), or the page's favicon. */
sealed interface TabIcon {
    object NEW : TabIcon

    object RESTORED : TabIcon
}

/** The favicon the page reported. */
class PageIconBitmap(val image: Bitmap) : TabIcon
