package unnamed;

/**
 * A RangeBase range with a listener; maxCount stays 0 until something assigns it.
 */
public final class WindowedBuffer extends RangeBase {
    public int maxCount;
    public final Listener listener;

    public WindowedBuffer(int i, int i2, Listener listener) {
        super(i, i2);
        this.listener = listener;
    }
}
