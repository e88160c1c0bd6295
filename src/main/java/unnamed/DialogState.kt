package unnamed

/** A dialog or sheet the browser window shows over the page; the view state holds at most one. */
interface DialogState
