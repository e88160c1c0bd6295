package unnamed;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * JSON text of the telemetry records (EntryLog lines, upload bodies): maps, lists, strings,
 * numbers and booleans, nested.
 */
public final class TelemetryJson {
    private TelemetryJson() {
    }

    public static String toJsonString(Map map) {
        return new JSONObject(map).toString();
    }

    /** The object in text as a map (nested objects as maps, arrays as lists). */
    public static Map parseJsonObject(String text) {
        try {
            return toMap(new JSONObject(text));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private static Map toMap(JSONObject object) throws JSONException {
        LinkedHashMap map = new LinkedHashMap();
        Iterator keys = object.keys();
        while (keys.hasNext()) {
            String key = (String) keys.next();
            map.put(key, plain(object.get(key)));
        }
        return map;
    }

    private static Object plain(Object value) throws JSONException {
        if (value instanceof JSONObject) {
            return toMap((JSONObject) value);
        }
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            List list = new ArrayList(array.length());
            for (int i = 0; i < array.length(); i++) {
                list.add(plain(array.get(i)));
            }
            return list;
        }
        return value == JSONObject.NULL ? null : value;
    }
}
