package unnamed;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One usage event (name, the screen it happened on, a few properties, its time), or a crash, whose
 * details are in crash. EntryLog keeps them as JSON (toMap/fromMap).
 */
public final class TelemetryEvent {
    public static final Charset UTF_8 = StandardCharsets.UTF_8;

    public String name;
    public String screen;
    public Map props;
    public CrashInfo crash;
    public final long time;

    public TelemetryEvent(String name, String screen, Map props, CrashInfo crash, long time) {
        this.name = name;
        this.screen = screen;
        this.props = props;
        this.crash = crash;
        this.time = time;
    }

    /**
     * s with about overBy bytes of UTF-8 cut from its end (at least one character, whole
     * characters only), for shrinking an event that is over its size limit.
     */
    public static String truncate(int overBy, String s) {
        int end = s.length();
        int removed = 0;
        while (end > 0 && removed < Math.max(overBy, 1)) {
            int codePoint = s.codePointBefore(end);
            end -= Character.charCount(codePoint);
            removed += new String(Character.toChars(codePoint)).getBytes(UTF_8).length;
        }
        return s.substring(0, end);
    }

    public Map toMap() {
        LinkedHashMap map = new LinkedHashMap();
        map.put("name", name);
        map.put("time", time);
        if (screen != null) {
            map.put("screen", screen);
        }
        if (props != null) {
            map.put("props", props);
        }
        if (crash != null) {
            map.put("crash", crash.toMap());
        }
        return map;
    }

    /** Throws ClassCastException or NullPointerException on a map that is not an event. */
    public static TelemetryEvent fromMap(Map map) {
        Map crash = (Map) map.get("crash");
        return new TelemetryEvent((String) map.get("name"), (String) map.get("screen"), (Map) map.get("props"),
                crash == null ? null : CrashInfo.fromMap(crash), ((Number) map.get("time")).longValue());
    }
}
