/*
 * Takes part in nested scrolling as a layout node, chaining its own connection with the nearest
 * ancestor of the same class. For pre-scroll and pre-fling the parent consumes first and this
 * connection gets the remainder; for post events this connection goes first and the parent
 * receives the updated consumed and leftover amounts. onAttach makes this node the owner of the
 * TouchState and installs its callback and scope. onDetach records the ancestor as parentDelegate
 * and pendingTarget, and clears the helper only if this node still owns it.
 */
package unnamed

class NestedScrollDelegate(
    var connection: NestedScrollConnection,
    dispatcher: TouchState?
) : AbstractLayoutNode(), ValueProvider, NestedScrollConnection {
    /**
     * Passed in by the caller or created here, and may be shared, so the owner field records which
     * node is using it.
     */
    var delegateHelper: TouchState
    /**
     * Returned by provideValue and compared during the ancestor search, so only nodes giving the
     * same key match.
     */
    val traverseKey: String
    /**
     * Set only in onDetach and cleared in onAttach, so it holds the ancestor seen when this node
     * was detached.
     */
    var parentDelegate: NestedScrollDelegate? = null

    init {
        delegateHelper = dispatcher ?: TouchState(21)
        traverseKey = "androidx.compose.ui.input.nestedscroll.NestedScrollNode"
    }

    override suspend fun onPreFling(available: Long): FloatMath {
        val parent = if (isAttached) findNearestAncestor() else null
        val parentConsumed = parent?.onPreFling(available)?.packedValue ?: 0L
        // Example: available (0, 100) with the parent taking (0, 30) leaves (0, 70); if this
        // connection takes (0, 50), the result is (0, 80).
        val selfAvailable = FloatMath.subtract(available, parentConsumed)
        val selfConsumed = connection.onPreFling(selfAvailable).packedValue
        return FloatMath(FloatMath.add(parentConsumed, selfConsumed))
    }

    override suspend fun onPostFling(consumed: Long, available: Long): FloatMath {
        val selfConsumed = connection.onPostFling(consumed, available).packedValue
        // When detached, onPostFling still forwards to the parentDelegate recorded at detach,
        // while the other three methods then skip the parent.
        val parent = if (isAttached) findNearestAncestor() else parentDelegate
        val parentConsumed = parent?.onPostFling(
            FloatMath.add(consumed, selfConsumed),
            FloatMath.subtract(available, selfConsumed)
        )?.packedValue ?: 0L
        return FloatMath(FloatMath.add(selfConsumed, parentConsumed))
    }

    override fun onPreScroll(source: Int, available: Long): Long {
        val parent = if (isAttached) findNearestAncestor() else null
        val parentConsumed = parent?.onPreScroll(source, available) ?: 0L
        val selfAvailable = OffsetMath.subtract(available, parentConsumed)
        return OffsetMath.add(parentConsumed, connection.onPreScroll(source, selfAvailable))
    }

    override fun onPostScroll(source: Int, consumed: Long, available: Long): Long {
        val selfConsumed = connection.onPostScroll(source, consumed, available)
        val parent = if (isAttached) findNearestAncestor() else null
        // Example: consumed 10 and available 40 with this connection using 15 sends consumed 25
        // and available 25 to the parent.
        val parentConsumed = parent?.onPostScroll(
            source,
            OffsetMath.add(consumed, selfConsumed),
            OffsetMath.subtract(available, selfConsumed)
        ) ?: 0L
        return OffsetMath.add(selfConsumed, parentConsumed)
    }

    override fun onAttach() {
        delegateHelper.owner = this
        delegateHelper.pendingTarget = null
        parentDelegate = null
        delegateHelper.callback = SwitchTask(this, 25)
        delegateHelper.coroutineScope = obtainCoroutineScope()
    }

    override fun onDetach() {
        val helper = delegateHelper
        val holder = ValueHolder()
        ChangedFlags.traverseAncestors(this, ValueCallback(holder, 3))
        parentDelegate = holder.value as NestedScrollDelegate?
        delegateHelper.pendingTarget = parentDelegate
        // The check leaves the helper intact when another node has since taken ownership of it.
        if (helper.owner === this) {
            helper.owner = null
            helper.coroutineScope = null
            helper.callback = Objects2.EMPTY_CALLBACK
        }
    }

    // Walks up the node tree and returns the nearest ancestor delegate with the same traverse key.
    fun findNearestAncestor(): NestedScrollDelegate? {
        // Detached nodes get null here instead of the failure below.
        if (!isAttached) {
            return null
        }
        if (!node.isAttached) {
            Preconditions.fail("visitAncestors called on an unattached node")
        }
        // The search starts at this node's parent in the same chain, then moves outward one layout
        // node at a time.
        var current: AbstractLayoutNode? = node.parent
        var layoutNode: TreeNode? = NodeUtils.requireLayoutNode(this)
        while (layoutNode != null) {
            // Testing the head's aggregateMask lets the whole chain of a layout node be passed
            // over without visiting its nodes.
            if ((layoutNode.nodeChain.head as AbstractLayoutNode).aggregateMask and 0x40000 != 0) {
                while (current != null) {
                    if (current.kindMask and 0x40000 != 0) {
                        var qa: ReferenceTable? = null
                        var target: AbstractLayoutNode? = current
                        while (target != null) {
                            // A match needs the exact class, not a subclass, and an equal traverse
                            // key.
                            if (target is ValueProvider &&
                                Objects2.areEqual(traverseKey, target.provideValue()) &&
                                NestedScrollDelegate::class.java == target.javaClass
                            ) {
                                return target as NestedScrollDelegate
                            }
                            // For a DelegatingNode the flagged delegates are scanned: a single one
                            // becomes the next target directly, while two or more are all stored
                            // and taken in turn.
                            if (target.kindMask and 0x40000 != 0 && target is DelegatingNode) {
                                var matches = 0
                                var delegate = target.headNode
                                while (delegate != null) {
                                    if (delegate.kindMask and 0x40000 != 0) {
                                        matches++
                                        when (matches) {
                                            1 -> target = delegate
                                            else -> {
                                                if (qa == null) {
                                                    qa = ReferenceTable(0, arrayOfNulls<AbstractLayoutNode>(16))
                                                }
                                                if (target != null) {
                                                    qa.add(target)
                                                    target = null
                                                }
                                                qa.add(delegate)
                                            }
                                        }
                                    }
                                    delegate = delegate.child
                                }
                                if (matches == 1) {
                                    continue
                                }
                            }
                            // Reached when no delegate matched or several did; the next candidate
                            // comes from the stored matches.
                            target = NodeUtils.popNext(qa)
                        }
                    }
                    current = current.parent
                }
            }
            layoutNode = layoutNode.parentLayoutNode()
            // Each outer layout node is scanned from its chain tail towards the head through
            // parent links.
            current = layoutNode?.nodeChain?.tail as TailNode?
        }
        return null
    }

    override fun provideValue(): Any {
        return traverseKey
    }

    /**
     * The ancestor's own call recurses further up, so the first active scope up the chain wins,
     * then this node's helper scope; with neither, CoroutineErrors.illegalState is called and null
     * follows.
     */
    fun getCoroutineScope(): CoroutineScope? {
        val nearestAncestor = findNearestAncestor()
        val ancestorScope = nearestAncestor?.getCoroutineScope()
        if (ancestorScope != null && CoroutineScopes.isActive(ancestorScope)) {
            return ancestorScope
        }
        val currentScope = delegateHelper.coroutineScope
        if (currentScope != null) {
            return currentScope
        }
        CoroutineErrors.illegalState(
            "in order to access nested coroutine scope you need to attach " +
                "dispatcher to the `Modifier.nestedScroll` first."
        )
        return null
    }
}
