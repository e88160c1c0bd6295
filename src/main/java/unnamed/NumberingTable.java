/*
 * Builds, from a numbering XmlElement, a map from each num id to its level-to-format map, and
 * offers static helpers that turn counters into letters or Roman numerals. The constructor first
 * indexes every abstractNum's lvl children by ilvl, then resolves each num through its
 * abstractNumId child's val. A null element yields an empty table. formatsByAbstractId stays empty
 * in both constructors; the abstract index lives only in a local map.
 */
package unnamed;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;

public final class NumberingTable {

    public final LinkedHashMap formatsByAbstractId;

    public final LinkedHashMap numberingsById;

    /**
     * Bijective base 26: 1 gives A, 26 gives Z, 27 gives AA and 28 gives AB. Zero and negatives
     * give an empty string.
     */
    public static String toAlphabetic(int i) {
        StringBuilder sb = new StringBuilder();
        while (i > 0) {
            int i2 = i - 1;
            // Subtracting 1 first maps each digit to 0..25, so there is no zero digit; 65 is 'A'.
            // Trace for 27: 26 gives A with quotient 1, then 0 gives A, which yields AA.
            sb.insert(0, (char) ((i2 % 26) + 65));
            i = i2 / 26;
        }
        return sb.toString();
    }

    public static String toRoman(int i) {
        // Values are clamped to 1..3999, so 0 or negatives are formatted as 1 and larger values as
        // 3999.
        int iClamp = RangesKt.coerceIn(i, 1, 3999);
        StringBuilder sb = new StringBuilder();
        // Greedy: each pair's string is appended while the remainder is at least its value. A
        // correct result therefore needs DocxConverter.romanNumerals ordered from largest value
        // down.
        for (Pair numeral : (List<Pair>) DocxConverter.romanNumerals) {
            int iIntValue = ((Number) numeral.getFirst()).intValue();
            String str = (String) numeral.getSecond();
            while (iClamp >= iIntValue) {
                sb.append(str);
                iClamp -= iIntValue;
            }
        }
        return sb.toString();
    }

    // Maps each numId to its level formats, taken from the referenced abstract numbering.
    public NumberingTable(XmlElement numbering) {
        this.formatsByAbstractId = new LinkedHashMap<>();
        Iterable abstractNums;
        if (numbering != null) {
            abstractNums = numbering.childrenNamed("abstractNum");
        } else {
            abstractNums = null;
        }
        Iterable emptyList = CollectionsKt.emptyList();
        if (abstractNums == null) {
            abstractNums = emptyList;
        }
        // Sized from abstractNums when it is a Collection, else 10, then raised to at least 16.
        int capacity = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(abstractNums, 10));
        LinkedHashMap abstractFormats = new LinkedHashMap<>(capacity < 16 ? 16 : capacity);
        for (XmlElement abstractNum : (Iterable<XmlElement>) abstractNums) {
            String abstractId = (String) abstractNum.attributes.get("abstractNumId");
            if (abstractId == null) {
                // abstractNums without an id are stored under the empty string; a later entry with
                // the same key replaces an earlier one.
                abstractId = "";
            }
            ArrayList levels = abstractNum.childrenNamed("lvl");
            int levelCapacity = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(levels, 10));
            if (levelCapacity < 16) {
                levelCapacity = 16;
            }
            Map formats = new LinkedHashMap<>(levelCapacity);
            int size = levels.size();
            for (int i = 0; i < size; i++) {
                XmlElement level = (XmlElement) levels.get(i);
                String ilvl = (String) level.attributes.get("ilvl");
                Integer parsed;
                int levelIndex;
                // A missing or non-numeric ilvl becomes level 0, so several such levels overwrite
                // each other and the last one wins.
                if (ilvl != null && (parsed = StringsKt.toIntOrNull(ilvl)) != null) {
                    levelIndex = parsed;
                } else {
                    levelIndex = 0;
                }
                XmlElement numFmt = level.child("numFmt");
                String format;
                if (numFmt == null || (format = (String) numFmt.attributes.get("val")) == null) {
                    // A level lacking numFmt or its val attribute defaults to decimal.
                    format = "decimal";
                }
                formats.put(levelIndex, format);
            }
            abstractFormats.put(abstractId, formats);
        }
        Iterable nums;
        if (numbering != null) {
            nums = numbering.childrenNamed("num");
        } else {
            nums = null;
        }
        if (nums == null) {
            nums = emptyList;
        }
        int numCapacity = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(nums, 10));
        LinkedHashMap byNumId = new LinkedHashMap<>(numCapacity >= 16 ? numCapacity : 16);
        for (XmlElement num : (Iterable<XmlElement>) nums) {
            String numId = (String) num.attributes.get("numId");
            if (numId == null) {
                // Nums without an id share the empty key; for duplicate ids the last num's formats
                // are kept.
                numId = "";
            }
            XmlElement abstractRef = num.child("abstractNumId");
            // A missing abstractNumId child or val looks up null. Abstract entries stored under ""
            // therefore never match it, and the empty map fallback is used.
            Map formats = (Map) abstractFormats.get(abstractRef != null ? (String) abstractRef.attributes.get("val") : null);
            if (formats == null) {
                formats = MapsKt.emptyMap();
            }
            byNumId.put(numId, formats);
        }
        this.numberingsById = byNumId;
    }

    /**
     * Both maps start empty, so every lookup finds nothing.
     */
    public NumberingTable() {
        this.numberingsById = new LinkedHashMap();
        this.formatsByAbstractId = new LinkedHashMap();
    }
}
