/*
 * Holds a decoded barcode result: its text, raw bytes, result points, format and a metadata map
 * that stays null until metadata is added. toString returns the text. The int argument of the
 * longer constructor is not stored.
 */
package unnamed;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.ResultPoint;
import java.util.EnumMap;
import java.util.Map;

public final class lc5 {
    public final String a;
    public final byte[] b;
    public ResultPoint[] c;
    public final BarcodeFormat d;
    public Map e;

    public lc5(String name, byte[] data, ResultPoint[] children, BarcodeFormat metadata, int flags) {
        this.a = name;
        this.b = data;
        this.c = children;
        this.d = metadata;
        this.e = null;
    }

    public lc5(String name, byte[] data, ResultPoint[] children, BarcodeFormat metadata) {
        this(name, data, children, metadata, 0);
        System.currentTimeMillis();
    }

    /**
     * When no map is held, this adopts the given map itself, so later calls to b write into the
     * caller's map. Otherwise it copies the entries in, replacing any with the same keys. Null is
     * ignored.
     */
    public final void a(Map attrs) {
        if (attrs == null) return;
        if (this.e == null) {
            this.e = attrs;
        } else {
            this.e.putAll(attrs);
        }
    }

    public final void b(ResultMetadataType key, Object value) {
        Map map = this.e;
        if (map == null) {
            map = new EnumMap(ResultMetadataType.class);
            this.e = map;
        }
        map.put(key, value);
    }

    @Override
    public final String toString() {
        return a;
    }
}
