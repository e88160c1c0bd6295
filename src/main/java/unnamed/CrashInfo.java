package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The crash part of a telemetry event: primary is the kind ("java", "native" or "anr"), secondary
 * the exception class or signal, tertiary the message, quaternary the stack trace and quinary the
 * crashing thread's name. SizeLimitedEntry caps each part.
 */
public final class CrashInfo {
    public String primary;
    public String secondary;
    public String tertiary;
    public String quaternary;
    public String quinary;

    public CrashInfo(String kind, String type, String message, String stack, String thread) {
        this.primary = kind;
        this.secondary = type;
        this.tertiary = message;
        this.quaternary = stack;
        this.quinary = thread;
    }

    public Map toMap() {
        LinkedHashMap map = new LinkedHashMap();
        map.put("kind", primary);
        map.put("type", secondary);
        map.put("message", tertiary);
        map.put("stack", quaternary);
        map.put("thread", quinary);
        return map;
    }

    public static CrashInfo fromMap(Map map) {
        return new CrashInfo((String) map.get("kind"), (String) map.get("type"), (String) map.get("message"),
                (String) map.get("stack"), (String) map.get("thread"));
    }
}
