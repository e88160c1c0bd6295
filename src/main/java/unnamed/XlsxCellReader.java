/*
 * Builds lookup tables from an xlsx workbook through the converter's ZipArchive, and runs on
 * demand as a Kotlin Function0. The shared-string branch finds the part through the workbook
 * relationships, falling back to the default path, and joins the text of each item. The style
 * branch first collects custom number formats into a map keyed by id. It then walks the cell style
 * entries in order and classifies each one by its numFmtId, using built-in id ranges first and the
 * custom pattern's letters otherwise. Either result keeps the XML order, so index i matches the
 * i-th si or xf element.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;

/**
 * lambdaId picks the table to build: 0 gives the shared-string texts, any other value gives one
 * CellFormat per cell style. If the needed part is missing, an empty list is returned.
 */
public final class XlsxCellReader implements Function0 {
    public final byte lambdaId;
    /**
     * Each invoke parses the parts again from its archive; nothing is cached here.
     */
    public final SheetConverter converter;

    public XlsxCellReader(SheetConverter sheetConverter, byte b) {
        this.lambdaId = b;
        this.converter = sheetConverter;
    }

    @Override
    public final Object invoke() {
        Iterable list;
        // Shared empty default: returned when a part is missing, and used as the fallback when
        // numFmts or cellXfs is absent.
        Iterable iterable = CollectionsKt.emptyList();
        byte b = this.lambdaId;
        SheetConverter sheetConverter = this.converter;
        switch (b) {
            case 0:
                // Shared strings: find the part through the workbook relationships, then flatten each <si> entry
                ZipArchive archive = sheetConverter.archive;
                // Takes the first relationship whose target ends with sharedStrings.xml.
                Iterator<?> it = archive.readRelationships("xl/workbook.xml").values().iterator();
                ZipEntry2 zipEntry = null;
                while (it.hasNext()) {
                    ZipEntry2 next = (ZipEntry2) it.next();
                    if (StringMatchUtils.endsWith(next.target, "sharedStrings.xml", false)) {
                        zipEntry = next;
                        break;
                    }
                }
                // With no matching relationship the default path is tried; a null parse leaves the
                // empty list as the result.
                XmlElement sharedStrings = archive.parseXml(zipEntry != null ? zipEntry.target : "xl/sharedStrings.xml");
                if (sharedStrings != null) {
                    ArrayList items = sharedStrings.childrenNamed("si");
                    ArrayList strings = new ArrayList(CollectionMapper.sizeOrDefault(items, 10));
                    Iterator itemIterator = items.iterator();
                    while (itemIterator.hasNext()) {
                        XmlElement item = (XmlElement) itemIterator.next();
                        StringBuilder sb = new StringBuilder();
                        // Only direct t and r children add text; any other child tag contributes
                        // nothing.
                        Iterator<XmlElement> partIterator = ((List<XmlElement>) item.children).iterator();
                        while (partIterator.hasNext()) {
                            XmlElement part = partIterator.next();
                            String tagName = part.name;
                            if (Objects2.areEqual(tagName, "t")) {
                                // Joins the text of every child node of t with no separator, and
                                // reads missing text as an empty string.
                                sb.append(CollectionsKt.joinToString(part.children, "", "", "", -1, "...", child -> ((XmlElement) child).text != null ? ((XmlElement) child).text : ""));
                            } else if (Objects2.areEqual(tagName, "r")) {
                                // A rich-text run adds the text of its t element; a run without
                                // one adds nothing.
                                XmlElement textElement = part.child("t");
                                if (textElement != null) {
                                    sb.append(CollectionsKt.joinToString(textElement.children, "", "", "", -1, "...", child -> ((XmlElement) child).text != null ? ((XmlElement) child).text : ""));
                                }
                            }
                        }
                        // Added even when empty, so there is one string per si and indices stay
                        // aligned with the shared-string ids that cells refer to.
                        strings.add(sb.toString());
                    }
                    iterable = strings;
                }
                return iterable;
            default:
                ZipArchive stylesArchive = sheetConverter.archive;
                XmlElement styles = stylesArchive.parseXml("xl/styles.xml");
                if (styles != null) {
                    XmlElement numFmts = styles.child("numFmts");
                    // Without numFmts the map stays empty, and only built-in ids can be
                    // recognised.
                    if (numFmts == null || (list = numFmts.childrenNamed("numFmt")) == null) {
                        list = iterable;
                    }
                    // Capacity is sized for the format count, with a floor of 16.
                    int capacity = MapsKt.mapCapacity(CollectionMapper.sizeOrDefault(list, 10));
                    if (capacity < 16) {
                        capacity = 16;
                    }
                    LinkedHashMap linkedHashMap = new LinkedHashMap(capacity);
                    Iterator numFmtIterator = list.iterator();
                    while (numFmtIterator.hasNext()) {
                        XmlElement numFmt = (XmlElement) numFmtIterator.next();
                        String idText = (String) numFmt.attributes.get("numFmtId");
                        Integer numFmtId = idText != null ? StringMatchUtils.toIntOrNull(idText) : null;
                        String formatCode = (String) numFmt.attributes.get("formatCode");
                        if (formatCode == null) {
                            formatCode = "";
                        }
                        // A missing or unparsable id is stored under -1, and a repeated id keeps
                        // the last formatCode; a missing formatCode becomes empty, which later
                        // classifies as GENERAL.
                        linkedHashMap.put(numFmtId != null ? numFmtId : -1, formatCode);
                    }
                    XmlElement cellXfs = styles.child("cellXfs");
                    // Without cellXfs, iterable is still the empty list, so the result is empty.
                    if (cellXfs != null && (list = cellXfs.childrenNamed("xf")) != null) {
                        iterable = list;
                    }
                    ArrayList formats = new ArrayList(CollectionMapper.sizeOrDefault(iterable, 10));
                    for (XmlElement xf : (Iterable<XmlElement>) iterable) {
                        String xfIdText = (String) xf.attributes.get("numFmtId");
                        Integer parsedId = xfIdText != null ? StringMatchUtils.toIntOrNull(xfIdText) : null;
                        // A missing or non-numeric numFmtId becomes 0, which matches no built-in
                        // range and, unless the map holds id 0, ends as GENERAL.
                        int formatId = parsedId != null ? parsedId : 0;
                        // Built-in ids: 9-10 percent, 14-17/27-36/50-58 date, 18-21/45-47 time, 22 date-time
                        CellFormat cellFormat = CellFormat.PERCENT;
                        // PERCENT is the starting value; every later branch overrides it, except
                        // when a custom pattern contains %.
                        if (formatId != 9 && formatId != 10) {
                            CellFormat dateFormat = CellFormat.DATE;
                            if ((14 <= formatId && formatId < 18) || ((27 <= formatId && formatId < 37) || (50 <= formatId && formatId < 59))) {
                                cellFormat = dateFormat;
                            } else {
                                CellFormat timeFormat = CellFormat.TIME;
                                if (formatId != 18 && formatId != 19 && formatId != 20 && formatId != 21 && formatId != 45 && formatId != 46 && formatId != 47) {
                                    CellFormat dateTimeFormat = CellFormat.DATE_TIME;
                                    if (formatId == 22) {
                                        cellFormat = dateTimeFormat;
                                    } else {
                                        // Every other id is classified from its pattern in the
                                        // numFmts map.
                                        String customFormat = (String) linkedHashMap.get(Integer.valueOf(formatId));
                                        CellFormat generalFormat = CellFormat.GENERAL;
                                        if (customFormat != null) {
                                            // Strip quoted literals, escaped characters and bracketed sections (except elapsed hours) before inspecting the pattern letters
                                            Pattern pattern = Pattern.compile("\"[^\"]*\"|\\\\.|\\[(?![hH]+])[^]]*]");
                                            // Example: [Red]0.00"kg" reduces to 0.00, which has no
                                            // date, time or % letters and gives GENERAL; [h]:mm
                                            // keeps [h] and becomes TIME.
                                            String lowerCase = pattern.matcher(customFormat).replaceAll("").toLowerCase(Locale.ROOT);
                                            boolean hasDate = false;
                                            boolean hasTime = false;
                                            int index = 0;
                                            // Any y or d marks a date and ends the scan; if
                                            // neither is found, m counts as a date only when no h
                                            // appears, since next to h it is read as minutes.
                                            while (true) {
                                                if (index >= lowerCase.length()) {
                                                    if (StringUtils.contains(lowerCase, "m", false) && !StringUtils.contains(lowerCase, "h", false)) {
                                                        hasDate = true;
                                                    }
                                                    break;
                                                } else {
                                                    char ch = lowerCase.charAt(index);
                                                    if (ch == 'y' || ch == 'd') {
                                                        hasDate = true;
                                                        break;
                                                    } else {
                                                        index++;
                                                    }
                                                }
                                            }
                                            // Any h or s marks a time, so yyyy-mm-dd hh:mm sets
                                            // both flags and yields DATE_TIME.
                                            if (StringUtils.contains(lowerCase, 'h')) {
                                                hasTime = true;
                                            } else if (StringUtils.contains(lowerCase, 's')) {
                                                hasTime = true;
                                            }
                                            // A % anywhere leaves PERCENT in place, whatever date
                                            // or time letters remain, as in 0.0%.
                                            if (!StringUtils.contains(lowerCase, '%')) {
                                                if (hasDate && hasTime) {
                                                    cellFormat = dateTimeFormat;
                                                } else if (hasDate) {
                                                    cellFormat = dateFormat;
                                                } else if (hasTime) {
                                                    cellFormat = timeFormat;
                                                } else {
                                                    cellFormat = generalFormat;
                                                }
                                            }
                                        } else {
                                            // An id outside the built-in ranges that has no
                                            // numFmts entry.
                                            cellFormat = generalFormat;
                                        }
                                    }
                                } else {
                                    cellFormat = timeFormat;
                                }
                            }
                        }
                        // One entry per xf in document order, so a cell's style index selects its
                        // format here.
                        formats.add(cellFormat);
                    }
                    return formats;
                }
                // parseXml gave null for styles.xml, so the empty list is returned.
                return iterable;
        }
    }
}
