package unnamed;

import android.net.Uri;

import java.util.Locale;

/** Helpers the decompiled code reaches under this name. */
public final class KeyCodes {
    private KeyCodes() {
    }

    /**
     * The media a request URL points at, told by the extension of its path: a stream playlist
     * (m3u8, mpd), audio or video. A request with a Range header whose path names no other kind of
     * file counts as video, since media elements load that way. Anything else gives null.
     */
    public static MediaSet fromRequest(String url, boolean hasRange) {
        String path = Uri.parse(url).getPath();
        String name = path != null ? path.substring(path.lastIndexOf('/') + 1) : "";
        int dot = name.lastIndexOf('.');
        String extension = dot >= 0 ? name.substring(dot + 1).toLowerCase(Locale.ROOT) : "";
        switch (extension) {
            case "m3u8":
            case "mpd":
                return new MediaSet(url, MediaType.STREAM);
            case "mp3":
            case "m4a":
            case "aac":
            case "ogg":
            case "oga":
            case "opus":
            case "wav":
            case "flac":
                return new MediaSet(url, MediaType.AUDIO);
            case "mp4":
            case "m4v":
            case "webm":
            case "mkv":
            case "mov":
            case "3gp":
                return new MediaSet(url, MediaType.VIDEO);
            default:
                if (hasRange && (extension.isEmpty() || !DocumentFlag.IMAGE_EXTENSIONS.contains(extension) && !DocumentFlag.FONT_EXTENSIONS.contains(extension) && !extension.equals("js") && !extension.equals("css") && !extension.equals("html"))) {
                    return new MediaSet(url, MediaType.VIDEO);
                }
                return null;
        }
    }

    /** Compose's Key of an Android key code, packed (Key(nativeKeyCode)). */
    public static long keyOf(int keyCode) {
        return androidx.compose.ui.input.key.Key_androidKt.Key(keyCode);
    }
}
