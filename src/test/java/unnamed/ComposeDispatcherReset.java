package unnamed;

import android.os.Looper;

import androidx.compose.ui.platform.AndroidUiDispatcher;

import kotlin.coroutines.ContinuationInterceptor;
import kotlin.coroutines.CoroutineContext;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.util.ReflectionHelpers;

/**
 * Robolectric calls this before each test (META-INF/services). Compose's main-thread dispatchers are
 * static and outlive a test, while Robolectric empties the main looper between tests: a dispatch an
 * earlier test left pending is dropped but stays marked as scheduled, and from then on the
 * composition's coroutines (recomposition, a click, a scroll) never run. Unmarks them.
 */
public final class ComposeDispatcherReset implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        // Not made yet (no test before touched Compose): nothing to unmark, and making it now would
        // fail, as the display does not exist yet at this point.
        if (Looper.getMainLooper() == null || Looper.myLooper() != Looper.getMainLooper()
                || !ReflectionHelpers.<kotlin.Lazy<?>>getStaticField(AndroidUiDispatcher.class, "Main$delegate").isInitialized()) {
            return;
        }
        for (CoroutineContext context : new CoroutineContext[] {AndroidUiDispatcher.Companion.getMain(), AndroidUiDispatcher.Companion.getCurrentThread()}) {
            AndroidUiDispatcher dispatcher = (AndroidUiDispatcher) context.get(ContinuationInterceptor.Key);
            synchronized (ReflectionHelpers.<Object>getField(dispatcher, "lock")) {
                ReflectionHelpers.setField(dispatcher, "scheduledTrampolineDispatch", false);
                ReflectionHelpers.setField(dispatcher, "scheduledFrameDispatch", false);
            }
        }
    }
}
