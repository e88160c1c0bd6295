package unnamed;

import com.zenveria.app.js.ElementHiding;
import com.zenveria.app.js.TextReflow;

import android.app.Activity;

import java.util.Map;

import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineScope;

/**
 * The browser window's factory of a tab's WebViewClient (BrowserWebViewClient): sixteen providers
 * give its parameters in their order, and the tab gives the rest (its extra request headers, the
 * two file responders, its scope and its WebView settings), which TabsFactory hands on.
 */
public final class TabsModuleFactory {
    public final Provider blocker;
    public final Provider exemptions;
    public final Provider externalLinks;
    public final Provider hostPolicies;
    public final Provider textReflow;
    public final Provider elementHiding;
    public final Provider errorLogger;
    public final Provider proxyState;
    public final Provider filterRules;
    public final Provider scriptStore;
    public final Provider scriptInjector;
    public final Provider incognito;
    public final Provider httpsUpgrader;
    public final Provider navigationHandler;
    public final Provider ioScope;
    public final Provider mainScope;

    public TabsModuleFactory(Provider blocker, Provider exemptions, Provider externalLinks, Provider hostPolicies,
            Provider textReflow, Provider elementHiding, Provider errorLogger, Provider proxyState, Provider filterRules,
            Provider scriptStore, Provider scriptInjector, Provider incognito, Provider httpsUpgrader,
            Provider navigationHandler, Provider ioScope, Provider mainScope) {
        this.blocker = blocker;
        this.exemptions = exemptions;
        this.externalLinks = externalLinks;
        this.hostPolicies = hostPolicies;
        this.textReflow = textReflow;
        this.elementHiding = elementHiding;
        this.errorLogger = errorLogger;
        this.proxyState = proxyState;
        this.filterRules = filterRules;
        this.scriptStore = scriptStore;
        this.scriptInjector = scriptInjector;
        this.incognito = incognito;
        this.httpsUpgrader = httpsUpgrader;
        this.navigationHandler = navigationHandler;
        this.ioScope = ioScope;
        this.mainScope = mainScope;
    }

    public final BrowserWebViewClient get(Map extraHeaders, FileResource cacheResponder, FileResource assetResponder,
            CoroutineScope coroutineScope, WebViewConfig settings) {
        Logger2 logger = (Logger2) this.errorLogger.get();
        return new BrowserWebViewClient((FilterLoadContext) this.blocker.get(), (HostPermissions) this.exemptions.get(),
                externalLinks(), extraHeaders, (HostPolicies) this.hostPolicies.get(),
                (TextReflow) this.textReflow.get(), (ElementHiding) this.elementHiding.get(),
                logger, (ProxyManager) this.proxyState.get(),
                (ScriptRepository) this.filterRules.get(), (WebRequestExecutor) this.scriptStore.get(),
                (UserScriptBridge) this.scriptInjector.get(), (Boolean) this.incognito.get(),
                (HttpsUpgrader) this.httpsUpgrader.get(), navigationHandler(logger),
                (FileSource) this.ioScope.get(), (FileSource) this.mainScope.get(), cacheResponder, assetResponder,
                coroutineScope, settings);
    }

    /**
     * The tab's hand-off of links to other apps, for the window's activity (slot 3 gives the
     * window's WebView maker, a ResourceHandle over that activity).
     */
    private QrScanner externalLinks() {
        Activity activity = (Activity) ((ResourceHandle) this.externalLinks.get()).target;
        return new QrScanner(activity, new ExternalAppLauncher(activity));
    }

    /**
     * What the tab does with a zenveria: action from one of the browser's own pages. Slot 14 gives
     * the user scripts (ScriptRepository, first commit: component.userScripts), which take no such
     * action, and no page of the browser sends one: an action that comes is logged as not handled.
     */
    private NavigationHandler navigationHandler(Logger2 logger) {
        return (action, continuation) -> {
            logger.warn("zenveria: action not handled: " + action);
            return kotlin.Unit.INSTANCE;
        };
    }
}
