package unnamed

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import org.jsoup.nodes.DataNode
import org.jsoup.nodes.Document
import org.jsoup.nodes.Node

/**
 * Fills a browser page's template in place. Kind 5, the bookmarks page: the page title, the
 * theme's colours for the three {COLOR} slots (page background, box background, box text), and
 * one copy of the "repeated" box per entry (its link, icon and title); the template box goes.
 */
class HtmlNodeTransform(
    private val factory: BookmarkPageFactory,
    private val theme: ThemeConfig,
    private val entries: List<Any?>,
    private val kind: Byte,
) : (Node) -> Unit {
    override fun invoke(node: Node) {
        when (kind.toInt()) {
            5 -> fillBookmarks(node as Document)
            else -> throw IllegalArgumentException("No page transform of kind $kind")
        }
    }

    private fun fillBookmarks(document: Document) {
        document.title(factory.bookmarksTitle)
        val colors = ArrayDeque(listOf(theme.background, theme.surfaceContainer, theme.onSurface))
        for (style in document.select("style")) {
            var css = style.data()
            while (css.contains("{COLOR}") && colors.isNotEmpty()) {
                css = css.replaceFirst("{COLOR}", cssColor(colors.removeFirst()))
            }
            style.empty().appendChild(DataNode(css))
        }
        val template = document.getElementById("repeated") ?: return
        val container = template.parent() ?: return
        for (entry in entries) {
            entry as BookmarkPageEntry
            val box = template.clone()
            box.removeAttr("id")
            box.selectFirst("a")?.attr("href", entry.url)
            box.selectFirst("img")?.attr("src", "file://" + entry.image)
            box.getElementById("title")?.appendText(entry.title)
            container.appendChild(box)
        }
        template.remove()
    }

    /** A colour as a CSS value with its closing semicolon: #RRGGBB; */
    private fun cssColor(color: Color): String = String.format("#%06X;", color.toArgb() and 0xFFFFFF)
}
