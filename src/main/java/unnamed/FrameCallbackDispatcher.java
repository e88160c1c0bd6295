/*
 * Runs the host's queued frame callbacks, acting both as a Choreographer frame callback and as a
 * Runnable posted on host.d0. doFrame cancels the posted runnable, and run stops the frame
 * callback when nothing is queued; both hold the host.e0 lock while they touch the j0 flag and the
 * g0 and h0 lists.
 */
package unnamed;

import android.view.Choreographer;

import java.util.ArrayList;

public final class FrameCallbackDispatcher implements Choreographer.FrameCallback, Runnable {
    public final uk host;

    public FrameCallbackDispatcher(uk host) {
        this.host = host;
    }

    @Override
    public final void doFrame(long frameTimeNanos) {
        uk host = this.host;
        host.d0.removeCallbacks(this);
        host.Z();
        int i;
        ArrayList callbacks;
        synchronized (host.e0) {
            if (!host.j0) {
                return;
            }
            i = 0;
            host.j0 = false;
            // swap the pending and running callback lists
            callbacks = host.g0;
            host.g0 = host.h0;
            host.h0 = callbacks;
        }
        // The callbacks run outside the lock, so any posted meanwhile land in g0 for the next
        // frame; the run list is then cleared so it can serve as the spare at the next swap.
        int size = callbacks.size();
        for (; i < size; i++) {
            ((Choreographer.FrameCallback) callbacks.get(i)).doFrame(frameTimeNanos);
        }
        callbacks.clear();
    }

    @Override
    public final void run() {
        uk host = this.host;
        host.Z();
        Object lock = host.e0;
        synchronized (lock) {
            if (host.g0.isEmpty()) {
                host.Z.removeFrameCallback(this);
                host.j0 = false;
            }
        }
    }
}
