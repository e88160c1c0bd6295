package unnamed

/**
 * A keyboard shortcut of the browser window: BrowserActivity.onKeyUp maps Ctrl, Alt and SEARCH key
 * presses to these, and the presenter runs each one in onCommandStripAction.
 */
enum class KeyAction {
    CTRL_F,
    CTRL_T,
    CTRL_W,
    CTRL_TAB,
    CTRL_SHIFT_TAB,
    CTRL_Q,
    CTRL_R,
    SEARCH,
    ALT_0,
    ALT_1,
    ALT_2,
    ALT_3,
    ALT_4,
    ALT_5,
    ALT_6,
    ALT_7,
    ALT_8,
    ALT_9,
}
