package unnamed

/** A named, coloured group of tabs; tabs of one group share its id. */
data class TabGroup(val id: Int, val name: String, val color: TabGroupColor)
