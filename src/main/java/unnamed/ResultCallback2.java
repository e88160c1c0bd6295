package unnamed;

/**
 * Single-method callback handed one u63 value per call.
 */
public interface ResultCallback2 {
    void onResult(u63 releaseComplete);
}
