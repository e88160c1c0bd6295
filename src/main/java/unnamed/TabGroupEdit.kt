package unnamed

/** What the tab group editor hands back: the group's colour and name, and the group edited or the tab a new group is made for. */
data class TabGroupEdit(val color: TabGroupColor, val name: String, val groupId: Int?, val tabId: Int?)
