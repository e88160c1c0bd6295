package unnamed;

import java.util.List;

/**
 * A document converted for the viewer: its HTML parts (one for DOCX and PPTX, one a sheet for
 * XLSX), and whether a size cap cut it short.
 */
public final class ConvertResult {
    public final List parts;
    public final boolean truncated;

    public ConvertResult(List parts, boolean truncated) {
        this.parts = parts;
        this.truncated = truncated;
    }
}
