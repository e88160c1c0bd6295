package unnamed

/** A keyboard shortcut pressed in the browser window (BrowserActivity.onKeyUp). */
data class KeyActionEvent(val action: KeyAction) : MediaEvent
