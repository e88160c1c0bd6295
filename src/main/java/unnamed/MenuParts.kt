package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Checkbox
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonColors
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import com.zenveria.app.R

/** Thin object: material3's Icon (JVM name mangled by its Color tint) under the name ActionItemContent calls; tint comes packed. */
object ComposableActionBar {
    @JvmStatic
    @Composable
    fun actionIcon(painter: Painter, contentDescription: String?, modifier: Modifier? = null, tint: Long = LocalContentColor.current.value.toLong()) {
        Icon(painter, contentDescription, modifier ?: Modifier, Color(tint.toULong()))
    }

    /** The icon in its own colours (Color.Unspecified: no tint). */
    @JvmStatic
    @Composable
    fun actionIconUntinted(painter: Painter, contentDescription: String?, modifier: Modifier? = null) {
        Icon(painter, contentDescription, modifier ?: Modifier, Color.Unspecified)
    }
}

/**
 * The window menu's labels (BlockedPageContent 4): the text items of ActionItemContent (its kinds 7 and
 * 10-25), as Compose's composable lambdas, and the labels ActionItemContent has none for.
 */
object MenuLabels {
    /** A menu item's text (ActionItemContent's label kinds). */
    @JvmStatic
    @Composable
    fun menuItemText(text: String) {
        Text(text)
    }

    @Suppress("UNCHECKED_CAST")
    private fun item(kind: Int): @Composable () -> Unit =
        composableLambdaInstance(0x4d454e55 + kind, false, ActionItemContent(kind.toByte())) as @Composable () -> Unit

    @JvmField val settings = item(7)
    @JvmField val newTab = item(10)
    @JvmField val reopenTab = item(11)
    @JvmField val incognito = item(12)
    @JvmField val share = item(13)
    @JvmField val otherWindow = item(14)
    @JvmField val history = item(15)
    @JvmField val downloads = item(16)
    @JvmField val userScripts = item(17)
    @JvmField val adBlocking = item(18)
    @JvmField val aiAssistant = item(19)
    @JvmField val media = item(20)
    @JvmField val reader = item(21)
    @JvmField val find = item(22)
    @JvmField val copyLink = item(23)
    @JvmField val addToHomeScreen = item(24)
    @JvmField val bookmarks = item(25)
    @JvmField val desktopSite: @Composable () -> Unit = { menuItemText(stringResource(R.string.desktop_mode)) }
    @JvmField val longScreenshot: @Composable () -> Unit = { menuItemText(stringResource(R.string.menu_long_screenshot)) }
    @JvmField val watchPage: @Composable () -> Unit = { menuItemText(stringResource(R.string.menu_watch_page)) }
    @JvmField val adBlockSettings: @Composable () -> Unit = { menuItemText(stringResource(R.string.settings_adblock)) }
    @JvmField val print: @Composable () -> Unit = { menuItemText(stringResource(R.string.menu_print)) }
    @JvmField val exportMarkdown: @Composable () -> Unit = { menuItemText(stringResource(R.string.menu_export_markdown)) }
    @JvmField val tabs: @Composable () -> Unit = { menuItemText(stringResource(R.string.action_tabs)) }
    @JvmField val home = item(0)
    @JvmField val transfer: @Composable () -> Unit = { menuItemText(stringResource(R.string.transfer_title)) }
    @JvmField val wallpaper: @Composable () -> Unit = { menuItemText(stringResource(R.string.menu_home_wallpaper)) }
}

/**
 * The icons of the menu's first row (ScreenContent's default kind): u forward (ActionItemContent 8),
 * v bookmark this page (marked while the page is bookmarked, [bookmarked]), w reload.
 */
object i5 {
    /** Whether the page is bookmarked (BrowserViewState.isBookmarked), which [v] shows. */
    @JvmField val bookmarked = compositionLocalOf { false }

    @JvmField val u: @Composable () -> Unit = { ActionItemContent(8).invoke(currentComposer, 0) }

    @JvmField val v: @Composable () -> Unit = {
        val marked = bookmarked.current
        Icon(
            painterResource(R.drawable.ic_bookmark),
            stringResource(R.string.action_add_bookmark),
            Modifier.semantics { selected = marked },
            if (marked) MaterialTheme.colorScheme.primary else LocalContentColor.current,
        )
    }

    @JvmField val w: @Composable () -> Unit = { Icon(painterResource(R.drawable.ic_refresh), stringResource(R.string.action_reload)) }
}

/** The menu row's button (ScreenContent's default kind): material3's IconButton showing [icon]. */
object ai {
    @JvmStatic
    @Composable
    fun b(
        icon: @Composable () -> Unit,
        onClick: () -> Unit,
        modifier: Modifier? = null,
        colors: IconButtonColors? = null,
        enabled: Boolean = true,
        interactionSource: MutableInteractionSource? = null,
        shape: Shape? = null,
    ) {
        IconButton(onClick, modifier ?: Modifier, enabled, colors ?: IconButtonDefaults.iconButtonColors(), interactionSource, shape ?: IconButtonDefaults.standardShape, icon)
    }
}

/** The menu row's clicks (ScreenContent's default kind, kinds 5-7): each runs its action, then closes the menu. */
class rv1(private val action: () -> Any?, private val menuState: MutableState<Boolean>, @Suppress("UNUSED_PARAMETER") kind: Byte) : () -> Unit {
    override fun invoke() {
        action()
        menuState.value = false
    }
}

/**
 * The menu's quick toggle (BlockedPageContent 4's row of four): its label over a check box showing the
 * toggle's state; a tap runs onClick.
 */
object UiTokens {
    @JvmStatic
    @Composable
    fun toggleItem(
        onClick: () -> Unit,
        modifier: Modifier? = null,
        checked: Boolean = false,
        leading: Any? = null,
        trailing: Any? = null,
        label: @Composable () -> Unit,
    ) {
        Column((modifier ?: Modifier).clickable(onClick = onClick).padding(4.dp), horizontalAlignment = Alignment.CenterHorizontally) {
            label()
            Checkbox(checked = checked, onCheckedChange = null)
        }
    }
}

