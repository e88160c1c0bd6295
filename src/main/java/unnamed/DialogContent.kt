package unnamed

/** What a settings row's confirmation dialog says: its title and question, and the labels of its two buttons. */
data class DialogContent(val title: String, val message: String, val confirmLabel: String, val dismissLabel: String)
