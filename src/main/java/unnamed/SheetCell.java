package unnamed;

/**
 * A cell of a sheet as SheetConverter keeps it: 1-based row and column, the text shown, and
 * whether it is a number (right-aligned).
 */
public final class SheetCell {
    public final int row;
    public final int column;
    public final String text;
    public final boolean numeric;

    public SheetCell(int row, int column, String text, boolean numeric) {
        this.row = row;
        this.column = column;
        this.text = text;
        this.numeric = numeric;
    }
}
