/*
 * Holds a Handler and an analytics collector, both fixed at construction, plus a mutable boolean
 * flag.
 */
package unnamed;

import android.os.Handler;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;

public final class h10 {
    public final DefaultAnalyticsCollector b;
    public boolean c;
    public final Handler a;

    public h10(Handler a, DefaultAnalyticsCollector b) {
        this.a = a;
        this.b = b;
    }
}
