/*
 * Declares three no-argument callbacks for start, stop and clear.
 */
package unnamed;

public interface TripleCallback {
    void onStart();

    void onStop();

    void onClear();
}
