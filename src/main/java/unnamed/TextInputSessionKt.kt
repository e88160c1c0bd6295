/*
 * Opens a text input session for a component through its owner, after checking that the node is
 * attached and looking up sessionKey in its layout node's local map.
 */
package unnamed

val sessionKey = LocalKey<Any?> { null }

suspend fun establishTextInputSession(
    component: Component,
    block: suspend InputSessionScope.() -> Nothing,
): Nothing {
    if (component.node.isAttached) {
        val owner = NodeUtils.requireOwner(component)
        val localMap = NodeUtils.requireLayoutNode(component).localMap as LocalMap

        // A non-null value under sessionKey leads to SessionErrors.unsupported(), and the key
        // defaults to null.
        if (ThemeLabels.lookup(localMap, sessionKey) != null) {
            SessionErrors.unsupported()
        }

        requestInputSession(owner, block)
    } else {
        throw IllegalArgumentException("establishTextInputSession called from an unattached node")
    }
}

suspend fun requestInputSession(owner: InputOwner, block: suspend InputSessionScope.() -> Nothing): Nothing {
    owner.startInputSession(block)
}
