/*
 * Attaches or detaches a StateListener on the target's secondary host. Mode 0 removes the stored
 * listener if there is one. Any other mode creates and stores a listener on first use, then adds
 * it.
 */
package unnamed;

public final class ViewUpdateRunnable implements Runnable {
    public final byte mode;
    public final StateHolder2 target;

    public ViewUpdateRunnable(StateHolder2 imageTarget, byte b) {
        super();
        this.mode = b;
        target = imageTarget;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            case 0:
                StateListener listener = (StateListener) target.primary;
                if (listener == null) {
                    return;
                }
                ((ListenerHost) target.secondary).removeListener(listener);
                return;
            default:
                StateListener listener2 = (StateListener) target.primary;
                if (listener2 == null) {
                    // Storing the new listener in target.primary lets a later mode-0 run remove
                    // that same instance.
                    listener2 = new StateListener(target);
                    target.primary = listener2;
                }
                ((ListenerHost) target.secondary).addListener(listener2);
                return;
        }
    }
}
