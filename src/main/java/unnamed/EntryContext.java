package unnamed;

import java.util.Map;

/**
 * What the telemetry records of one app version on one device share (app version, OS, device,
 * locale): EntryLog writes it once as a context line, and each entry names it by id.
 */
public final class EntryContext {
    public final String id;
    public final Map values;

    public EntryContext(String id, Map values) {
        this.id = id;
        this.values = values;
    }
}
