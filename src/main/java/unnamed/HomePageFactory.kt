package unnamed

import android.app.Application
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import com.zenveria.app.R
import com.zenveria.app.html.HtmlPageFactory
import com.zenveria.app.html.homepage.HomePageReader
import java.io.File
import java.io.FileWriter
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import org.jsoup.Jsoup

/**
 * The home page (about:home, homepage.html in the pages folder): the theme's colours, the user's
 * wallpaper (files/home/wallpaper.jpg) when there is one, and the links of the home config in
 * force (HomeConfigManager: the server's cached copy or the bundled home/config_cn.json), each
 * {"title", "url"} of its "links" list. Written afresh on every call, on the io dispatcher.
 */
internal class HomePageFactory(
    val application: Application,
    val configManager: HomeConfigManager,
    val wallpaperStore: WallpaperStore,
    val template: HomePageReader,
    val themeRepository: ThemeRepository,
    val dispatchers: AppDispatchers,
    val pagesDir: FileSource,
) : HtmlPageFactory {

    override suspend fun createPage(): Any? {
        val theme = themeRepository.currentTheme()
        return withContext(dispatchers.io) {
            val document = Jsoup.parse(TEMPLATE)
            document.title(application.getString(R.string.home))
            val wallpaper = File(application.filesDir, "home/wallpaper.jpg")
            val background = if (wallpaper.exists()) "url('file://${wallpaper.path}') center / cover" else css(theme.background)
            document.selectFirst("style")!!.appendText(
                "body{background:$background;color:${css(theme.onSurface)}}" +
                    ".link{background:${css(theme.surfaceContainer)};color:${css(theme.onSurface)}}",
            )
            val links = document.getElementById("links")!!
            for (item in configManager.processBundleConfiguration().json["links"] as? JsonArray ?: JsonArray(emptyList())) {
                val link = item as? JsonObject ?: continue
                val url = (link["url"] as? JsonPrimitive)?.content ?: continue
                val title = (link["title"] as? JsonPrimitive)?.content ?: url
                links.appendElement("a").addClass("link").attr("href", url).text(title)
            }
            val dir = pagesDir.getFile()
            dir.mkdirs()
            val file = File(dir, "homepage.html")
            // Passing false overwrites the page left from an earlier call.
            FileWriter(file, false).use { it.write(document.outerHtml()) }
            "file://$file"
        }
    }

    private fun css(color: Color): String = String.format("#%06X", color.toArgb() and 0xFFFFFF)

    private companion object {
        const val TEMPLATE =
            "<!DOCTYPE html>\n<html lang=\"en\">\n<head>\n<meta charset=\"utf-8\"/>\n" +
                "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0\"/>\n<title></title>\n" +
                "<style>body{margin:0;min-height:100vh;font-family:sans-serif}" +
                "#links{display:flex;flex-wrap:wrap;justify-content:center;padding:48px 8px}" +
                ".link{display:block;margin:6px;padding:12px 16px;border-radius:8px;text-decoration:none}</style>\n" +
                "</head>\n<body>\n<div id=\"links\"></div>\n</body>\n</html>\n"
    }
}
