/*
 * Turns the worksheets of an xlsx archive into HTML tables. readSheets resolves each sheet's part
 * from xl/workbook.xml and its relationships. readSheetXml stream-parses one sheet with
 * XmlPullParser, collecting non-empty cells and merge ranges. It then renders a grid with lettered
 * column headers, numbered rows, rowspan/colspan and escaped text. Shared strings and number
 * formats are built lazily through XlsxCellReader the first time a cell needs them. The truncated
 * field is shared by all sheets read through one converter.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.MathContext;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

import android.text.Html;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.NoWhenBranchMatchedException;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.collections.MapsKt;
import kotlin.ranges.IntProgressionIterator;
import kotlin.ranges.RangesKt;
import kotlin.text.Regex;
import kotlin.text.StringsKt;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/** Converts the sheets of an xlsx workbook into HTML tables. Caps: 50 sheets, 2000 rows, 100 columns;
 *  sets truncated=true when anything was cut off. */
public final class SheetConverter {
    /**
     * Matches an A1-style reference with optional $ anchors, capturing one to three letters and
     * then the digits; e.g. $AB$12 yields AB and 12.
     */
    public static final Regex cellRefPattern = new Regex("\\$?([A-Za-z]{1,3})\\$?(\\d+)");

    /**
     * Never reset, so once any sheet sets it the flag stays true for every later result from this
     * converter.
     */
    public boolean truncated;
    public final ZipArchive archive;
    /**
     * Built on first use by XlsxCellReader with selector 0; read as a List of Strings indexed by
     * the value of s-type cells.
     */
    public final Lazy sharedStrings;
    /**
     * Built on first use with selector 1; read as a List indexed by a cell's s style index, giving
     * its CellFormat.
     */
    public final Lazy numFormats;

    public SheetConverter(ZipArchive archive) {
        this.archive = archive;
        XlsxCellReader sharedStringsInit = new XlsxCellReader(this, (byte) 0);
        sharedStrings = LazyKt.lazy(sharedStringsInit);
        XlsxCellReader numFormatsInit = new XlsxCellReader(this, (byte) 1);
        numFormats = LazyKt.lazy(numFormatsInit);
    }

    /** Locate attribute by local name (handles prefixed and unprefixed forms). */
    public static String getAttributeByLocalName(XmlPullParser parser, String localName) {
        // Scans attribute indices in order and stops at the first whose name, after any prefix up
        // to ':', equals localName; e.g. x:r and r both match r.
        Iterator iterator = RangesKt.until(0, parser.getAttributeCount()).iterator();
        Object found;
        String attributeName;
        do {
            IntProgressionIterator rangeIterator = (IntProgressionIterator) iterator;
            if (!rangeIterator.hasNext()) {
                found = null;
                break;
            }
            found = rangeIterator.next();
            attributeName = parser.getAttributeName(((Number) found).intValue());
        } while (!StringUtils.substringAfter(attributeName, ':', attributeName).equals(localName));
        // found is still null when the loop ran out of attributes, which gives a null result.
        Number index = (Integer) found;
        if (index != null) return parser.getAttributeValue(index.intValue());
        return null;
    }

    /** Round to 15 sig digits, drop trailing zeros, no scientific notation. */
    public static String normalizeNumber(String node) {
        try {
            // Rounds to 15 significant digits; e.g. 0.1000000000000000055 becomes 0.1 after
            // stripping zeros, and 1.5E+3 prints as 1500.
            BigDecimal bd = new BigDecimal(node).round(new MathContext(15));
            // Any zero is replaced by a scale-0 zero so inputs such as 0.000 print as 0.
            if (bd.compareTo(BigDecimal.ZERO) == 0) bd = new BigDecimal(BigInteger.ZERO, 0);
            else bd = bd.stripTrailingZeros();
            return bd.toPlainString();
        } catch (NumberFormatException e) {
            // Input that is not a decimal literal is returned unchanged.
            return node;
        }
    }

    /**
     * Returns null after Failures.error when the workbook part is absent or no sheet could be
     * read; wraps a parse error in an IOException naming the sheet path.
     */
    public final ConvertResult readSheets() throws IOException {
        ZipArchive archive = this.archive;
        XmlElement workbook = archive.parseXml("xl/workbook.xml");
        if (workbook == null) {
            Failures.error("No xl/workbook.xml");
            return null;
        }
        // Maps relationship ids to entries; each sheet's id attribute is looked up here to find
        // its part path.
        Map<String, ZipEntry2> rels = archive.readRelationships("xl/workbook.xml");
        XmlElement sheetsEl = workbook.child("sheets");
        List<XmlElement> sheetEls =
                sheetsEl != null ? sheetsEl.childrenNamed("sheet") : null;
        if (sheetEls == null) {
            sheetEls = EmptyList.INSTANCE;
        }
        // Only the first 50 sheet elements are read; the full count is still checked below to flag
        // truncation.
        Iterable<XmlElement> capped = CollectionsKt.take(sheetEls, 50);
        List<HtmlPart> sheets = new ArrayList<>();
        for (XmlElement sheetEl : capped) {
            HtmlPart sheet = null;
            // Sheets lacking an id, a matching relationship or an existing archive entry are
            // skipped without error.
            String rid = (String) sheetEl.attributes.get("id");
            if (rid != null) {
                ZipEntry2 rel = rels.get(rid);
                if (rel != null) {
                    String path = rel.target;
                    if (archive.hasEntry(path)) {
                        String name = (String) sheetEl.attributes.get("name");
                        if (name == null) name = "";
                        try {
                            String html = readSheetXml(path);
                            sheet = new HtmlPart(name, html);
                        } catch (XmlPullParserException e) {
                            // A malformed sheet aborts the whole conversion rather than skipping
                            // that sheet.
                            throw new IOException("Malformed ".concat(path), e);
                        }
                    }
                }
            }
            if (sheet != null) {
                sheets.add(sheet);
            }
        }
        if (sheets.isEmpty()) {
            Failures.error("No sheets");
            return null;
        }
        // e.g. 60 sheet elements set truncated even when every sheet that was read fit its caps.
        boolean truncated = this.truncated || sheetEls.size() > 50;
        return new ConvertResult(sheets, truncated);
    }

    /**
     * Parses one sheet in a single pass, then renders HTML from the collected cells; returns an
     * empty string when readEntry yields null, and a placeholder paragraph when no cell has text.
     */
    public final String readSheetXml(String path) throws IOException, XmlPullParserException {
        // Passes 64 MiB (67108864 bytes) to readEntry alongside the path.
        byte[] data = this.archive.readEntry(path, 67108864L);
        if (data == null) return "";
        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        // Namespace awareness makes getName return local names, so the tag switch matches with or
        // without prefixes.
        factory.setNamespaceAware(true);
        XmlPullParser parser = factory.newPullParser();
        parser.setInput(new ByteArrayInputStream(data), null);

        List<SheetCell> cells = new ArrayList<>();
        List<int[]> merges = new ArrayList<>();

        // rowIdx and colIdx track position for rows and cells that lack an r attribute; the cur
        // fields describe the cell being read and are reset at each c element.
        int rowIdx = 0;
        int colIdx = 0;
        String curRef = null;
        String curType = null;
        int curStyleIdx = 0;
        StringBuilder curValueSb = null;
        StringBuilder curInlineSb = null;
        boolean inT = false;
        // inRPh marks a phonetic run, whose text must not reach the inline buffer even inside a t
        // element.
        boolean inRPh = false;
        int event;
        parsing:
        while ((event = parser.next()) != XmlPullParser.END_DOCUMENT) {
            switch (event) {
                case XmlPullParser.START_TAG: {
                    String tagName = parser.getName();
                    if (tagName == null) break;
                    switch (tagName) {
                        case "row": {
                            // A numeric r sets the row number; otherwise the row follows the
                            // previous one, e.g. row 3 followed by an unnumbered row gives 4.
                            String r = getAttributeByLocalName(parser, "r");
                            Integer rowNumber;
                            if (r != null && (rowNumber = StringMatchUtils.toIntOrNull(r)) != null) {
                                rowIdx = rowNumber;
                            } else {
                                rowIdx++;
                            }
                            // The first row past 2000 ends the whole parse, so any merge ranges
                            // that appear later in the file are not read either.
                            if (rowIdx > 2000) {
                                truncated = true;
                                break parsing;
                            }
                            colIdx = 0;
                            break;
                        }
                        case "c": {
                            // Both buffers are reset so a cell without v or is gives null rather
                            // than the previous cell's text.
                            curRef = getAttributeByLocalName(parser, "r");
                            curType = getAttributeByLocalName(parser, "t");
                            String s = getAttributeByLocalName(parser, "s");
                            Integer styleIdx;
                            // A missing or non-numeric s falls back to style 0.
                            if (s != null && (styleIdx = StringMatchUtils.toIntOrNull(s)) != null) {
                                curStyleIdx = styleIdx;
                            } else {
                                curStyleIdx = 0;
                            }
                            curValueSb = null;
                            curInlineSb = null;
                            break;
                        }
                        case "v":
                            curValueSb = new StringBuilder();
                            break;
                        case "is":
                            curInlineSb = new StringBuilder();
                            break;
                        case "t":
                            // Text inside <t> is collected only while an <is> buffer exists and
                            // outside any <rPh>.
                            inT = curInlineSb != null && !inRPh;
                            break;
                        case "rPh":
                            // Entering a phonetic run stops text capture until its end tag clears
                            // inRPh.
                            inT = false;
                            inRPh = true;
                            break;
                        case "mergeCell": {
                            String rangeRef = getAttributeByLocalName(parser, "ref");
                            if (rangeRef != null) {
                                // Only two-part ranges are kept; start values stay as parsed,
                                // while the end row and column are clipped to 2000 and 100, e.g.
                                // an end row of 5000 becomes 2000.
                                List<String> parts = StringUtils.split(rangeRef, new char[]{':'});
                                if (parts.size() != 2) parts = null;
                                int[] bounds = null;
                                if (parts != null) {
                                    String startRef = parts.get(0);
                                    String endRef = parts.get(1);
                                    Pair start = SheetUtils.parseCellRef(startRef);
                                    if (start != null) {
                                        int startRow = ((Number) start.getFirst()).intValue();
                                        int startCol = ((Number) start.getSecond()).intValue();
                                        Pair end = SheetUtils.parseCellRef(endRef);
                                        if (end != null) {
                                            int endRow = ((Number) end.getFirst()).intValue();
                                            int endCol = ((Number) end.getSecond()).intValue();
                                            bounds = new int[]{startRow, startCol, endRow <= 2000 ? endRow : 2000, endCol <= 100 ? endCol : 100};
                                        }
                                    }
                                }
                                if (bounds != null) merges.add(bounds);
                            }
                            break;
                        }
                        default:
                            break;
                    }
                    break;
                }
                case XmlPullParser.TEXT:
                    // Text goes to the inline buffer inside an accepted t, otherwise to the value
                    // buffer once a v has opened it; text is dropped while neither buffer exists.
                    if (inT) {
                        if (curInlineSb != null) curInlineSb.append(parser.getText());
                    } else if (curValueSb != null) {
                        curValueSb.append(parser.getText());
                    }
                    break;
                case XmlPullParser.END_TAG: {
                    String tagName = parser.getName();
                    if (Objects2.areEqual(tagName, "t")) {
                        inT = false;
                        break;
                    }
                    if (Objects2.areEqual(tagName, "rPh")) {
                        inRPh = false;
                        break;
                    }
                    if (Objects2.areEqual(tagName, "c")) {
                        // A cell with a parsable r uses its own row and column; otherwise it takes
                        // the current row and the column after the previous cell.
                        Pair pos = curRef != null ? SheetUtils.parseCellRef(curRef) : null;
                        int row = pos != null ? ((Number) pos.getFirst()).intValue() : rowIdx;
                        if (pos != null) {
                            colIdx = ((Number) pos.getSecond()).intValue();
                        } else {
                            colIdx++;
                        }

                        String rawValue = curValueSb != null ? curValueSb.toString() : null;
                        String rawInline = curInlineSb != null ? curInlineSb.toString() : null;

                        Pair fin;
                        // Each branch yields the display text and a numeric flag; only the default
                        // branch with a non-blank value sets the flag to TRUE.
                        if ("s".equals(curType)) {
                            List sst = (List) sharedStrings.getValue();
                            String trimmed;
                            Integer idx;
                            int i;
                            // The shared-string index is the trimmed value; a missing or
                            // non-numeric value maps to -1, and getOrNull turns that or any
                            // out-of-range index into empty text.
                            if (rawValue != null && (trimmed = StringUtils.trim(rawValue).toString()) != null
                                    && (idx = StringMatchUtils.toIntOrNull(trimmed)) != null) {
                                i = idx;
                            } else {
                                i = -1;
                            }
                            String shared = (String) CollectionsKt.getOrNull(sst, i);
                            if (shared == null) shared = "";
                            fin = new Pair(shared, Boolean.FALSE);
                        } else if ("inlineStr".equals(curType)) {
                            fin = new Pair(rawInline != null ? rawInline : "", Boolean.FALSE);
                        } else if ("b".equals(curType)) {
                            String b = rawValue != null ? StringUtils.trim(rawValue).toString() : null;
                            // Renders TRUE only for exactly 1 after trimming; anything else,
                            // including no value, is FALSE.
                            fin = new Pair(Objects2.areEqual(b, "1") ? "TRUE" : "FALSE", Boolean.FALSE);
                        } else if ("str".equals(curType) || "e".equals(curType)) {
                            // str and e cells keep their raw value without trimming.
                            fin = new Pair(rawValue != null ? rawValue : "", Boolean.FALSE);
                        } else {
                            String v = rawValue != null ? StringUtils.trim(rawValue).toString() : null;
                            // Blank values become empty text, which is later dropped because empty
                            // cells are never stored.
                            if (v != null && !(v.length() > 0)) v = null;
                            if (v == null) {
                                fin = new Pair("", Boolean.FALSE);
                            } else {
                                // Style indices outside the format list fall back to GENERAL.
                                CellFormat fmt = (CellFormat) CollectionsKt.getOrNull((List) numFormats.getValue(), curStyleIdx);
                                if (fmt == null) fmt = CellFormat.GENERAL;
                                // Values that do not parse as a double keep their trimmed text but
                                // are still flagged numeric.
                                Double d = StringsKt.toDoubleOrNull(v);
                                if (d != null) {
                                    double x = d;
                                    // Ordinal 0 only normalizes, 1 scales to a percentage (e.g.
                                    // 0.125 becomes 12.5%), and 2 to 4 go through the serial-date
                                    // conversion.
                                    int kind = fmt.ordinal();
                                    if (kind == 0) {
                                        v = normalizeNumber(v);
                                    } else if (kind == 1) {
                                        // percentage: scale by 100 before normalizing
                                        v = normalizeNumber(new BigDecimal(v).movePointRight(2).toPlainString()).concat("%");
                                    } else if (kind == 2 || kind == 3 || kind == 4) {
                                        // Excel serial date: days since 1899-12-30 plus a fraction of a day
                                        TimeZone utc = TimeZone.getTimeZone("UTC");
                                        Calendar cal = Calendar.getInstance(utc, Locale.ROOT);

                                        cal.clear();
                                        // Calendar months are zero-based, so 11 selects the
                                        // twelfth month.
                                        cal.set(1899, 11, 30);

                                        // The integer part gives whole days and the fraction times
                                        // 86400, rounded, gives seconds; e.g. 45000.75 gives 45000
                                        // days and 64800 seconds, a time of 18:00.
                                        long days = (long) Math.floor(x);

                                        long totalSeconds = Math.round((x - days) * 86400.0);

                                        // add days and seconds
                                        long millis = days * 86400L * 1000L + totalSeconds * 1000L;
                                        cal.setTimeInMillis(cal.getTimeInMillis() + millis);

                                        String datePart = String.format(Locale.ROOT, "%04d-%02d-%02d", new Object[]{cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DAY_OF_MONTH)});
                                        // Fields 11 and 12 are HOUR_OF_DAY and MINUTE, so times
                                        // use the 24-hour clock.
                                        String timePart = String.format(Locale.ROOT, "%02d:%02d", new Object[]{cal.get(11), cal.get(12)});
                                        Integer seconds = cal.get(Calendar.SECOND);
                                        // Seconds are appended only when nonzero, giving 18:00
                                        // rather than 18:00:00.
                                        String secPart = seconds != 0 ? String.format(Locale.ROOT, ":%02d", new Object[]{seconds}) : "";
                                        v = timePart.concat(secPart);

                                        int dateKind = fmt.ordinal();
                                        // Kind 3 keeps only the time; kind 2, and kind 4 with no
                                        // day fraction, show just the date; kind 4 with a fraction
                                        // shows the date, a space, then the time.
                                        if (dateKind != 3) {
                                            if (dateKind != 4 || totalSeconds == 0L) {
                                                v = datePart;
                                            } else {
                                                v = datePart + " " + v;
                                            }
                                        }
                                    } else {
                                        // Any other ordinal reaches the no-branch failure and
                                        // returns null.
                                        Failures.noWhenBranch();
                                        return null;
                                    }
                                }
                                fin = new Pair(v, Boolean.TRUE);
                            }
                        }

                        String outText = (String) fin.getFirst();
                        boolean isNum = (Boolean) fin.getSecond();
                        // Empty texts are never stored; a cell in a column past 100 is dropped and
                        // sets truncated even when its text was empty.
                        if (outText.length() > 0 && colIdx <= 100) {
                            cells.add(new SheetCell(row, colIdx, outText, isNum));
                        } else if (colIdx > 100) {
                            truncated = true;
                        }
                        // Buffers are cleared so stray text before the next c element is not
                        // collected.
                        curValueSb = null;
                        curInlineSb = null;
                    }
                    break;
                }
                default:
                    break;
            }
        }

        if (cells.isEmpty()) return "<p class=\"empty\">&nbsp;</p>";
        Iterator<SheetCell> rowIterator = cells.iterator();
        if (!rowIterator.hasNext()) {
            Failures.noSuchElement();
            return null;
        }
        // The grid size is the largest row and column that hold text, so trailing empty rows and
        // columns are not rendered, while leading empty ones are.
        int maxRow = rowIterator.next().row;
        while (rowIterator.hasNext()) {
            int nextRow = rowIterator.next().row;
            if (maxRow < nextRow) maxRow = nextRow;
        }
        Iterator<SheetCell> colIterator = cells.iterator();
        if (!colIterator.hasNext()) {
            Failures.noSuchElement();
            return null;
        }
        int maxCol = colIterator.next().column;
        while (colIterator.hasNext()) {
            int nextCol = colIterator.next().column;
            if (maxCol < nextCol) maxCol = nextCol;
        }

        int capacity = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(cells, 10));
        // Cells are keyed by (row, column); a later cell at the same position replaces an earlier
        // one.
        Map<Pair, SheetCell> cellMap = new LinkedHashMap<>(capacity < 16 ? 16 : capacity);
        for (SheetCell cell : cells) {
            Integer cellRow = cell.row;
            Integer cellCol = cell.column;
            cellMap.put(new Pair(cellRow, cellCol), cell);
        }

        Map<Pair, Pair> spanMap = new LinkedHashMap<>();
        Set<Pair> mergedSet = new LinkedHashSet<>();
        for (int[] m : merges) {
            int startRow = m[0];
            int startCol = m[1];
            int endRow = m[2];
            int endCol = m[3];
            // Each merge maps its top-left position to its (rows, columns) span and marks every
            // other covered position; e.g. rows 2 to 3 and columns 2 to 4 give span (2, 3) and
            // five covered positions.
            spanMap.put(new Pair(startRow, startCol), new Pair(endRow - startRow + 1, endCol - startCol + 1));
            for (int rr = startRow; rr <= endRow; rr++) {
                for (int cc = startCol; cc <= endCol; cc++) {
                    if (rr != startRow || cc != startCol) mergedSet.add(new Pair(rr, cc));
                }
            }
        }

        // The header row opens with an empty corner cell above the row-number column.
        StringBuilder html = new StringBuilder("<div class=\"table\"><table class=\"sheet\"><tr><th></th>");
        for (int col = 1; col <= maxCol; col++) {
            html.append("<th>");
            StringBuilder sb = new StringBuilder();
            // Bijective base-26 letters: decrementing before each digit makes 26 give Z and 27
            // give AA; e.g. 28 gives n=27 then B, then n=0 then A, so AB.
            for (int n = col; n > 0; n /= 26) {
                n--;
                sb.insert(0, (char) (65 + n % 26));
            }
            html.append(sb);
            html.append("</th>");
        }
        html.append("</tr>");
        for (int row = 1; row <= maxRow; row++) {
            html.append("<tr><th>");
            html.append(row);
            html.append("</th>");
            for (int col = 1; col <= maxCol; col++) {
                // Positions covered by a merge emit no td, so the spanning cell fills them.
                if (mergedSet.contains(new Pair(row, col))) continue;
                SheetCell cell = cellMap.get(new Pair(row, col));

                html.append("<td");
                Pair span = spanMap.get(new Pair(row, col));
                if (span != null) {
                    int rowSpan = ((Number) span.getFirst()).intValue();
                    int colSpan = ((Number) span.getSecond()).intValue();
                    // A span of 1 in either direction adds no attribute.
                    if (rowSpan > 1) html.append(" rowspan=\"").append(rowSpan).append('"');
                    if (colSpan > 1) html.append(" colspan=\"").append(colSpan).append('"');
                }
                if (cell != null && cell.numeric) html.append(" class=\"number\"");
                html.append('>');
                if (cell != null)
                    html.append(StringMatchUtils.replace(Html.escapeHtml(cell.text), "\n", "<br>"));
                html.append("</td>");
            }
            html.append("</tr>");
        }
        return html.append("</table></div>").toString();
    }
}
