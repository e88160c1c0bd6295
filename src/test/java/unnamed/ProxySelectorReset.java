package unnamed;

import java.net.ProxySelector;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

/**
 * Robolectric starts a new BrowserApp for every test, and each installs its ProxySelector as the
 * JVM-wide default, which Robolectric does not reset. The JVM's own selector is put back before
 * each test (before its app is created), so that no app's selector falls back on a previous test's.
 */
public class ProxySelectorReset extends RunListener {
    private static final ProxySelector JVM_DEFAULT = ProxySelector.getDefault();

    @Override
    public void testStarted(Description description) {
        ProxySelector.setDefault(JVM_DEFAULT);
    }
}
