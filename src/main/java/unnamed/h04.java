/*
 * Declares reading and setting playback parameters plus a long value; c defaults false.
 */
package unnamed;

import androidx.media3.common.PlaybackParameters;

public interface h04 {

    default boolean c() {
        return false;
    }

    void a(PlaybackParameters parameters);

    long b();

    PlaybackParameters e();
}
