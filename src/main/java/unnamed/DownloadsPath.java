/*
 * Holds the public Downloads folder path, read once at class initialization.
 */
package unnamed;

import android.os.Environment;

public abstract class DownloadsPath {

    public final static String DOWNLOADS_PATH =
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath();

}
