package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.unit.dp
import com.zenveria.app.R
import kotlinx.coroutines.launch

/**
 * The bookmark panel's and the tab list's click lambdas (ItemContentLambda 0 and 1), each on the
 * presenter and the row's index: kind 0 opens the bookmark or steps into the folder, 1 (long
 * click) opens the bookmark or folder editor, both indexing the presenter's loadedItems; on the
 * tab's index in its state's tabs, kind 2 switches to the tab, 3 (long click) opens the tab group
 * editor (the tab's group, or a new group for the tab), 4 closes the tab, 5 (long click on the close
 * button) asks which to close: the tab, the others or all (CloseTabDialog with both flags, presenterDialog).
 */
class t70(private val presenter: AutomationViewModel, private val index: Int, private val kind: Byte) : () -> Unit {
    override fun invoke() {
        presenter.coroutineScope.launch {
            val tab by lazy { presenter.stateFlow.value.tabs[index] }
            when (kind.toInt()) {
                0 -> presenter.clickNode(index)
                1 -> presenter.onTabItemClicked(index)
                2 -> presenter.switchToStep(index)
                3 -> {
                    val group = tab.group
                    if (group != null) {
                        presenter.onTabGroupAction(group.id, TabGroupAction.EDIT)
                    } else {
                        presenter.stateFlow.emit(presenter.stateFlow.value.copy(dialog = TabGroupDialog(null, tab.id)))
                    }
                }
                5 -> presenter.stateFlow.emit(presenter.stateFlow.value.copy(dialog = CloseTabDialog(tab.id, true, true)))
                else -> presenter.handleTabCommand(tab.id, TabCloseAction.CLOSE_CURRENT)
            }
        }
    }
}

/** Merged lambdas: kind 3 is a tab chip's semantics, selected while its tab is the current one. */
class bj(private val value: Any?, @Suppress("UNUSED_PARAMETER") kind: Byte) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        receiver.selected = (value as TabItem).selected
    }
}

/** The tab list's item key (kind 17): a tab's id. */
class Setter(@Suppress("UNUSED_PARAMETER") kind: Byte) : (Any?) -> Any {
    override fun invoke(item: Any?): Any = (item as TabItem).id
}

/** LazyListScope.items' key of a list's index: [key] of the item there. */
class SpanProvider(private val key: (Any?) -> Any, private val list: List<*>, @Suppress("UNUSED_PARAMETER") kind: Byte) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(list[index])
}

/** LazyListScope.items' content type of a list's index: none (items' default). */
class KeyFunction(@Suppress("UNUSED_PARAMETER") list: List<*>, @Suppress("UNUSED_PARAMETER") kind: Byte) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = null
}

/** A tab's icon in the tab list: the page's favicon, else the web page icon. */
object vf6 {
    @JvmStatic
    @Composable
    fun b(tab: TabItem, modifier: Modifier = Modifier) {
        val icon = tab.readyState
        if (icon is PageIconBitmap) {
            Image(icon.image.asImageBitmap(), null, modifier)
        } else {
            Icon(painterResource(R.drawable.ic_webpage), null, modifier)
        }
    }
}

/**
 * Thin functions for the tab list's chip (ItemContentLambda 1) where Compose's JVM names are mangled
 * (Dp, Color) or its members are defaults of an interface; colours come and go packed.
 */
object TabChips {
    @JvmStatic
    fun width(modifier: Modifier, width: Float): Modifier = modifier.width(width.dp)

    @JvmStatic
    fun animateItem(scope: LazyItemScope, modifier: Modifier): Modifier = with(scope) { modifier.animateItem() }

    @JvmStatic
    fun surface(scheme: ColorScheme): Long = scheme.surface.value.toLong()

    @JvmStatic
    fun surfaceContainerHighest(scheme: ColorScheme): Long = scheme.surfaceContainerHighest.value.toLong()

    /** The close button: a click closes the tab (t70 4), a long click opens its close menu (t70 5). */
    @JvmStatic
    @Composable
    fun closeButton(onClick: () -> Unit, onLongClick: () -> Unit, modifier: Modifier) {
        Box(modifier.combinedClickable(onLongClick = onLongClick, role = Role.Button, onClick = onClick), contentAlignment = Alignment.Center) { closeIcon() }
    }

    /** The close button's icon. */
    @JvmField
    val closeIcon: @Composable () -> Unit = { Icon(painterResource(R.drawable.ic_close), stringResource(R.string.action_close_tab)) }
}
