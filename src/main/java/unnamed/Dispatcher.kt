/*
 * Holds one untyped `user` object that each method casts to a different type: a Provider for
 * building a PasswordBridge, BrowserSettings for the proxy checks, or a ZipArchive for turning a
 * slide presentation into HTML. convertPresentation reads the presentation's slide list, maps
 * relationship ids to slide paths and hands each slide's shape tree to renderShapeTree.
 * renderShapeTree in turn formats text through runsToHtml. The caller must supply the object the
 * chosen method expects, because a mismatched or null `user` fails at that method's cast.
 */
package unnamed

import android.graphics.Bitmap
import android.text.Html
import dagger.internal.Provider
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.util.Rational
import android.util.Size
import android.view.Surface
import android.view.View
import androidx.camera.view.PreviewView
import androidx.fragment.app.FragmentActivity
import androidx.profileinstaller.ProfileInstallReceiver
import com.zenveria.app.R
import com.zenveria.app.js.PasswordManagerJs
import com.google.android.material.navigationrail.NavigationRailView
import java.io.IOException
import java.util.ArrayList
import java.util.Arrays
import java.util.HashMap
import java.util.HashSet
import java.util.LinkedHashMap
import java.util.LinkedHashSet
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference

class Dispatcher : Provider<Any> {
    /**
     * Shared state for every method; nothing checks its type, so the cast inside each method
     * decides whether a call can succeed.
     */
    @JvmField
    var user: Any? = null

    constructor(settings: BrowserSettings) {
        user = settings
    }

    constructor(value: Any?) {
        user = value
    }

    /**
     * Leaves `user` null; it has to be assigned through the public field before any method is
     * called.
     */
    constructor()

    override fun get(): Any {
        // Expects `user` to be a Provider whose get returns a PasswordManagerJs, and wraps that
        // object in a new PasswordBridge on each call.
        val js = (user as Provider<*>).get() as PasswordManagerJs
        return PasswordBridge(js)
    }

    /**
     * Returns true when a proxy host is set and the stored port is valid.
     */
    suspend fun isProxyConfigured(): Boolean {
        val settings = user as BrowserSettings
        val host = settings.proxyHost.read()
        // A blank host returns false before the port setting is read at all.
        if ((host as CharSequence).isBlank()) {
            return false
        }
        val port = settings.proxyPort.read()
        return NetworkUtils.isValidPort(port as Int?)
    }

    /**
     * Returns the string resource for a missing proxy server, or null when the proxy is set up.
     */
    suspend fun proxyErrorMessage(): Int? {
        if (isProxyConfigured()) {
            return null
        }
        // Reached only when isProxyConfigured is false, whether because the host is blank or
        // because the port is rejected.
        return R.string.proxy_missing_server
    }

    fun renderShapeTree(
        group: XmlElement,
        map: Map<String, ZipEntry2>,
        out: StringBuilder,
    ) {
        // Children are handled in document order, so the HTML keeps the slide's stacking order;
        // "grpSp" groups recurse with the same relationship map, and any other element is skipped.
        for (item in group.children) {
            val child = item as XmlElement
            when (child.name) {
                "sp" -> {
                    val body = child.child("txBody")
                    if (body != null) {
                        // The placeholder type picks the layout: "title" or "ctrTitle" paragraphs
                        // A and B give <h2>A<br>B</h2>, while any other shape gives
                        // <p>A</p><p>B</p>.
                        val ph = child.child("nvSpPr")?.child("nvPr")?.child("ph")
                        val type = ph?.attributes?.get("type") as String?
                        val isTitle = type == "title" || type == "ctrTitle"
                        // Paragraphs that are blank after conversion are dropped, so a shape with
                        // only empty text writes nothing.
                        val lines = body.childrenNamed("p").map { p -> runsToHtml(p) }
                            .filter { !it.isBlank() }
                        if (lines.isNotEmpty()) {
                            if (isTitle) {
                                out.append("<h2>").append(lines.joinToString("<br>")).append("</h2>")
                            } else {
                                lines.forEach { out.append("<p>").append(it).append("</p>") }
                            }
                        }
                    }
                }

                "pic" -> {
                    val blips = buildList<XmlElement> { XmlElement.collect("blip", this, child) }
                    for (blip in blips) {
                        val rid = blip.attributes["embed"] as String?
                        val path = if (rid != null) map[rid]?.takeIf { !it.external }?.target else null
                        // The embed id is looked up in this slide's relationships, and external
                        // targets are skipped, so only entries inside the archive are turned into
                        // data URLs.
                        if (path != null) {
                            val src = (user as ZipArchive).dataUrl(path)
                            if (src != null) {
                                out.append("<img src=\"").append(src).append("\" alt=\"\">")
                            }
                        }
                    }
                }

                "graphicFrame" -> {
                    val tables = buildList<XmlElement> { XmlElement.collect("tbl", this, child) }
                    for (tbl in tables) {
                        out.append("<div class=\"table\"><table>")
                        for (tr in tbl.childrenNamed("tr")) {
                            out.append("<tr>")
                            for (tc in tr.childrenNamed("tc")) {
                                // Cells merged into a neighbour are not rendered
                                if (tc.attributes["hMerge"] as String? == "1" ||
                                    tc.attributes["vMerge"] as String? == "1"
                                ) continue
                                // Spans are written only for numeric values above 1; for example
                                // gridSpan="3" gives colspan="3", while "1" or a non-numeric value
                                // adds nothing.
                                out.append("<td")
                                (tc.attributes["gridSpan"] as String?)?.toIntOrNull()?.takeIf { it > 1 }?.let {
                                    out.append(" colspan=\"").append(it).append('"')
                                }
                                (tc.attributes["rowSpan"] as String?)?.toIntOrNull()?.takeIf { it > 1 }?.let {
                                    out.append(" rowspan=\"").append(it).append('"')
                                }
                                out.append('>')
                                val cellParagraphs = tc.child("txBody")?.childrenNamed("p") ?: emptyList()
                                // Unlike shape text, blank cell paragraphs are kept, so an empty
                                // line still adds a <br>.
                                val cellText = cellParagraphs.map { runsToHtml(it) }.joinToString("<br>")
                                out.append(cellText)
                                out.append("</td>")
                            }
                            out.append("</tr>")
                        }
                        out.append("</table></div>")
                    }
                }

                "grpSp" -> renderShapeTree(child, map, out)
            }
        }
    }

    fun convertPresentation(): ConvertResult? {
        val archive = user as ZipArchive
        val presentation = archive.parseXml("ppt/presentation.xml")
        if (presentation == null) {
            Failures.error("No ppt/presentation.xml")
            return null
        }
        // Each sldId's "id" attribute is resolved through the presentation's relationships; ids
        // with no attribute or no matching target are dropped.
        val prRels = archive.readRelationships("ppt/presentation.xml") as Map<String, ZipEntry2>
        val slideIds = presentation.child("sldIdLst")?.childrenNamed("sldId") ?: emptyList()
        val slidePaths = ArrayList<String>()
        for (id in slideIds) {
            val rid = id.attributes["id"] as String?
            val path = if (rid != null) prRels[rid]?.target else null
            if (path != null) {
                slidePaths.add(path)
            }
        }
        // Paths with no matching archive entry are discarded, and an error is reported only when
        // none remain.
        val slides = slidePaths.filter { archive.hasEntry(it) }
        if (slides.isEmpty()) {
            Failures.error("No slides")
            return null
        }
        val html = StringBuilder()
        val maxSlides = 300
        // Only the first 300 slides are rendered; with 305 slides, 300 sections are written and
        // the truncation flag below is true. Slide numbers count the kept slides, starting at 1.
        val picked = slides.take(maxSlides)
        for ((idx, slidePath) in picked.withIndex()) {
            html.append("<section class=\"slide\"><div class=\"slide-number\">").append(idx + 1)
                .append("</div>")
            val slideXml = archive.parseXml(slidePath)
            // A slide that fails to parse still gets its numbered section, left empty.
            if (slideXml != null) {
                val sr = archive.readRelationships(slidePath) as Map<String, ZipEntry2>
                slideXml.child("cSld")?.child("spTree")?.let { renderShapeTree(it, sr, html) }
            }
            html.append("</section>\n")
        }
        return ConvertResult(listOf(HtmlPart("", html.toString())), slides.size > maxSlides)
    }

    companion object {

        @JvmStatic
        fun runsToHtml(p: XmlElement): String {
            val tsb = StringBuilder()
            for (item in p.children) {
                val run = item as XmlElement
                when (run.name) {
                    "r", "fld" -> {
                        val textEl = run.child("t")
                        val raw = textEl?.children?.joinToString("") { it.text.orEmpty() }.orEmpty()
                        // Text is escaped before it is wrapped in tags, so markup characters in
                        // the slide cannot break the generated HTML.
                        val text = Html.escapeHtml(raw)
                        val rPr = run.child("rPr")
                        // Bold or italic applies only when the attribute is exactly "1". The tags
                        // nest with bold outside, so b="1" and i="1" on text x give
                        // <b><i>x</i></b>.
                        val bold = (rPr?.attributes?.get("b") as String?) == "1"
                        val italic = (rPr?.attributes?.get("i") as String?) == "1"
                        if (bold) tsb.append("<b>")
                        if (italic) tsb.append("<i>")
                        tsb.append(text)
                        if (italic) tsb.append("</i>")
                        if (bold) tsb.append("</b>")
                    }

                    "br" -> tsb.append("<br>")
                }
            }
            return tsb.toString()
        }

    }
}
