/*
 * Parses one JSON text per call into a LocalBookmark and appends it to the list given to the
 * constructor. That list is kept as is, so the caller sees each addition. apply only forwards to
 * map, and any failure in map leaves through rethrow unchanged.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONObject;

public final class ActionTask2 implements Mapper {
    public final byte variant;
    public final ArrayList items;

    public ActionTask2(ArrayList items, byte variant) {
        this.variant = variant;
        this.items = items;
    }

    /** Mapper's call; the default-bookmark reader (LineCollector) calls map. */
    @Override
    public final Object apply(Object obj) {
        return map(obj);
    }

    public final Object map(Object obj) {
        try {
            switch (this.variant) {
                // For the text {"folder":"f","url":"u","title":"t","order":3}, this adds
                // LocalBookmark("u", "t", 3, BookmarkUrl.of("f")); a missing key makes the
                // JSONObject getter throw before anything is added.
                case 2:
                    JSONObject jsonObject = new JSONObject((String) obj);
                    String folder = jsonObject.getString("folder");
                    String url = Objects.requireNonNull(jsonObject.getString("url"));
                    String title = Objects.requireNonNull(jsonObject.getString("title"));
                    this.items.add(new LocalBookmark(url, title, jsonObject.getInt("order"), BookmarkUrl.of(folder)));
                    return z07.a;
                default:
                    throw new IllegalArgumentException("No line mapping of variant " + this.variant);
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows a checked exception (such as a JSON parse error) without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
