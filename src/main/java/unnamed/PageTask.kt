package unnamed

import android.app.Application
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import com.zenveria.app.R
import java.io.File
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import org.jsoup.Jsoup
import org.jsoup.nodes.Document

/**
 * SessionTabsManager.createPage's work on the io dispatcher: writes a list page and gives its file
 * URL. Kind 6: the downloads page (a kind-9 manager): one row per saved file, newest first, its link
 * the file itself. Kind 8: the history page (a kind-10 manager): one row per visited page, last
 * visited first, its link the page.
 */
class PageTask(
    private val manager: SessionTabsManager,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val kind: Byte,
) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? {
        val file: File
        val html: String
        when (kind.toInt()) {
            6 -> {
                val application = manager.primary as Application
                val downloads = manager.secondary as DownloadListener
                val theme = (manager.quaternary as ThemeRepository).currentTheme()
                val rows = downloads.records().map { PageRow(it.fileName, it.sizeLabel, it.localUri) }
                html = render(application.getString(R.string.action_downloads), theme, rows)
                file = manager.downloadsPageFile()
            }
            8 -> {
                val history = manager.secondary as EventSink
                val theme = (manager.tertiary as ThemeRepository).currentTheme()
                val rows = ArrayList<PageRow>()
                history.database().query("history", arrayOf("url", "title"), null, null, null, null, "time DESC").use {
                    while (it.moveToNext()) {
                        val url = it.getString(0)
                        rows.add(PageRow(it.getString(1)?.ifBlank { null } ?: url, url, url))
                    }
                }
                html = render(manager.senary as String, theme, rows)
                file = manager.historyPageFile()
            }
            else -> throw AssertionError(kind)
        }
        // The page left from an earlier run is replaced.
        file.writeText(html)
        return "file://" + file.absolutePath
    }

    /** One line of a list page: its title, the smaller text under it, and where it leads. */
    private class PageRow(val title: String, val detail: String, val url: String)

    private fun render(title: String, theme: ThemeConfig, rows: List<PageRow>): String {
        val document: Document = Jsoup.parse(TEMPLATE)
        document.title(title)
        document.selectFirst("style")?.let { style ->
            val css = style.data()
                .replace("{BACKGROUND}", cssColor(theme.background))
                .replace("{ROW}", cssColor(theme.surfaceContainer))
                .replace("{TEXT}", cssColor(theme.onSurface))
            style.empty().appendChild(org.jsoup.nodes.DataNode(css))
        }
        val content = document.getElementById("content") ?: return document.outerHtml()
        for (row in rows) {
            val link = content.appendElement("a").addClass("row").attr("href", row.url)
            link.appendElement("p").addClass("title").text(row.title)
            link.appendElement("p").addClass("detail").text(row.detail)
        }
        return document.outerHtml()
    }

    /** A colour as a CSS value: #RRGGBB. */
    private fun cssColor(color: Color): String = String.format("#%06X", color.toArgb() and 0xFFFFFF)

    private companion object {
        const val TEMPLATE = "<!DOCTYPE html><html lang=\"en\"><head><meta charset=\"utf-8\"/>" +
            "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0\"/><title></title>" +
            "<style>body { background: {BACKGROUND}; color: {TEXT}; font-family: Arial, sans-serif; margin: 0; }" +
            " #content { max-width: 800px; margin: 0 auto; padding: 6px; }" +
            " .row { display: block; background: {ROW}; color: {TEXT}; text-decoration: none; border-radius: 8px;" +
            " margin: 6px 0; padding: 8px 12px; }" +
            " .title, .detail { margin: 0; white-space: nowrap; overflow: hidden; text-overflow: ellipsis; }" +
            " .detail { font-size: small; opacity: 0.7; }</style></head><body><div id=\"content\"></div></body></html>"
    }
}
