/*
 * Runs one of two actions on a Callback: mode 0 calls dispatch(false), any other mode calls
 * cancel(). The mode is fixed at construction.
 */
package unnamed;

public final class CallbackRunnable implements Runnable {

    public final byte mode;

    public final Callback target;

    public CallbackRunnable(Callback callback, byte mode) {
        this.mode = mode;
        this.target = callback;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                Callback callback = this.target;
                callback.dispatch(false);
                break;
            default:
                this.target.cancel();
                break;
        }
    }
}
