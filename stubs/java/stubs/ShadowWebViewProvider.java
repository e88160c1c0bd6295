package stubs;

import android.webkit.WebView;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

/**
 * Stand-in (host): Robolectric's WebView has no WebView APK behind it, so androidx.webkit finds no
 * support library glue. This shadow hands androidx.webkit the class loader that holds the stand-in
 * glue (org.chromium.support_lib_glue.SupportLibReflectionUtil), as a WebView APK would. Registered
 * in src/test/resources/robolectric.properties.
 */
@Implements(WebView.class)
public class ShadowWebViewProvider extends ShadowWebView {
    @Implementation
    protected static ClassLoader getWebViewClassLoader() {
        return ShadowWebViewProvider.class.getClassLoader();
    }
}
