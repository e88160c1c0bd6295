package unnamed;

import android.net.Uri;

/** A file offered for download on the transfer page, with the uri its bytes are read from. */
public final class TransferFileUri {
    public final TransferFile file;
    public final Uri uri;

    public TransferFileUri(TransferFile file, Uri uri) {
        this.file = file;
        this.uri = uri;
    }
}
