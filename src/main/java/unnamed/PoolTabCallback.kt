package unnamed

/** Kind 7: a long press in a tab's page goes to the window's page listener with the tab's id. */
class PoolTabCallback(private val pool: WebViewPool, private val id: Int, private val kind: Int) : (Any?) -> Any? {
    override fun invoke(event: Any?): Any? = pool.pageListener?.invoke(id, event)
}
