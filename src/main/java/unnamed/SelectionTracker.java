/*
 * Tracks use-case entries on one side, start or end, chosen by isStart. Five state holders are
 * built lazily, each from a TrackerStateInitializer given this tracker and an index from 0 to 4.
 * trackItem finds the entry that owns a capture target and hands work to a coroutine on the main
 * dispatcher.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;

public final class SelectionTracker {
    public final Lazy allState;
    public final Lazy selectedState;
    public final Lazy checkedState;
    public final Lazy pendingState;
    public final Lazy errorState;
    public final Collection items;
    public final boolean isStart;

    public SelectionTracker(Collection items, boolean isStart) {
        this.items = items;
        this.isStart = isStart;
        TrackerStateInitializer initializer = new TrackerStateInitializer(this, (byte) 0);
        this.allState = new Lazy(initializer);
        initializer = new TrackerStateInitializer(this, (byte) 1);
        this.selectedState = new Lazy(initializer);
        initializer = new TrackerStateInitializer(this, (byte) 2);
        this.checkedState = new Lazy(initializer);
        initializer = new TrackerStateInitializer(this, (byte) 3);
        this.pendingState = new Lazy(initializer);
        initializer = new TrackerStateInitializer(this, (byte) 4);
        this.errorState = new Lazy(initializer);
    }

    public final void trackItem(CaptureTarget item) {
        if (Logging.isDebugEnabled("CXCP")) {
            item.toString();
        }
        Iterator iterator = ((Iterable) this.items).iterator();
        Object match;
        CaptureConfig config;
        // Returns the first entry in iteration order whose start or end config, chosen by isStart,
        // lists the item; match is null when none does.
        do {
            if (!iterator.hasNext()) {
                match = null;
                break;
            }
            match = iterator.next();
            UseCaseEntry selectable = (UseCaseEntry) match;
            config = this.isStart ? selectable.startConfig : selectable.endConfig;
        } while (!config.getTargets().contains(item));

        UseCaseEntry selected = (UseCaseEntry) match;
        CaptureConfig startConfig = selected != null ? selected.startConfig : null;
        // The task always gets the match's startConfig, or null with no match. Immediate dispatch
        // runs it at once when the caller is already on the main thread.
        Closeables.launch(CoroutineScopes.scopeOf(MainDispatchers.dispatcher.immediate), null, null, new BackgroundTask(startConfig, null, (byte) 21), 3);
    }

}
