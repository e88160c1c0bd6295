/*
 * Ties a composition to a df view and a lifecycle: ON_CREATE applies the stored content unless
 * disposed, and ON_DESTROY disposes it. setContent applies content at once when the view is
 * attached and otherwise parks the handler on view.c1 for later.
 */
package unnamed;

import com.zenveria.app.R;

public final class WrappedComposition implements ea1, op3 {
    public boolean disposed;
    public tp3 parentComposition;
    public final df view;
    public final ka1 parent;
    public e81 content;

    public WrappedComposition(df owner, ka1 original) {
        this.view = owner;
        this.parent = original;
        this.content = CrashInitializer.defaultContent;
    }

    public final void dispose() {
        // The disposed flag lets the teardown run only once, but parent.m() below runs on every
        // call.
        if (!disposed) {
            disposed = true;
            df view = this.view;
            view.setTag(R.id.wrapped_composition_tag, null);
            tp3 lifecycle = this.parentComposition;
            if (lifecycle != null) {
                lifecycle.f(this);
            }
            this.parentComposition = null;
            gu1 viewTreeObserver = view.i0;
            if (viewTreeObserver != null) {
                viewTreeObserver.Y.a();
            }
            view.i0 = null;
        }
        this.parent.m();
    }

    public final void setContent(wq2 content) {
        ErrorActionHandler handler = new ErrorActionHandler(this, (e81) content, (byte) 24);
        df view = this.view;
        // The value is only null-checked through getClass(), which throws if view.s0 holds null.
        Object value = view.s0.getValue();
        ((Boolean) value).getClass();
        if (!view.isAttachedToWindow()) {
            view.c1 = handler;
            return;
        }
        handler.invoke(view.q());
    }

    @Override
    public final void i(qp3 source, cp3 event) {
        if (event == cp3.ON_DESTROY) {
            dispose();
        } else if (event == cp3.ON_CREATE) {
            if (!disposed) {
                setContent(content);
            }
        }
    }
}
