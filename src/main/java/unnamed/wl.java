package unnamed;

import android.content.Context;
import android.widget.FrameLayout;

import kotlin.jvm.functions.Function1;

/**
 * The minified name of a merged lambda class; kind 5 is the AndroidView factory of the browser
 * window's page (ScreenContent 1): it hands over the container of the tab pager it holds.
 */
public final class wl implements Function1 {
    public final byte kind;
    public final FrameLayout layout;

    public wl(FrameLayout layout, byte kind) {
        this.kind = kind;
        this.layout = layout;
    }

    @Override
    public final Object invoke(Object context) {
        ((Context) context).getClass();
        return this.layout;
    }
}
