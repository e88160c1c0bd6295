/*
 * Both defaults report disabled and consume no event, whatever values are given.
 */
package unnamed;

public abstract class OverscrollPolicy {

    public boolean isEnabled() {
        return false;
    }

    public boolean consumesEvent(int[] values) {
        return false;
    }

}
