package org.chromium.support_lib_glue;

import android.webkit.WebSettings;
import android.webkit.WebView;
import java.lang.reflect.InvocationHandler;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.Executor;

/**
 * Stand-in (host): the support library glue a WebView APK ships, which androidx.webkit looks up by
 * this name (found through stubs.ShadowWebViewProvider). It offers the features the browser asks
 * for and keeps what the browser sets, so tests can read it and call back as a WebView would:
 * algorithmic darkening and force dark per WebSettings, the proxy override (rules, bypass list),
 * document-start scripts and web message listeners per WebView.
 */
public final class SupportLibReflectionUtil {
    public static final String[] FEATURES = {
            "ALGORITHMIC_DARKENING", "FORCE_DARK", "PROXY_OVERRIDE:3", "DOCUMENT_START_SCRIPT:1", "WEB_MESSAGE_LISTENER"};

    /** The proxy rules in force ({url scheme filter, proxy url} pairs), or null when none is. */
    public static String[][] proxyRules;
    public static String[] proxyBypass;
    public static final Map<WebSettings, Boolean> darkening = new WeakHashMap<>();
    public static final Map<WebSettings, Integer> forceDark = new WeakHashMap<>();
    /** Each WebView's document-start scripts, by script, with their allowed origin rules. */
    public static final Map<WebView, Map<String, String[]>> startScripts = new WeakHashMap<>();
    /** Each WebView's message listeners by JavaScript object name (androidx.webkit's handler). */
    public static final Map<WebView, Map<String, InvocationHandler>> messageListeners = new WeakHashMap<>();

    private SupportLibReflectionUtil() {}

    public static InvocationHandler createWebViewProviderFactory() {
        return (proxy, method, args) -> {
            switch (method.getName()) {
                case "getSupportedFeatures":
                    return FEATURES.clone();
                case "getProxyController":
                    return proxyController();
                case "getWebkitToCompatConverter":
                    return converter();
                case "createWebView":
                    return webView((WebView) args[0]);
                default:
                    throw new UnsupportedOperationException(method.getName());
            }
        };
    }

    private static InvocationHandler proxyController() {
        return (proxy, method, args) -> {
            switch (method.getName()) {
                case "setProxyOverride":
                    proxyRules = (String[][]) args[0];
                    proxyBypass = (String[]) args[1];
                    ((Executor) args[3]).execute((Runnable) args[2]);
                    return null;
                case "clearProxyOverride":
                    proxyRules = null;
                    proxyBypass = null;
                    ((Executor) args[1]).execute((Runnable) args[0]);
                    return null;
                default:
                    throw new UnsupportedOperationException(method.getName());
            }
        };
    }

    private static InvocationHandler converter() {
        return (proxy, method, args) -> {
            if (!method.getName().equals("convertSettings")) {
                throw new UnsupportedOperationException(method.getName());
            }
            WebSettings settings = (WebSettings) args[0];
            return (InvocationHandler) (p, m, a) -> {
                switch (m.getName()) {
                    case "setAlgorithmicDarkeningAllowed":
                        darkening.put(settings, (Boolean) a[0]);
                        return null;
                    case "isAlgorithmicDarkeningAllowed":
                        return darkening.getOrDefault(settings, false);
                    case "setForceDark":
                        forceDark.put(settings, (Integer) a[0]);
                        return null;
                    case "getForceDark":
                        return forceDark.getOrDefault(settings, 1);
                    default:
                        throw new UnsupportedOperationException(m.getName());
                }
            };
        };
    }

    private static InvocationHandler webView(WebView view) {
        return (proxy, method, args) -> {
            switch (method.getName()) {
                case "addDocumentStartJavaScript": {
                    Map<String, String[]> scripts = startScripts.computeIfAbsent(view, v -> new LinkedHashMap<>());
                    String script = (String) args[0];
                    scripts.put(script, (String[]) args[1]);
                    return (InvocationHandler) (p, m, a) -> {
                        if (m.getName().equals("remove")) scripts.remove(script);
                        return null;
                    };
                }
                case "addWebMessageListener":
                    messageListeners.computeIfAbsent(view, v -> new LinkedHashMap<>())
                            .put((String) args[0], (InvocationHandler) args[2]);
                    return null;
                case "removeWebMessageListener": {
                    Map<String, InvocationHandler> listeners = messageListeners.get(view);
                    if (listeners != null) listeners.remove((String) args[0]);
                    return null;
                }
                default:
                    throw new UnsupportedOperationException(method.getName());
            }
        };
    }

    /** The document-start scripts in force in a WebView, in the order they were added. */
    public static List<String> scriptsOf(WebView view) {
        Map<String, String[]> scripts = startScripts.get(view);
        return scripts == null ? new ArrayList<>() : new ArrayList<>(scripts.keySet());
    }

    /** The proxy rules in force as "filter proxy" lines, for tests. */
    public static List<String> proxyRuleLines() {
        List<String> lines = new ArrayList<>();
        if (proxyRules != null) for (String[] rule : proxyRules) lines.add(String.join(" ", Arrays.asList(rule)));
        return lines;
    }
}
