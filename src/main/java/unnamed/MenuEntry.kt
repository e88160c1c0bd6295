package unnamed

/** A script that ran on the page, with the menu commands it registered. */
class MenuEntry(@JvmField val id: String, @JvmField val name: String, @JvmField val commands: List<MenuCommand>)

/** A command a script added with GM_registerMenuCommand: its id in the script and its caption. */
class MenuCommand(@JvmField val id: Int, @JvmField val caption: String)
