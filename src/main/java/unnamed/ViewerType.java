package unnamed;

import java.io.File;
import java.io.IOException;

/**
 * What the document viewer reads a file as. DocumentLoader picks the loader by ordinal, so the
 * order stays as it is.
 */
public enum ViewerType {
    PDF,
    WORD,
    EXCEL,
    POWERPOINT,
    TEXT,
    ARCHIVE,
    IMAGE;

    public static final TypeResolver Companion = new TypeResolver();

    /**
     * Converts a Word, Excel or PowerPoint file (an OOXML zip) to HTML parts.
     */
    public final ConvertResult load(File file) throws IOException {
        if (this != WORD && this != EXCEL && this != POWERPOINT) {
            throw new IllegalArgumentException(name() + " files are not converted");
        }
        ZipArchive archive = new ZipArchive(file);
        try {
            if (this == WORD) {
                return new DocxConverter(archive).toHtml();
            }
            if (this == EXCEL) {
                return new SheetConverter(archive).readSheets();
            }
            return new Dispatcher(archive).convertPresentation();
        } finally {
            archive.close();
        }
    }
}
