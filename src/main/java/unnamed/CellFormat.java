package unnamed;

/**
 * How an XLSX cell style shows a number. SheetConverter dispatches on the ordinal: 0 general,
 * 1 percent, 2 to 4 serial dates and times.
 */
public enum CellFormat {
    GENERAL,
    PERCENT,
    DATE,
    TIME,
    DATE_TIME
}
