/*
 * Turns a DOCX package into one HTML string. The constructor reads the document relationships,
 * works out heading levels and inherited list numbering from styles.xml, and loads numbering.xml
 * into a NumberingTable. toHtml then parses document.xml and walks its body. appendBody handles
 * block content (paragraphs, tables, content controls, insertions) and passes each paragraph to
 * appendInline, which writes runs, hyperlinks and, through appendImage, pictures as data URLs. No
 * method here resets the list counters in the NumberingTable or the outputLength and truncated
 * fields, so a second toHtml call on the same converter carries on the numbering and size count of
 * the first.
 */
package unnamed;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import android.text.Html;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;
import kotlin.collections.MapsKt;
import kotlin.collections.SetsKt;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;

public final class DocxConverter {
    /**
     * The opened package; the document, styles, numbering and image parts are all read through it.
     */
    public final ZipArchive docx;

    /**
     * Relationship map of word/document.xml, keyed by relationship id; it serves hyperlinks as
     * well as images, and each ZipEntry2 value has a target and an external flag.
     */
    public final Map images;
    /**
     * Root of word/styles.xml, or null when the package has none, in which case defaultStyleLevels
     * supplies the heading levels.
     */
    public final XmlElement stylesRoot;
    /**
     * Maps a paragraph style id to an HTML heading level from 1 to 6; a paragraph whose style is
     * not a key here becomes a plain p element.
     */
    public final Map headingLevels;
    /**
     * Maps a paragraph style id to a Pair of numbering id and list level, found on the style or
     * inherited through basedOn; it is used when a paragraph has no direct numId or ilvl.
     */
    public final Map styleNumbering;
    /**
     * Holds the numbering definitions and the running per-list counters, which persist across
     * paragraphs so the items of one list keep counting.
     */
    public final NumberingTable numbering;

    /**
     * Characters of paragraph content written so far, image data URLs included; tags, markers and
     * table markup are not counted.
     */
    public int outputLength;
    /**
     * Set once the 20,000,000 limit is passed; toHtml hands it on in the ConvertResult.
     */
    public boolean truncated;

    public DocxConverter(ZipArchive docx) {
        this.docx = docx;
        Map equivalents;

        // Read first because appendInline and appendImage resolve relationship ids against it.
        images = docx.readRelationships("word/document.xml");
        this.stylesRoot = docx.parseXml("word/styles.xml");
        // Without styles.xml, the built-in ids Heading1 to Heading6 and Title are used instead.
        if (this.stylesRoot == null) {
            equivalents = defaultStyleLevels;
        } else {
            ArrayList styles = this.stylesRoot.childrenNamed("style");
            ArrayList destination = new ArrayList();
            int size = styles.size();
            int index = 0;
            while (index < size) {
                Object value = styles.get(index);
                index++;
                XmlElement style = (XmlElement) value;
                // Entries are keyed by style id, which paragraphs reference through pStyle, while
                // the match itself is made on the display name.
                String styleId = (String) style.attributes.get("styleId");
                XmlElement name;
                String nameValue;
                String lower;
                Integer output;
                Pair element;
                // A style with no id, no name element or no name value adds nothing.
                if (styleId != null
                        && ((name = style.child("name")) != null)
                        && ((nameValue = (String) name.attributes.get("val")) != null)) {
                    // Lower-casing with the ROOT locale makes the name match case-insensitive and
                    // independent of the device locale, so "Heading 2" and "heading 2" both match.
                    lower = nameValue.toLowerCase(Locale.ROOT);
                    // "title" gives 1 and "heading N" gives N + 1 capped at 6, so "heading 1"
                    // gives 2 and "heading 9" gives 6; a name that starts with "heading " but has
                    // no number after it gives no level.
                    output = switch (lower) {
                        case "title" -> 1;
                        default -> {
                            Integer level;
                            if (StringMatchUtils.startsWith(lower,
                                    "heading ",
                                    false)) {
                                Integer valueAsInt = StringMatchUtils.toIntOrNull(
                                        StringUtils.removePrefix(lower, "heading "));
                                if (valueAsInt != null) {
                                    Integer value6 = valueAsInt + 1;
                                    value6 = value6.intValue() > 6 ? 6 : value6;
                                    level = value6;
                                } else {
                                    level = null;
                                }
                            } else {
                                // Other styles count as headings only through an outline level,
                                // plus two and capped at 6: outlineLvl 0 gives 2 and 3 gives 5.
                                XmlElement pPr = style.child("pPr");
                                XmlElement outlineLvl;
                                String value2;
                                Integer valueAsInt;
                                if (pPr != null && (outlineLvl = pPr.child("outlineLvl")) != null
                                        && ((value2 = (String) outlineLvl.attributes.get("val")) != null)
                                        && (valueAsInt = StringMatchUtils.toIntOrNull(value2)) != null) {
                                    Integer value4 = valueAsInt + 2;
                                    value4 = value4.intValue() > 6 ? 6 : value4;
                                    level = value4;
                                } else {
                                    level = null;
                                }
                            }
                            yield level;
                        }
                    };
                    // Styles with no level are dropped, so headingLevels holds only heading
                    // styles.
                    if (output
                            != null) {
                        element = new Pair(styleId, output);
                    } else {
                        element = null;
                    }
                } else {
                    element = null;
                }
                if (element
                        != null) {
                    destination.add(element);
                }
            }

            // toMap keeps the last pair when a style id appears twice.
            equivalents = MapsKt.toMap((List) destination);
        }
        headingLevels = equivalents;
        XmlElement stylesElement = this.stylesRoot;
        Iterable iterable;
        // With no styles.xml the loop sees an empty list, and styleNumbering ends up empty.
        if (stylesElement != null) {
            iterable = stylesElement.childrenNamed("style");
        } else {
            iterable = null;
        }
        Iterable iterator2 = iterable == null ? CollectionsKt.emptyList() : iterable;
        ArrayList destination2 = new ArrayList();
        for (Object value : iterator2) {
            XmlElement style = (XmlElement) value;
            // A style with no type attribute is kept, as is one typed paragraph; every other type
            // is skipped.
            if ((String) style.attributes.get("type") != null
                    && !Objects2.areEqual((String) style.attributes.get("type"), "paragraph")) {
                continue;
            }
            destination2.add(value);
        }
        // Sizes the map to hold all kept styles, with at least 16 buckets.
        int capacity =
                MapsKt.mapCapacity(CollectionMapper.sizeOrDefault(destination2, 10));
        int capacity2 = capacity < 16 ? 16 : capacity;
        LinkedHashMap destination3 = new LinkedHashMap(capacity2);
        int size = destination2.size();
        int index = 0;
        while (index < size) {
            Object value = destination2.get(index);
            index++;
            String styleId = (String) ((XmlElement) value).attributes.get("styleId");
            // A style without an id is stored under the empty string. A later style with the same
            // id replaces the earlier value and keeps the earlier insertion position.
            if (styleId
                    == null) {
                styleId = "";
            }
            destination3.put(styleId, value);
        }

        Iterable styleIds = (Iterable) destination3.keySet();
        ArrayList numberedStyles = new ArrayList();
        // Each style is resolved on its own, starting with a visited set that holds only itself,
        // so a basedOn cycle that leads back to it stops.
        for (String styleId : (Iterable<String>) styleIds) {
            Pair resolved = resolveStyleNumbering(destination3, styleId, SetsKt.setOf(styleId));
            Pair entry;
            if (resolved != null) {
                entry = new Pair(styleId, resolved);
            } else {
                entry = null;
            }
            if (entry != null) {
                numberedStyles.add(entry);
            }
        }
        styleNumbering = MapsKt.toMap(numberedStyles);
        // Parsed last; when numbering.xml is missing, parseXml's result is passed to
        // NumberingTable as it is.
        numbering = new NumberingTable(this.docx.parseXml("word/numbering.xml"));
    }

    public final ConvertResult toHtml() {
        List parts;
        XmlElement document = docx.parseXml("word/document.xml");
        // Failures.error reports the problem. If it returns, parts stays null and the method
        // returns null.
        if (document == null) {
            Failures.error("No word/document.xml");
            parts = null;
        } else {
            XmlElement body = document.child("body");
            if (body == null) {
                Failures.error("No body");
                parts = null;
            } else {
                StringBuilder assembly = new StringBuilder();
                // Fills the builder recursively; it may stop early and set truncated.
                appendBody(body, assembly);
                parts = CollectionsKt.listOf(new HtmlPart("",
                        assembly.toString()));
            }
        }
        if (parts == null) {
            return null;
        }
        return new ConvertResult(parts, truncated);
    }

    /**
     * Values of val that switch a toggle property off. A null val is not in the set, so a bare
     * element counts as on.
     */
    public static final Set falseValues =
            SetsKt.setOf(new String[]{"0", "false", "off", "none"});
    /**
     * Bullet glyphs chosen by list level modulo three: level 0 takes the first and level 3 wraps
     * back to the first.
     */
    public static final List bulletMarkers =
            CollectionsKt.listOf(new String[]{"•", "◦", "▪"});
    /**
     * Value and symbol pairs from largest to smallest, with the subtractive forms such as 900 and
     * 4 placed in between, the order a greedy Roman numeral conversion needs; 14 takes X and then
     * IV.
     */
    public static final List romanNumerals =
            CollectionsKt.listOf(new Pair[]{
                    new Pair(1000, "M"),
                    new Pair(900, "CM"),
                    new Pair(500, "D"),
                    new Pair(400, "CD"),
                    new Pair(100, "C"),
                    new Pair(90, "XC"),
                    new Pair(50, "L"),
                    new Pair(40, "XL"),
                    new Pair(10, "X"),
                    new Pair(9, "IX"),
                    new Pair(5, "V"),
                    new Pair(4, "IV"),
                    new Pair(1, "I")
            });

    /**
     * Heading levels used when styles.xml is absent, keyed by built-in style id.
     */
    public static final Map defaultStyleLevels;

    static {
        // "Heading1".."Heading6" map to levels 2..6, "Title" to level 1.
        Iterable levels = new IntRange(1, 6);
        // Heading6 works out to 7 and is capped, so Heading5 and Heading6 both map to 6.
        int capacity = MapsKt.mapCapacity(CollectionMapper.sizeOrDefault(levels, 10));
        Map headings = new LinkedHashMap(capacity < 16 ? 16 : capacity);
        Iterator iterator = levels.iterator();
        while (iterator.hasNext()) {
            int levelIndex = ((IntIterator) iterator).nextInt();
            String heading = "Heading" + levelIndex;
            int next = levelIndex + 1;
            if (next > 6) {
                next = 6;
            }
            headings.put(heading, next);
        }
        Pair title = new Pair("Title", 1);
        Object titleLevel = title.getSecond();
        Object titleId = title.getFirst();
        Map result;
        if (headings.isEmpty()) {
            result = Collections.singletonMap(titleId, titleLevel);
        } else {
            // Title is added to a copy, after Heading1 to Heading6 in iteration order.
            AbstractMap merged = new LinkedHashMap(headings);
            merged.put(titleId, titleLevel);
            result = merged;
        }
        defaultStyleLevels = result;
    }

    /**
     * Writes the block-level children of parent into out. Paragraphs and tables are rendered; ins,
     * sdt and customXml are unwrapped by recursing; any other element is skipped. Tables call this
     * again for each cell, so paragraphs and nested tables inside cells follow the same path.
     */
    public final void appendBody(XmlElement parent, StringBuilder out) {
        Iterator iterator = parent.children.iterator();
        while (iterator.hasNext()) {
            XmlElement element = (XmlElement) iterator.next();
            // Stop once the produced text grows past the size limit.
            if (outputLength > 20000000) {
                // Only this level returns. A caller looping over siblings hits the same check at
                // its next child and returns too, while the table loops still close their open
                // cell, row and table tags.
                truncated = true;
                return;
            }

            String tagName = element.name;
            // Dispatches on the hash of the name and confirms with equals, so a different name
            // with the same hash does nothing and moves on.
            switch (tagName.hashCode()) {
                case 104430:
                    if (tagName.equals("ins")) {
                        // Content of an inserted revision is rendered like ordinary content.
                        appendBody(element,
                                out);
                    }
                    continue;
                case 112:
                    if (tagName.equals("p")) {
                        XmlElement pPr = element.child("pPr");
                        XmlElement pStyle;
                        String styleValue;
                        if (pPr != null
                                && (pStyle = pPr.child("pStyle")) != null) {
                            styleValue = (String) pStyle.attributes.get("val");
                        } else {
                            styleValue = null;
                        }
                        // A null or unknown style id gives no level, which leaves a p element.
                        Integer level = (Integer) headingLevels.get(styleValue);
                        String jVal;
                        XmlElement jc;
                        if (pPr != null && (jc = pPr.child("jc")) != null) {
                            jVal = (String) jc.attributes.get("val");
                        } else {
                            jVal = null;
                        }

                        // Only center, right/end and both/distribute produce CSS; left, start and
                        // any other value keep the default alignment.
                        String alignmentCss = null;
                        if (jVal != null) {
                            switch (jVal) {
                                case "center":
                                    alignmentCss = jVal;
                                    break;
                                case "right":
                                case "end":
                                    alignmentCss = "right";
                                    break;
                                case "both":
                                case "distribute":
                                    alignmentCss = "justify";
                                    break;
                            }
                        }
                        StringBuilder assembly = new StringBuilder();
                        // Inline content is built before the opening tag is written, so an empty
                        // paragraph can be detected and given a br.
                        appendInline(element,
                                assembly);
                        XmlElement numPr;
                        if (pPr != null) {
                            numPr = pPr.child("numPr");
                        } else {
                            numPr = null;
                        }
                        // Looked up by the paragraph's style id; null when the style inherits no
                        // numbering.
                        Pair style = (Pair) styleNumbering.get(styleValue);
                        XmlElement numIdEl;
                        String numIdValue;
                        String value4;
                        if (numPr != null && (numIdEl = numPr.child("numId")) != null) {
                            value4 = (String) numIdEl.attributes.get("val");
                        } else {
                            value4 = null;
                        }
                        // A direct numId on the paragraph wins over the style's, and the level
                        // follows the same order below.
                        if (value4 != null) {
                            numIdValue = value4;
                        } else if (style != null) {
                            numIdValue = (String) style.getFirst();
                        } else {
                            numIdValue = null;
                        }

                        XmlElement ilvl;
                        String value2;
                        Integer value3;
                        int level4;
                        // An ilvl that is missing or not a number falls back to the style's level,
                        // then to 0.
                        if (numPr != null && (ilvl = numPr.child("ilvl")) != null
                                && (value2 = (String) ilvl.attributes.get("val")) != null
                                && (value3 = StringMatchUtils.toIntOrNull(value2)) != null) {
                            level4 = value3;
                        } else if (style != null) {
                            level4 = ((Number) style.getSecond()).intValue();
                        } else {
                            level4 = 0;
                        }
                        ListMarker marker2;
                        // numId 0 marks a paragraph that is not in a list, so it gets no marker
                        // and no indent.
                        if (numIdValue != null && !numIdValue.equals("0")) {
                            NumberingTable table = this.numbering;
                            // numberingsById maps a numId to its format names by level, looked up
                            // here with the integer level.
                            Map levelFormats = (Map) table.numberingsById.get(numIdValue);

                            String format;
                            // A list id or level with no recorded format is treated as a bullet.
                            if (levelFormats == null || (format =
                                    (String) levelFormats.get(level4)) == null) {
                                format = "bullet";
                            }

                            String label = "";
                            // Only counted formats advance a counter. Bullet and none leave the
                            // counters untouched, so a bulleted paragraph between numbered ones
                            // does not disturb their count.
                            if (!format.equals("bullet") && !format.equals("none")) {
                                // Counters are kept per numId in this map of the shared table,
                                // nine per list, starting at zero when first used.
                                LinkedHashMap counters = table.formatsByAbstractId;
                                Object counterObject = counters.get(numIdValue);
                                if (counterObject == null) {
                                    counterObject = new int[9];
                                    counters.put(numIdValue,
                                            counterObject);
                                }
                                int[] levelCounters = (int[]) counterObject;
                                // Levels outside 0 to 8 are clamped, so the array index stays
                                // valid.
                                int level26 = RangesKt.coerceIn(level4,
                                        0,
                                        8);
                                levelCounters[level26]++;

                                // Restart the counters of all deeper levels.
                                int length = levelCounters.length;
                                // Example: items at levels 0, 1, 1, 0, 1 get counts 1, 1, 2, 2, 1,
                                // because the second level-0 item zeroes level 1.
                                for (int level3 = level26 + 1; level3 < length; level3++) {
                                    levelCounters[level3] = 0;
                                }

                                int count = levelCounters[level26];
                                // Formats not listed, decimal among them, fall to the default and
                                // give the count with a period, such as "3.".
                                switch (format) {
                                    case "lowerLetter":
                                        label = NumberingTable.toAlphabetic(count).toLowerCase(Locale.ROOT).concat(".");
                                        break;
                                    case "upperLetter":
                                        label = NumberingTable.toAlphabetic(count).concat(".");
                                        break;
                                    case "lowerRoman":
                                        label = NumberingTable.toRoman(count).toLowerCase(Locale.ROOT).concat(".");
                                        break;
                                    case "upperRoman":
                                        label = NumberingTable.toRoman(count).concat(".");
                                        break;
                                    case "chineseCounting":
                                    case "chineseCountingThousand":
                                    case "ideographTraditional":
                                    case "japaneseCounting":
                                        // Builds the numeral from the ten-character table indexed
                                        // by digit. Below 10 it is one character; 10 to 19 is the
                                        // tens character plus a nonzero unit; 20 to 99 is the tens
                                        // digit, the tens character and a nonzero unit; 100 and
                                        // above fall back to Arabic digits. Example: 15 gives the
                                        // tens character then table[5], and 30 gives table[3] then
                                        // the tens character. The label ends with the fixed
                                        // separator character rather than a period.
                                        String numeral = "";
                                        String text;
                                        if (count < 10) {
                                            text = String.valueOf("零一二三四五六七八九".charAt(
                                                    count));
                                        } else if (count < 20) {
                                            int units = count % 10;
                                            if (units != 0) {
                                                numeral = String.valueOf("零一二三四五六七八九".charAt(units));
                                            }
                                            text = "十".concat(numeral);
                                        } else if (count < 100) {
                                            String tens = "零一二三四五六七八九".charAt(count / 10) + "十";
                                            int units = count % 10;
                                            if (units != 0) {
                                                numeral = String.valueOf("零一二三四五六七八九".charAt(units));
                                            }
                                            text = tens.concat(numeral);
                                        } else {
                                            text = String.valueOf(count);
                                        }

                                        label =
                                                text.concat(
                                                        "、");
                                        break;
                                    default:
                                        label = count + ".";
                                        break;
                                }
                                marker2 = new ListMarker(label,
                                        level4);
                            } else {
                                // A none format keeps the empty label, so the paragraph still gets
                                // list indentation and an empty marker span.
                                if (!format.equals("none")) {
                                    List bullets = bulletMarkers;
                                    // Example: level 4 uses 4 % 3 = 1, the second glyph.
                                    label = (String) bullets.get(level4 % bullets.size());
                                }

                                marker2 = new ListMarker(label, level4);
                            }
                        } else {
                            marker2 = null;
                        }
                        // Heading paragraphs use h1 to h6; all others use p.
                        String str10 = "p";
                        if (level != null) {
                            str10 = "h" + level;
                        }
                        out.append('<');
                        out.append(str10);
                        List destination22 = new ArrayList();

                        if (alignmentCss != null) {
                            destination22.add("text-align:".concat(alignmentCss));
                        }
                        if (marker2 != null) {
                            // The indent grows by 1.5em per level, and the negative text-indent
                            // pulls the marker back into the margin: level 0 gives
                            // margin-left:1.5em and level 2 gives 4.5em.
                            String after =
                                    "margin-left:" +
                                            (marker2.level + 1) * 1.5 + "em;text-indent:-1.2em";
                            destination22.add(after);
                        }
                        List level20 = CollectionsKt.toList(destination22);
                        // The style attribute is written only when alignment or a marker added a
                        // declaration; declarations are joined with semicolons.
                        if (!level20.isEmpty()) {
                            out.append(" style=\"");
                            out.append(CollectionsKt.joinToString(level20, ";", "", "", -1, "...", null));
                            out.append('"');
                        }
                        out.append('>');
                        if (marker2 != null) {
                            out.append("<span class=\"marker\">");
                            out.append(Html.escapeHtml(marker2.text));
                            out.append("</span>");
                        }
                        // An empty paragraph with no marker still writes a br, so it shows as a
                        // line break.
                        if (assembly.length() == 0 && marker2 == null) {
                            out.append("<br>");
                        } else {
                            out.append(assembly);
                        }
                        out.append("</");
                        out.append(str10);
                        out.append(">\n");
                        // Only the paragraph's inline content is added to the running size, not
                        // its tags or marker.
                        int previousLength = this.outputLength;
                        this.outputLength = assembly.length() + previousLength;
                    }
                    continue;
                case 113731:
                    if (tagName.equals("sdt")) {
                        // Content controls are unwrapped: only sdtContent is rendered, and an sdt
                        // without it writes nothing.
                        XmlElement sdtContent = element.child("sdtContent");
                        if (sdtContent != null) {
                            appendBody(sdtContent, out);
                        }
                    }
                    continue;
                case 114622:
                    if (tagName.equals("tbl")) {
                        // Rows and cells are read only from direct tr and tc children.
                        out.append("<div class=\"table\"><table>");
                        ArrayList rows = element.childrenNamed("tr");
                        int rowCount = rows.size();
                        int rowIndex = 0;
                        while (rowIndex < rowCount) {
                            Object next = rows.get(rowIndex);
                            rowIndex++;
                            XmlElement row = (XmlElement) next;
                            out.append("<tr>");
                            ArrayList cells = row.childrenNamed("tc");
                            int cellCount = cells.size();
                            int cellIndex = 0;
                            while (cellIndex < cellCount) {
                                Object cellObject = cells.get(cellIndex);
                                cellIndex++;
                                XmlElement cell = (XmlElement) cellObject;
                                XmlElement tcPr = cell.child("tcPr");
                                XmlElement grid;
                                String gVal;
                                Integer span;
                                // A span is kept only when gridSpan parses to a number above 1, so
                                // a span of 1 or a value that is not a number adds no colspan.
                                if (tcPr == null || (grid = tcPr.child("gridSpan")) == null
                                        || (gVal = (String) grid.attributes.get("val")) == null
                                        || (span = StringMatchUtils.toIntOrNull(gVal)) == null
                                        || span.intValue() <= 1) {
                                    span = null;
                                }
                                out.append("<td");
                                if (span != null) {
                                    out.append(" colspan=\"");
                                    out.append(span.intValue());
                                    out.append('"');
                                }

                                out.append('>');
                                // A cell with no tcPr or no vMerge renders normally. A merged cell
                                // still writes its own td, and no rowspan is produced.
                                if (tcPr != null) {
                                    XmlElement vMerge = tcPr.child("vMerge");
                                    if (vMerge != null) {
                                        Map mergeAttributes = vMerge.attributes;
                                        // Continuation cells of a vertical merge stay empty.
                                        if ((String) mergeAttributes.get("val") != null
                                                && !Objects2.areEqual((String) mergeAttributes.get("val"), "continue")) {
                                            appendBody(cell, out);
                                        }
                                    } else {
                                        appendBody(cell, out);
                                    }
                                } else {
                                    appendBody(cell, out);
                                }
                                out.append("</td>");
                            }

                            out.append("</tr>");
                        }
                        out.append("</table></div>\n");
                    }
                    continue;
                case 1611549414:
                    // Custom XML wrappers are unwrapped and their content rendered in place.
                    if (tagName.equals("customXml")) {
                        appendBody(element, out);
                    }
                    continue;
                default:
                    continue;
            }
        }
    }

    /**
     * Writes the inline content of a paragraph, or of a wrapper inside one, into out. Runs become
     * formatted text and hyperlinks become anchors when their target is a web or mail address.
     * Deleted text and property elements are dropped, and any other element with children is
     * descended into.
     */
    public final void appendInline(XmlElement parent, StringBuilder out) {

        Iterator iterator = parent.children.iterator();
        l1:
        while (iterator.hasNext()) {
            XmlElement element = (XmlElement) iterator.next();
            String tagName = element.name;
            List children = element.children;
            // Scratch slot reset to null for each child: the run branch stores the vertAlign value
            // in it and the hyperlink branch stores the link target.
            String value = null;

            switch (tagName.hashCode()) {
                case 114: {
                    if (!tagName.equals("r")) {
                        break;
                    }
                    // Each formatting property adds one HTML tag; the order b, i, u, s, then sup
                    // or sub is also the nesting order.
                    XmlElement rPr = element.child("rPr");
                    List destination = new ArrayList();

                    if (isFlagSet(rPr, "b")) {
                        destination.add("b");
                    }
                    if (isFlagSet(rPr, "i")) {
                        destination.add("i");
                    }
                    XmlElement underline;
                    String value7;
                    // Underline needs a val attribute other than none; a u element without val
                    // adds no tag.
                    if (rPr != null && (underline = rPr.child("u")) != null) {
                        value7 = (String) underline.attributes.get("val");
                    } else {
                        value7 = null;
                    }

                    if (value7 != null && !value7.equals("none")) {
                        destination.add("u");
                    }
                    // Single and double strike-through both map to s.
                    if (isFlagSet(rPr, "strike") || isFlagSet(rPr, "dstrike")) {
                        destination.add("s");
                    }

                    if (rPr != null) {
                        XmlElement vertAlign = rPr.child("vertAlign");
                        if (vertAlign != null) {
                            value = (String) vertAlign.attributes.get("val");
                        }
                    }

                    // Superscript and subscript exclude each other, and superscript is checked
                    // first.
                    if (Objects2.areEqual(value, "superscript")) {
                        destination.add("sup");
                    } else if (Objects2.areEqual(
                            value,
                            "subscript"
                    )) {
                        destination.add("sub");
                    }

                    List tags = CollectionsKt.toList(destination);
                    StringBuilder content = new StringBuilder();

                    // Inside this switch, continue moves to the next run child, while break drops
                    // through to the image collection below; only object, pict and drawing reach
                    // it.
                    for (XmlElement runElement : (List<XmlElement>) children) {
                        switch (runElement.name) {
                            case "t":
                                // Text is the concatenation of the text of the t element's
                                // children, with a null text counted as empty, then escaped as
                                // HTML.
                                content.append(Html.escapeHtml(CollectionsKt.joinToString(
                                        runElement.children, "", "", "", -1, "...", child -> ((XmlElement) child).text != null ? ((XmlElement) child).text : "")));
                                continue;
                            case "br":
                            case "cr":
                                content.append("<br>");
                                continue;
                            case "tab":
                                // A tab becomes one em space, since HTML has no tab stops.
                                content.append("&emsp;");
                                continue;
                            case "noBreakHyphen":
                                content.append("&#8209;");
                                continue;
                            case "object":
                            case "pict":
                            case "drawing":
                                break;
                            default:
                                continue;
                        }

                        List blips = new ArrayList();
                        // DrawingML pictures reference their image through the embed attribute of
                        // the blip elements that collect gathers from the run child.
                        XmlElement.collect("blip", blips, runElement);
                        ListIterator iterator5 = CollectionsKt.toList(blips).listIterator(0);
                        while (iterator5.hasNext()) {
                            XmlElement image = (XmlElement) iterator5.next();
                            appendImage(
                                    (String) image.attributes.get("embed"),
                                    content
                            );
                        }

                        List imageData = new ArrayList();
                        // VML pictures use the id attribute of imagedata elements instead. Both
                        // kinds go into the same content, so they share the run's formatting tags.
                        XmlElement.collect("imagedata", imageData, runElement);
                        ListIterator iterator4 = CollectionsKt.toList(imageData).listIterator(0);
                        while (iterator4.hasNext()) {
                            XmlElement imagedata = (XmlElement) iterator4.next();
                            appendImage(
                                    (String) imagedata.attributes.get("id"),
                                    content
                            );
                        }
                    }

                    // A run with no text, breaks or resolvable images writes nothing, not even
                    // empty formatting tags.
                    if (content.length() == 0) {
                        continue;
                    }

                    ListIterator opening = tags.listIterator(0);
                    while (opening.hasNext()) {
                        String tagVar = (String) opening.next();
                        out.append('<');
                        out.append(tagVar);
                        out.append('>');
                    }

                    out.append(content);
                    // Tags close in reverse order to keep the nesting well formed: for b and i
                    // this writes b, i, content, close i, close b. Once the iterator is used up,
                    // the loop moves on to the next child of parent.
                    ListIterator closing = tags.listIterator(tags.size());
                    while (true) {
                        ListIterator backwards = closing;
                        if (!backwards.hasPrevious()) {
                            continue l1;
                        }
                        String tagVar2 = (String) backwards.previous();
                        out.append("</");
                        out.append(tagVar2);
                        out.append('>');
                    }
                }
                case 99339:
                    // Text of a deleted revision is left out entirely.
                    if (!tagName.equals("del")) {
                        break;
                    }
                    continue;
                case 110226:
                    // Paragraph and run property elements carry only formatting and are skipped
                    // rather than descended into.
                    if (!tagName.equals("pPr")) {
                        break;
                    }
                    continue;
                case 112148:
                    if (!tagName.equals("rPr")) {
                        break;
                    }
                    continue;
                case 113731: {
                    if (!tagName.equals("sdt")) {
                        break;
                    }
                    // An inline content control writes only its sdtContent, and nothing if that is
                    // missing.
                    XmlElement sdtContent = element.child("sdtContent");
                    if (sdtContent != null) {
                        appendInline(sdtContent, out);
                    }
                    continue;
                }
                case 751294566: {
                    if (!tagName.equals("hyperlink")) {
                        break;
                    }
                    // The link's relationship id is resolved through the same map as images. Only
                    // external targets are used, so an internal anchor link renders as plain
                    // content.
                    String relId = (String) element.attributes.get("id");
                    if (relId != null) {
                        ZipEntry2 entry = (ZipEntry2) images.get(relId);
                        if (entry != null) {
                            if (!entry.external) {
                                entry = null;
                            }
                            if (entry != null) {
                                value = entry.target;
                            }
                        }
                    }

                    if (value != null) {
                        // The scheme test runs on a trimmed, lower-cased copy, while the href is
                        // written from the original value.
                        String lower =
                                StringUtils.trim(value).toString().toLowerCase(
                                        Locale.ROOT
                                );

                        // Only web and mail links become anchors.
                        if (StringMatchUtils.startsWith(
                                lower,
                                "http://",
                                false
                        ) || StringMatchUtils.startsWith(lower, "https://", false) || StringMatchUtils.startsWith(
                                lower,
                                "mailto:",
                                false
                        )) {
                            out.append("<a href=\"");
                            // A double quote left after escapeHtml is replaced with &quot;,
                            // because the attribute is delimited by double quotes.
                            out.append(Html.escapeHtml(value).replace("\"", "&quot;"));
                            out.append("\">");
                            appendInline(element, out);
                            out.append("</a>");
                            continue;
                        }
                    }

                    // Links with another scheme or with no resolvable target still show their
                    // text.
                    appendInline(element, out);
                    continue;
                }
                default:
                    break;
            }
            // Elements not handled above, including a hash match whose name differs, are rendered
            // by descending into their children; childless ones write nothing.
            if (!children.isEmpty()) {
                appendInline(element, out);
            }
        }
    }

    /**
     * Appends an img tag with a data URL for an image relationship id. A null id, an unknown id,
     * an external target or a null result from dataUrl leaves out unchanged.
     */
    public final void appendImage(String id, StringBuilder out) {
        if (id != null) {
            ZipEntry2 value = (ZipEntry2) images.get(id);
            if (value != null) {
                // External targets are not embedded.
                if (value.external) {
                    value = null;
                }
                if (value != null) {
                    // The picture is written as a data URL built from the target path within the
                    // package, so the HTML references no separate file.
                    String dataUrl = docx.dataUrl(value.target);
                    if (dataUrl != null) {
                        out.append("<img src=\"");
                        out.append(dataUrl);
                        out.append("\" alt=\"\">");
                    }
                }
            }
        }
    }

    /**
     * True when parent has a tag child whose val is absent or not in falseValues. Example: a b
     * element without val means bold, val "0" or "off" means not bold, and a missing rPr or
     * missing child gives false.
     */
    public static final boolean isFlagSet(XmlElement parent, String tag) {
        if (parent == null) {
            return false;
        } else {
            XmlElement child = parent.child(tag);
            if (child == null) {
                return false;
            } else {
                return !CollectionsKt.contains(
                        (Iterable) falseValues,
                        (String) child.attributes.get("val")
                );
            }
        }
    }

    /**
     * Finds the numbering a paragraph style applies: its own numPr numId with ilvl (0 when missing
     * or not a number), or else the result for its basedOn parent. visited holds the ids already
     * on the chain. Returns null when the style id is unknown, when no style on the chain has a
     * numId, or when the chain loops.
     */
    public static final Pair resolveStyleNumbering(LinkedHashMap styles, String styleId, Set visited) {
        XmlElement style = (XmlElement) styles.get(styleId);
        if (style == null) {
            return null;
        } else {
            XmlElement pPr = style.child("pPr");
            XmlElement numPr = pPr != null ? pPr.child("numPr") : null;
            XmlElement numId;
            String numIdVal = numPr != null && (numId = numPr.child("numId")) != null ? (String)
                    numId.attributes.get("val") : null;
            String value2;
            // A numId on the style ends the search, even if a parent sets another one, and the
            // level is taken only from this same numPr.
            if (numIdVal != null) {
                XmlElement ilvl = numPr.child("ilvl");
                int level = 0;
                if (ilvl != null && (value2 = (String) ilvl.attributes.get("val")) != null) {
                    Integer value = StringMatchUtils.toIntOrNull(value2);
                    if (value != null) {
                        level = value;
                    }
                }

                return new Pair(numIdVal, level);
            } else {
                // Follow the basedOn chain, skipping styles already visited.
                XmlElement basedOn = style.child("basedOn");
                if (basedOn != null) {
                    String based = (String) basedOn.attributes.get("val");
                    // Example: A based on B, which is based on A, starts with {A}, moves to B with
                    // {A, B}, finds A already visited and returns null.
                    if (based != null && !visited.contains(based)) {
                        return resolveStyleNumbering(
                                styles, based,
                                SetsKt.plus(visited, based)
                        );
                    }
                }

                return null;
            }
        }
    }
}
