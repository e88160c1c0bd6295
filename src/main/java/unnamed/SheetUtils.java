package unnamed;

import kotlin.Pair;
import kotlin.text.MatchResult;

/**
 * Cell references of XLSX sheets.
 */
public final class SheetUtils {
    private SheetUtils() {
    }

    /**
     * The 1-based row and column of a reference: "B7" and "$B$7" give (7, 2), "AA12" gives
     * (12, 27); null when it is not a cell reference.
     */
    public static Pair parseCellRef(String ref) {
        MatchResult match = SheetConverter.cellRefPattern.matchEntire(ref);
        if (match == null) {
            return null;
        }
        String letters = match.getGroupValues().get(1);
        int column = 0;
        for (int i = 0; i < letters.length(); i++) {
            column = column * 26 + (Character.toUpperCase(letters.charAt(i)) - 'A' + 1);
        }
        Integer row = kotlin.text.StringsKt.toIntOrNull(match.getGroupValues().get(2));
        return row == null ? null : new Pair(row, column);
    }
}
