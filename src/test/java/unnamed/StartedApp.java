package unnamed;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.net.ProxySelector;

/**
 * BrowserApp's start-up installs its ProxySelector, which holds every connection until the proxy
 * task (on the main looper) has read the proxy settings. A test that waits on a connection from the
 * main thread first lets that task run, as a device's main thread would.
 */
final class StartedApp {
    private StartedApp() {
    }

    static void awaitProxy() throws InterruptedException {
        ProxyState selector = (ProxyState) ProxySelector.getDefault();
        for (int i = 0; i < 200 && selector.getLatch().getCount() > 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
