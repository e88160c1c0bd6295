package unnamed;

import java.util.ArrayList;
import java.util.Map;

/**
 * The oldest queued telemetry entries, taken from EntryLog for one upload, with the contexts they
 * name (id to EntryContext). After a successful upload EntryLog.removeEntries drops them.
 */
public final class UploadBatch {
    public final ArrayList entries;
    public final Map contexts;

    public UploadBatch(ArrayList entries, Map contexts) {
        this.entries = entries;
        this.contexts = contexts;
    }
}
