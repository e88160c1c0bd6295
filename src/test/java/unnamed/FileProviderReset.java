package unnamed;

import androidx.core.content.FileProvider;

import java.util.Map;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.util.ReflectionHelpers;

/**
 * Robolectric calls this before each test (META-INF/services). FileProvider keeps the folders it
 * hands out in a static cache, made from the first context that asked; each test has its own data
 * folder, so a later test's files (the update APK in the cache folder) would lie outside the cached
 * ones. Forgets them.
 */
public final class FileProviderReset implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        Map<?, ?> cache = ReflectionHelpers.getStaticField(FileProvider.class, "sCache");
        synchronized (cache) {
            cache.clear();
        }
    }
}
