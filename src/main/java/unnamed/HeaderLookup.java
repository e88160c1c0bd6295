package unnamed;

import java.util.Map;

/** Request headers looked up by name whatever their case; a missing header reads as "". */
public final class HeaderLookup {
    public final Map headers;
    public final byte kind;

    public HeaderLookup(Map headers, byte kind) {
        this.headers = headers;
        this.kind = kind;
    }

    public Object get(String name) {
        for (Object entry : headers.entrySet()) {
            Map.Entry header = (Map.Entry) entry;
            if (name.equalsIgnoreCase((String) header.getKey())) {
                Object value = header.getValue();
                return value != null ? value : "";
            }
        }
        return "";
    }
}
