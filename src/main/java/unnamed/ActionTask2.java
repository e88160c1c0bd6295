package unnamed;

import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONObject;

/**
 * Behaviour depends on variant. 0 and 1 pass each item to iv3.i, 3 to iv3.j, and any other value
 * to iv3.f, all at offset 0, 0. Variant 2 parses a bookmark instead. The list passed in is stored
 * as is, not copied.
 */
public final class ActionTask2 implements Mapper {
    public final byte variant;
    public final ArrayList items;

    public ActionTask2(ArrayList items, byte variant) {
        this.variant = variant;
        this.items = items;
    }

    @Override
    public final Object map(Object obj) {
        try {
            // Every branch returns z07.a. Callers get their result only from the side effect on
            // the target or on items.
            switch (this.variant) {
                case 0:
                    iv3 drawTarget = (iv3) obj;
                    ArrayList arrayList = this.items;
                    int size = arrayList.size();
                    int i = 0;
                    while (i < size) {
                        iv3.i(drawTarget, (ys4) arrayList.get(i), 0, 0);
                        i++;
                    }
                    return z07.a;
                case 1:
                    iv3 drawTarget2 = (iv3) obj;
                    ArrayList arrayList2 = this.items;
                    int size2 = arrayList2.size();
                    int i2 = 0;
                    while (i2 < size2) {
                        iv3.i(drawTarget2, (ys4) arrayList2.get(i2), 0, 0);
                        i2++;
                    }
                    return z07.a;
                case 2:
                    // Variant 2 expects a JSON string. A missing "folder", "url", "title" or
                    // "order" key makes org.json throw, and nothing is added.
                    JSONObject jsonObject = new JSONObject((String) obj);
                    String folder = jsonObject.getString("folder");
                    String url = Objects.requireNonNull(jsonObject.getString("url"));
                    String title = Objects.requireNonNull(jsonObject.getString("title"));
                    // Each call appends, so repeated input adds duplicate bookmarks to the shared
                    // items list.
                    this.items.add(new LocalBookmark(url, title, jsonObject.getInt("order"), KeyEvents.parseFolder(folder)));
                    return z07.a;
                case 3:
                    iv3 drawTarget3 = (iv3) obj;
                    ArrayList arrayList3 = this.items;
                    int size3 = arrayList3.size();
                    for (int i3 = 0; i3 < size3; i3++) {
                        iv3.j(drawTarget3, (ys4) arrayList3.get(i3), 0, 0);
                    }
                    return z07.a;
                default:
                    iv3 drawTarget4 = (iv3) obj;
                    ArrayList arrayList4 = this.items;
                    int size4 = arrayList4.size();
                    for (int i4 = 0; i4 < size4; i4++) {
                        iv3.f(drawTarget4, (ys4) arrayList4.get(i4), 0, 0);
                    }
                    return z07.a;
            }
        } catch (Throwable thrown) {
            // The original throwable propagates unwrapped, including checked JSON errors.
            throw rethrow(thrown);
        }
    }

    // Rethrows a checked exception (such as a JSON parse error) without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
