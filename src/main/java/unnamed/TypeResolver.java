/*
 * Picks a viewer type for a file. resolve() first maps the lower-cased MIME type through
 * forMime(), and only when that gives nothing falls back to the name's extension. Both lookups
 * compare in Locale.ROOT lower case, so "PDF" and "pdf" match alike; a null result leaves the
 * decision to the caller.
 */
package unnamed;

import java.util.Locale;

import kotlin.text.StringsKt;

/**
 * Finds the viewer type of a file from its MIME type, else from its name's extension; null when
 * neither tells (the loader then looks at the file's first bytes).
 */
public final class TypeResolver {

    public static ViewerType resolve(String name, String mime) {
        // A MIME type that maps nowhere, such as application/octet-stream, does not end the
        // search; the name is tried next.
        ViewerType byMime = mime == null ? null : forMime(mime.toLowerCase(Locale.ROOT));
        if (byMime != null) {
            return byMime;
        }
        if (name == null) {
            return null;
        }
        String lower = name.toLowerCase(Locale.ROOT);
        // Double endings are matched as a whole before the single extension is looked at.
        if (lower.endsWith(".tar.gz") || lower.endsWith(".tar.bz2") || lower.endsWith(".tar.xz")) {
            return ViewerType.ARCHIVE;
        }
        // With no dot, substringAfterLast gives the empty string, which hits default and returns
        // null; for "report.final.PDF" the lower-cased text after the last dot is "pdf", so PDF.
        switch (StringsKt.substringAfterLast(lower, '.', "")) {
            case "pdf":
                return ViewerType.PDF;
            case "docx":
                return ViewerType.WORD;
            case "xlsx":
                return ViewerType.EXCEL;
            case "pptx":
                return ViewerType.POWERPOINT;
            case "txt":
                return ViewerType.TEXT;
            case "zip":
            case "7z":
            case "rar":
            case "tar":
            case "tgz":
            case "tbz2":
            case "txz":
            case "gz":
            case "bz2":
            case "xz":
                return ViewerType.ARCHIVE;
            case "png":
            case "jpg":
            case "jpeg":
            case "gif":
            case "webp":
            case "bmp":
                return ViewerType.IMAGE;
            default:
                return null;
        }
    }

    private static ViewerType forMime(String mime) {
        switch (mime) {
            case "application/pdf":
                return ViewerType.PDF;
            case "application/vnd.openxmlformats-officedocument.wordprocessingml.document":
                return ViewerType.WORD;
            case "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet":
                return ViewerType.EXCEL;
            case "application/vnd.openxmlformats-officedocument.presentationml.presentation":
                return ViewerType.POWERPOINT;
            case "text/plain":
                return ViewerType.TEXT;
            case "application/zip":
            case "application/x-zip-compressed":
            case "application/x-7z-compressed":
            case "application/x-rar-compressed":
            case "application/vnd.rar":
            case "application/x-tar":
            case "application/gzip":
            case "application/x-gzip":
            case "application/x-bzip2":
            case "application/x-xz":
                return ViewerType.ARCHIVE;
            default:
                // Any image subtype, such as image/svg+xml, counts as IMAGE here, while by
                // extension only the six listed endings do.
                return mime.startsWith("image/") ? ViewerType.IMAGE : null;
        }
    }
}
