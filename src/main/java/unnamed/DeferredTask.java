package unnamed;

import java.io.IOException;

/**
 * Kind 0 updates a player flag; any other kind, as set by the second constructor, acts on a
 * loader.
 */
public final class DeferredTask implements Runnable {
    public final byte kind;
    public final boolean enabled;
    public final Object target;

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                cb2 componentListener = ((pw) this.target).b;
                String marker = y67.a;
                hb2 player = componentListener.X;
                // The field is written and event 23 is posted only on a change, so repeating the
                // same value posts nothing.
                if (player.b0 != this.enabled) {
                    player.b0 = this.enabled;
                    player.m.e(23, new za2((byte) 1, this.enabled));
                }
                return;
            default:
                v25 source = (v25) this.target;
                h02 wrapper = (h02) ((dc0) source.Y).f0;
                wrapper.getClass();
                boolean enabled = this.enabled;
                iy2 loader = (iy2) wrapper.Y;
                t42.x(loader.k);
                // t42.x runs on every call, but f() only when enabled and m is still null.
                if (enabled && loader.m == null) {
                    loader.f();
                }
                return;
        }
    }

    public DeferredTask(pw owner, boolean z) {
        this.kind = (byte) 0;
        this.target = owner;
        this.enabled = z;
    }

    public DeferredTask(v25 source, IOException error, boolean z) {
        this.kind = (byte) 1;
        this.target = source;
        this.enabled = z;
    }
}
