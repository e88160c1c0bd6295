@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER") // ComposeUiNode is @PublishedApi internal: the inlined Layout names it
package unnamed

import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.Modifier
import androidx.compose.runtime.CompositionLocalMap
import androidx.compose.ui.node.ComposeUiNode

/**
 * Thin class: the name the decompiled Java (UpdateActivity, MediaHubActivity, ReaderScreens) gives Compose's node Updater in its
 * inlined Layout calls. Each member hands the call on to the library. Add members as callers need them.
 */
object RtlUtils {
    /** Updater.set(value, setter) on the node being composed. */
    @JvmStatic
    fun <N, T> set(setter: Function2<N, T, Unit>, composer: Composer, value: T) {
        Updater<N>(composer).set(value, setter)
    }

    /** The same as [set] (MediaHubActivity's name for it). */
    @JvmStatic
    fun <N, T> setNode(setter: Function2<N, T, Unit>, composer: Composer, value: T) {
        Updater<N>(composer).set(value, setter)
    }

    /** The same as [set] (ReaderScreens' name for it). */
    @JvmStatic
    fun <N, T> setValue(setter: Function2<N, T, Unit>, composer: Composer, value: T) {
        Updater<N>(composer).set(value, setter)
    }

    /** The same as [endNode] (MediaHubActivity's name for it). */
    @JvmStatic
    fun complete(composer: Composer) {
        endNode(composer)
    }

    /** The node-reconcile step of an inlined Layout (after its key hash, before its modifier). */
    @JvmStatic
    fun endNode(composer: Composer) {
        Updater<ComposeUiNode>(composer).reconcile(ComposeUiNode.ApplyOnDeactivatedNodeAssertion)
    }
}

/**
 * Thin class: the name the decompiled Java (UpdateActivity, MediaHubActivity) gives the node setters of
 * ComposeUiNode.Companion that an inlined Layout passes to RtlUtils.set.
 */
object ComposeNodes {
    @JvmField
    val SetMeasurePolicy: Function2<*, MeasurePolicy, Unit> = ComposeUiNode.SetMeasurePolicy

    @JvmField
    val SetCompositionLocals: Function2<*, CompositionLocalMap, Unit> = ComposeUiNode.SetResolvedCompositionLocals

    @JvmField
    val SetKey: Function2<*, Int, Unit> = ComposeUiNode.SetCompositeKeyHash

    @JvmField
    val SetModifier: Function2<*, Modifier, Unit> = ComposeUiNode.SetModifier
}
