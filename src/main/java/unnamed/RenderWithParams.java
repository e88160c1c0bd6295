/*
 * Holds the arguments for RenderUtils.render and replays them when n is invoked, passing the first
 * argument of n as the composer.
 */
package unnamed;

public final class RenderWithParams implements wq2 {
    public final long first;
    public final long second;
    public final boolean enabled;
    public final e81 content;
    public final int changed;

    public RenderWithParams(long j, long j2, boolean z, e81 content, int i) {
        this.first = j;
        this.second = j2;
        this.enabled = z;
        this.content = content;
        this.changed = i;
    }

    @Override
    public final Object n(Object obj, Object obj2) {
        yr2 composer = (yr2) obj;
        // The low bit of changed is set before the value goes through x52.X.
        int X = x52.X(this.changed | 1);
        RenderUtils.render(this.first, this.second, this.enabled, this.content, composer, X);
        return z07.a;
    }
}
