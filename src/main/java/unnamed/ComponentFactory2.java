/*
 * Builds a CameraComponents bundle from a context, the app and selector configs, a timeout and
 * executors. Every bundle from one factory shares the same SettingsRepository.
 */
package unnamed;

import android.content.Context;

public final class ComponentFactory2 {
    public final SettingsRepository settings;

    public ComponentFactory2() {
        this.settings = new SettingsRepository((byte) 28);
    }

    public final CameraComponents create(Context context, CameraAppConfig appConfig, CameraSelectorConfig selectorConfig, long timeout, ExecutorBundle executors, CaptureRequestPair captureRequestPair2) throws CameraInitException {
        RetryTimeout retryTimeout;
        context.getClass();
        // A timeout of -1 means no RetryTimeout at all; any other value, including 0, is wrapped.
        if (timeout == -1L) {
            retryTimeout = null;
        } else {
            retryTimeout = new RetryTimeout(timeout);
        }
        TaskRunner taskRunner = new TaskRunner(this, context, appConfig, retryTimeout);
        LazyValue lazyValue = new LazyValue(taskRunner);
        // With no executors given, a new bundle is built from a fresh ExecutorSpec.
        if (executors == null) {
            ExecutorSpec executorSpec = new ExecutorSpec((byte) 1);
            executors = new ExecutorBundle(ExecutorFactory.create(executorSpec.value));
        }
        SettingsRepository settings = this.settings;
        return new CameraComponents(lazyValue, context, appConfig, settings, selectorConfig, captureRequestPair2, executors);
    }
}
