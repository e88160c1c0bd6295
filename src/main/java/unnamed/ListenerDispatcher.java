package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;

/**
 * Fans each callback out to every registered listener, running it on the executor given at
 * registration. Order between listeners on different executors is not set here.
 */
public final class ListenerDispatcher implements pa5
{
    public final LinkedHashMap listeners = new LinkedHashMap();
    /**
     * Writers replace this map under the listeners lock; dispatch reads only this volatile field,
     * so it never iterates listeners while register or unregister change it.
     */
    public volatile Map snapshot = t62.X;

    public final void register(pa5 listener, se executor)
    {
        executor.getClass();
        // Registering the same listener twice throws IllegalStateException; a null executor fails
        // before this check.
        if (snapshot.containsKey(listener))
        {
            throw new IllegalStateException((listener + " was already registered!").toString());
        }
        synchronized (listeners)
        {
            listeners.put(listener, executor);
            snapshot = sx3.h0(listeners);
        }
    }

    public final void unregister(pa5 listener)
    {
        listener.getClass();
        synchronized (listeners) {
            // Removing a listener that was never registered leaves listeners unchanged, yet
            // snapshot is still reassigned.
            listeners.remove(listener);
            snapshot = sx3.h0(listeners);
        }
    }

    @Override
    public final void onEvent(eb5 event, long timestamp, int event1, int event2) {
        // Each listener's call goes through its own executor, so whether it runs before this
        // method returns depends on that executor.
        for (Object listenerp : snapshot.entrySet()) {
            pa5 listener = (pa5) ((Map.Entry) listenerp).getKey();
            ((Executor) ((Map.Entry) listenerp).getValue()).execute(() -> listener.onEvent(event, timestamp, event1, event2));
        }
    }

    @Override
    public final void onStart(final eb5 position) {
        position.getClass();
        for (final Map.Entry listener : (Set<Map.Entry>) snapshot.entrySet()) {
            ((Executor) listener.getValue()).execute(new p61((pa5) listener.getKey(), position, (byte) 1));
        }
    }

    @Override
    public final void onProgress(eb5 sample, long progress) {
        sample.getClass();
        for (Map.Entry listenerp : (Set<Map.Entry>) snapshot.entrySet()) {
            ((Executor) listenerp.getValue()).execute(new mq0((byte) 1, progress, (pa5) listenerp.getKey(), sample));
        }
    }

    @Override
    public final void onStop(eb5 sample) {
        sample.getClass();
        for (Map.Entry listenerp : (Set<Map.Entry>) snapshot.entrySet()) {
            ((Executor) listenerp.getValue()).execute(new p61((pa5) listenerp.getKey(), sample, (byte) 0));
        }
    }

    @Override
    public final void onRange(eb5 sample, long start, long end) {
        sample.getClass();
        for (Map.Entry listenerv : (Set<Map.Entry>) snapshot.entrySet()) {
            pa5 listener1 = (pa5) ((Map.Entry) listenerv).getKey();
            ((Executor) ((Map.Entry) listenerv).getValue()).execute(() -> listener1.onRange(sample, start, end));
        }
    }

    @Override
    public final void onBuffer(eb5 sample, long offset, bh buffer) {
        for (Map.Entry listenerp : (Set<Map.Entry>) snapshot.entrySet()) {
            ((Executor) listenerp.getValue()).execute(new o61((pa5) listenerp.getKey(), sample, offset, buffer, (byte) 1));
        }
    }

    @Override
    public final void onReset(final eb5 sample) {
        sample.getClass();
        for (final Map.Entry listener : (Set<Map.Entry>) snapshot.entrySet()) {
            ((Executor) listener.getValue()).execute(new p61((pa5) listener.getKey(), sample, (byte) 2));
        }
    }

    @Override
    public final void onState(final eb5 sample, final long timestamp, final ch metadata) {
        sample.getClass();
        for (final Map.Entry listener : (Set<Map.Entry>) snapshot.entrySet()) {
            ((Executor) listener.getValue()).execute(new q61((pa5) listener.getKey(), sample, timestamp, metadata, (byte) 1));
        }
    }

    @Override
    public final void onData(final eb5 sample, final long timestamp, final db5 data) {
        for (final Map.Entry listener : (Set<Map.Entry>) snapshot.entrySet()) {
            ((Executor) listener.getValue()).execute(new q61((pa5) listener.getKey(), sample, timestamp, data, (byte) 0));
        }
    }

    @Override
    public final void onCommit(final eb5 sample, final long timestamp, final bh info) {
        for (final Map.Entry listener : (Set<Map.Entry>) snapshot.entrySet()) {
            ((Executor) listener.getValue()).execute(new o61((pa5) listener.getKey(), sample, timestamp, info, (byte) 0));
        }
    }

    @Override
    public final void onError(ra5 error) {
        error.getClass();
        for (Map.Entry listenerp : (Set<Map.Entry>) snapshot.entrySet()) {
            pa5 listener = (pa5) listenerp.getKey();
            ((Executor) listenerp.getValue()).execute(new TaskRunnable2(listener, error, (byte) 16));
        }
    }
}
