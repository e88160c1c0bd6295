/*
 * Value type over a map from header names to value lists; it is compared, hashed and printed by
 * that map.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

public final class NetworkHeaders {
    public static final NetworkHeaders EMPTY = new NetworkHeaders(MapsKt.toMap(new LinkedHashMap()));
    public final Map<String, List<String>> data;

    public NetworkHeaders(Map<String, List<String>> map) {
        this.data = map;
    }

    /**
     * The key is lowercased before lookup, so the header is found only when the map stores names
     * in lower case. When there are several values the first is returned, and null is returned
     * when the name is absent or its list is empty.
     */
    public final String getContentType() {
        String lowerCase = "Content-Type".toLowerCase(Locale.ROOT);
        List<String> list = this.data.get(lowerCase);
        if (list == null) {
            return null;
        }
        return (String) CollectionsKt.firstOrNull(list);
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            return (other instanceof NetworkHeaders) && this.data.equals(((NetworkHeaders) other).data);
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.data.hashCode();
    }

    @Override
    public final String toString() {
        return "NetworkHeaders(data=" + this.data + ")";
    }
}
