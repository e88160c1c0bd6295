/*
 * Finishes loading for RenderSupportImpl. On success it stores the metadata and builds the
 * TextProcessor from it, using the owner's span factory and glyph checker. It then marks the owner
 * as loaded and hands the owner's queued callbacks to a LoadListenerDispatcher on the main thread.
 * On failure it passes the error to the owner.
 */
package unnamed;

import android.os.Build;

import java.util.ArrayList;
import java.util.concurrent.locks.ReadWriteLock;

/**
 * Receives the result of loading the metadata set and hands it to the waiting callbacks.
 */
public final class SessionCallback extends LoadCallback {
    public final RenderSupportImpl impl;

    public SessionCallback(RenderSupportImpl impl) {
        this.impl = impl;
    }

    @Override
    public final void onFailed(Throwable e) {
        impl.owner.onLoadFailed(e);
    }

    @Override
    public final void onLoaded(MetadataSet metadata) {
        RenderSupportImpl impl = this.impl;
        impl.metadata = metadata;
        RenderSupport owner;
        // The processor is built before loadState changes, so callbacks dispatched below find it
        // already in place. API 34 and later use ExclusionsApi34; earlier levels use
        // DefaultExclusions.
        impl.processor = new TextProcessor(impl.metadata, (owner = impl.owner).spanFactory, owner.glyphChecker,
                Build.VERSION.SDK_INT >= 34 ? ExclusionsApi34.get() : DefaultExclusions.get());
        RenderSupport support = impl.owner;
        ArrayList list = new ArrayList<>();
        ((ReadWriteLock) support.lock).writeLock().lock();
        try {
            // mark as loaded and take the pending callbacks
            support.loadState = 1;
            // The callbacks are copied out and cleared under the write lock, so each one is
            // dispatched once. The dispatch itself happens after unlocking.
            list.addAll(support.callbacks);
            support.callbacks.clear();
        } finally {
            ((ReadWriteLock) support.lock).writeLock().unlock();
        }
        // loadState is read after the lock is released. The dispatcher gets the copied list, so
        // callbacks added later are not included.
        support.mainHandler.post(new LoadListenerDispatcher(list, support.loadState, null));
    }
}
