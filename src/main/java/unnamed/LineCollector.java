package unnamed;

import java.util.ArrayList;

import org.json.JSONException;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Takes the lines of the bundled default bookmarks (BackgroundTask 4), one JSON object a line,
 * into list the way a bookmark import does (ActionTask2 2). A line that does not parse is logged
 * and skipped, so one bad line does not lose the others. kind is the lambda's number in the
 * merged class it came from (12, the only one).
 */
public final class LineCollector implements Function1<Object, Unit> {
    public final ArrayList list;
    public final SessionTabsManager manager;
    public final byte kind;

    public LineCollector(ArrayList list, SessionTabsManager manager, byte kind) {
        this.list = list;
        this.manager = manager;
        this.kind = kind;
    }

    @Override
    public Unit invoke(Object line) {
        try {
            new ActionTask2(list, (byte) 2).map(line);
        } catch (Exception e) {
            if (!(e instanceof JSONException)) {
                throw e;
            }
            ((Logger2) manager.quaternary).error("BookmarkExporter", "Unable to parse a bookmark line", e);
        }
        return Unit.INSTANCE;
    }
}
