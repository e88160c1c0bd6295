package unnamed

/** What the browser menu does with a user script that runs on the page. */
enum class ScriptAction {
    REMOVE,
    TOGGLE,
}
