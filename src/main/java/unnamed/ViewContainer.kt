package unnamed

import android.widget.FrameLayout

/** The window's full-screen area a page's custom view (fullscreen video) is shown in. */
class ViewContainer(@JvmField val container: FrameLayout)
