package unnamed;

import android.content.Context;
import android.net.Uri;

import java.util.LinkedHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * What the transfer page holds: source is the activity whose content resolver reads and writes
 * the files; extra the files offered for download (TransferFileUri, in the order they were
 * picked); state the uri of each received file by its id (guarded by its own lock).
 */
public final class TransferStore {
    public final Context source;
    public final CopyOnWriteArrayList<TransferFileUri> extra = new CopyOnWriteArrayList<>();
    public final LinkedHashMap<String, Uri> state = new LinkedHashMap<>();

    public TransferStore(Context source) {
        this.source = source;
    }

    /** The offered file with this id, or null. */
    public TransferFileUri find(String id) {
        for (TransferFileUri entry : extra) {
            if (entry.file.id.equals(id)) {
                return entry;
            }
        }
        return null;
    }
}
