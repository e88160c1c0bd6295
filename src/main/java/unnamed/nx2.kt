@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER") // ComposeUiNode is @PublishedApi internal: the inlined Layout names it
package unnamed

import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import androidx.core.util.Preconditions

/**
 * The minified name of a merged helper class (Compose's node Updater, ui-unit's sp, AndroidX's
 * Preconditions): each member hands the call on to the library.
 */
object nx2 {
    /** Updater.set(value, block) on the node being composed. */
    @JvmStatic
    fun <N, T> b0(block: Function2<N, T, Unit>, composer: Composer, value: T) {
        Updater<N>(composer).set(value, block)
    }

    /** The node-reconcile step of an inlined Layout (after its locals, before its modifier). */
    @JvmStatic
    fun a0(composer: Composer) {
        Updater<ComposeUiNode>(composer).reconcile(ComposeUiNode.ApplyOnDeactivatedNodeAssertion)
    }

    /** value.sp, as the packed TextUnit. */
    @JvmStatic
    @JvmName("N")
    fun N(value: Int): TextUnit = value.sp

    /** Preconditions.checkState(expression, message). */
    @JvmStatic
    fun v(message: String, expression: Boolean) {
        Preconditions.checkState(expression, message)
    }
}
