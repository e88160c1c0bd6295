/*
 * Forwards each audio routing change, with its AudioRouting, to the shared executor as a
 * TaskRunnable2 bound to the ServiceHolder owner.
 */
package unnamed;

import android.media.AudioRouting;

public final class RoutingChangeListener implements AudioRouting.OnRoutingChangedListener {
    public final ServiceHolder owner;
    
    public RoutingChangeListener(final ServiceHolder owner) {
        super();
        this.owner = owner;
    }
    
    @Override
    public final void onRoutingChanged(final AudioRouting audioRouting) {
        // Changes are dropped while the owner's routingListener is null.
        if ((RoutingChangeListener)this.owner.routingListener == null) {
            return;
        }
        ExecutorProvider.executor().execute((Runnable)new TaskRunnable2((Object)this.owner, (Object)audioRouting, (byte)6));
    }
}
