package unnamed;

import androidx.compose.runtime.DisposableEffectResult;
import androidx.compose.runtime.DisposableEffectScope;
import androidx.compose.runtime.RememberObserver;
import kotlin.jvm.functions.Function1;

public final class CameraSessionHolder implements RememberObserver {
    public final Function1 provider;
    public DisposableEffectResult session;

    public CameraSessionHolder(Function1 provider) {
        this.provider = provider;
    }

    @Override
    public final void onAbandoned() {
    }

    @Override
    public final void onForgotten() {
        // Calls dispose() on any held session, then clears it, so a second onForgotten() does nothing.
        DisposableEffectResult session = this.session;
        if (session != null) {
            session.dispose();
        }
        this.session = null;
    }

    @Override
    public final void onRemembered() {
        // Each onRemembered() fetches a session from the provider with a new DisposableEffectScope.
        this.session = (DisposableEffectResult) this.provider.invoke(new DisposableEffectScope());
    }
}
