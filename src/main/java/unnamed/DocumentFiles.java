package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.zenveria.app.viewer.archive.RarArchive;

import java.io.File;
import java.io.IOException;
import java.util.Locale;

import kotlin.io.FilesKt;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;

/**
 * The document viewer's files: the cache copy of a document, and the readers of text files,
 * images and archives.
 */
public final class DocumentFiles {
    private DocumentFiles() {
    }

    /**
     * A new file in the cache's "documents" folder, with the extension of the document's name.
     */
    public static File createCacheFile(Context context, String name) throws IOException {
        File dir = new File(context.getCacheDir(), "documents");
        dir.mkdirs();
        String extension = StringsKt.substringAfterLast(name == null ? "" : name, '.', "").toLowerCase(Locale.ROOT);
        return File.createTempFile("document", extension.matches("[a-z0-9]{1,10}") ? "." + extension : ".tmp", dir);
    }

    /** A text file: its text, read as UTF-8. */
    public static ContentSource loadContent(File file) {
        return new FileContent(FilesKt.readText(file, Charsets.UTF_8));
    }

    /** An image file: its picture. */
    public static Bitmap readContent(File file) throws IOException {
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
        if (bitmap == null) {
            throw new IOException("Not an image: " + file.getName());
        }
        return bitmap;
    }

    /**
     * Opens an archive by the format its first bytes show; name is the archive's own name (a single
     * compressed file takes its entry name from it), password is used by RAR only.
     */
    public static ViewerRequest openArchive(File file, String name, String password) throws IOException {
        ArchiveFormat format = ConfigHelper.detectArchiveType(file);
        if (format == null) {
            throw new ArchiveException("Not an archive", null);
        }
        switch (format) {
            case ZIP:
                return new ZipArchive2(file);
            case SEVEN_Z:
                return new ArchiveReader(file);
            case RAR:
                return new RarArchive(file, password);
            case GZ:
            case BZ2:
            case XZ:
                return new ArchiveReader(file, format, name);
            default:
                return new ArchiveReader(file, format);
        }
    }
}
