package unnamed;

import com.zenveria.app.BrowserApp;

/**
 * Root of the object graph, wired entirely in the constructor. Fields are assigned in dependency
 * order. Reading this.x before its assignment yields null, so moving a line above a field it uses
 * passes null into that factory.
 */
public final class AppComponent2 {
    /**
     * Lets dataHolder() hand the whole component to the objects it creates.
     */
    public final AppComponent2 selfRef = this;
    public final TransitionFlags scope;
    public final BrowserApp app;
    public final ValueProvider appContext;
    public final q25 prefsProvider;
    public final q25 sessionProvider;
    public final q25 networkProvider;
    public final ValueProvider lifecycleContext;
    public final q25 storageProvider;
    public final q25 bookmarkProvider;
    public final q25 syncProvider;
    public final q25 historyProvider;
    public final q25 settingsProvider;
    public final q25 cacheProvider;
    public final q25 tabProvider;
    public final ValueProvider userContext;
    public final q25 loginProvider;
    public final q25 menuProvider;
    public final q25 dialogProvider;
    public final q25 toolbarProvider;
    public final q25 viewProvider;
    public final q25 windowProvider;
    public final q25 clockProvider;
    public final SystemServiceFactory routerProvider;
    public final q25 pageProvider;
    public final q25 searchProvider;
    public final q25 downloadProvider;
    public final q25 pushProvider;
    public final q25 shareProvider;
    public final ValueProvider dispatcherContext;
    public final q25 messageProvider;
    public final q25 alertProvider;
    public final ConfigHelper imageProvider;
    public final q25 fileProvider;
    public final q25 themeProvider;
    public final q25 navigationProvider;
    public final ConfigHelper animationProvider;
    public final ConfigHelper gestureProvider;
    public final q25 focusProvider;
    public final q25 keyProvider;
    public final q25 permissionProvider;
    public final q25 localeProvider;
    public final ConfigHelper mediaProvider;
    public final ConfigHelper ioProvider;
    public final ConfigHelper audioProvider;
    public final q25 callbackProvider;
    public final q25 jobProvider;
    public final q25 timerProvider;
    public final ComponentFactory logProvider;
    public final q25 errorProvider;
    public final q25 metricsProvider;
    public final q25 reportProvider;
    public final q25 debugProvider;
    public final q25 trackingProvider;
    public final q25 adsProvider;
    public final q25 experimentProvider;
    public final SystemServiceFactory flagProvider;
    public final SystemServiceFactory clipboardProvider;
    public final SystemServiceFactory printProvider;
    public final SystemServiceFactory speechProvider;
    public final PolymorphicHolder exportProvider;
    public final SystemServiceFactory importProvider;
    public final q25 versionProvider;
    public final q25 updateProvider;
    public final q25 installProvider;
    public final ConfigHelper hostProvider;
    public final SystemServiceFactory guestProvider;
    public final q25 incognitoProvider;
    public final q25 proxyProvider;
    public final ComponentFactory certProvider;
    public final q25 pluginProvider;
    public final q25 extensionProvider;
    public final q25 shortcutProvider;
    public final q25 widgetProvider;

    public AppComponent2(ConfigHelper module, BrowserApp app, TransitionFlags scope, Boolean userFlag) {
        this.scope = scope;
        this.app = app;
        // The app, scope and userFlag enter the graph as fixed values through ValueProvider.of.
        this.appContext = ValueProvider.of(app);
        // Most factories are wrapped with CachingProviders.of. The ones stored without it
        // (routerProvider, imageProvider, flagProvider and others) are handed on as bare
        // factories.
        this.prefsProvider = CachingProviders.of(new ConfigHelper(module, (byte) 10));
        this.sessionProvider = CachingProviders.of(new ComponentFactory(this.appContext, this.prefsProvider, (byte) 5));
        this.networkProvider = CachingProviders.of(new SystemServiceFactory(module, this.prefsProvider, (byte) 3));
        this.lifecycleContext = ValueProvider.of(scope);
        this.storageProvider = CachingProviders.of(new StorageFactory(module, this.lifecycleContext, (byte) 0));
        // innerServiceFactory is reachable only through wrappedProvider, which uses
        // LazyProviders.of rather than CachingProviders.of.
        SystemServiceFactory innerServiceFactory = new SystemServiceFactory(module, this.appContext, (byte) 1);
        q25 wrappedProvider = LazyProviders.of(new WrappingFactory(innerServiceFactory, (byte) 8));
        this.bookmarkProvider = CachingProviders.of(new MultiFactory(this.appContext, wrappedProvider, this.lifecycleContext, (byte) 9));
        // Wraps bookmarkProvider, so this must stay after the bookmarkProvider assignment.
        SystemServiceFactory bookmarkServiceFactory = new SystemServiceFactory(this.bookmarkProvider, (byte) 16);
        this.syncProvider = CachingProviders.of(new PolymorphicHolder(this.appContext, bookmarkServiceFactory, this.networkProvider, this.prefsProvider, this.storageProvider, (byte) 17));
        this.historyProvider = CachingProviders.of(new MultiFactory(this.appContext, this.prefsProvider, this.storageProvider, (byte) 6));
        this.settingsProvider = CachingProviders.of(new ConfigHelper(module, (byte) 18));
        this.cacheProvider = CachingProviders.of(new MultiFactory(module, this.networkProvider, this.prefsProvider, this.settingsProvider, (byte) 1));
        this.tabProvider = CachingProviders.of(new WideFactory(this.historyProvider, this.cacheProvider, this.prefsProvider, this.storageProvider, (byte) 6));
        this.userContext = ValueProvider.of(userFlag);
        // Needs seven earlier providers, including userContext. All of them must be assigned above
        // this line.
        this.loginProvider = CachingProviders.of(new LoginFactory(this.bookmarkProvider, this.historyProvider, this.tabProvider, this.networkProvider, this.prefsProvider, this.storageProvider, this.userContext));
        this.menuProvider = CachingProviders.of(new WideFactory(this.appContext, this.prefsProvider, this.networkProvider, this.storageProvider, (byte) 10));
        this.dialogProvider = CachingProviders.of(new SystemServiceFactory(this.appContext, (byte) 17));
        ComponentFactory cacheFactory = new ComponentFactory(this.cacheProvider, this.prefsProvider, (byte) 20);
        this.toolbarProvider = CachingProviders.of(new PolymorphicHolder(this.appContext, this.dialogProvider, cacheFactory, this.sessionProvider, this.prefsProvider, (byte) 6));
        this.viewProvider = CachingProviders.of(new ComponentFactory(this.appContext, this.prefsProvider, (byte) 12));
        this.windowProvider = CachingProviders.of(new ComponentFactory(this.appContext, this.viewProvider, (byte) 13));
        this.clockProvider = CachingProviders.of(new ComponentFactory(this.appContext, this.prefsProvider, (byte) 21));
        // Kept as a bare factory and also fed into routerCache. pageProvider receives the cached
        // form.
        this.routerProvider = new SystemServiceFactory(module, this.appContext, (byte) 8);
        q25 routerCache = CachingProviders.of(new DualHolder(this.appContext, this.routerProvider, (byte) 5));
        this.pageProvider = CachingProviders.of(new PageFactory(this.appContext, this.viewProvider, routerCache, this.cacheProvider, this.prefsProvider, (byte) 0));
        this.searchProvider = CachingProviders.of(new ComponentFactory(this.appContext, this.prefsProvider, (byte) 8));
        SystemServiceFactory downloadServiceFactory = new SystemServiceFactory(module, this.appContext, (byte) 5);
        this.downloadProvider = CachingProviders.of(new DataHolder(this.networkProvider, downloadServiceFactory, this.storageProvider, (byte) 18));
        this.pushProvider = CachingProviders.of(new WebViewCleaner(this.appContext, this.networkProvider, this.cacheProvider, this.searchProvider, this.bookmarkProvider, this.downloadProvider, this.storageProvider, (byte) 3));
        this.shareProvider = CachingProviders.of(new ComponentFactory(module, this.bookmarkProvider, this.networkProvider, (byte) 2));
        ComponentFactory dispatcherFactory = new ComponentFactory(this.networkProvider, this.prefsProvider, (byte) 17);
        // The dispatcher is built once here and shared as a fixed value by messageProvider,
        // fileProvider, keyProvider and errorProvider.
        this.dispatcherContext = ValueProvider.of(new DispatcherFactory(dispatcherFactory));
        this.messageProvider = CachingProviders.of(new MessageFactory(module, this.appContext, this.dispatcherContext, this.userContext));
        this.alertProvider = CachingProviders.of(new WideFactory(this.appContext, this.storageProvider, this.prefsProvider, this.messageProvider, (byte) 5));
        this.imageProvider = new ConfigHelper(module, (byte) 9);
        this.fileProvider = CachingProviders.of(new MultiFactory(module, this.appContext, this.dispatcherContext, this.userContext, (byte) 0));
        this.themeProvider = CachingProviders.of(new WideFactory(this.appContext, this.lifecycleContext, this.cacheProvider, this.storageProvider, (byte) 7));
        this.navigationProvider = CachingProviders.of(new NavigationFactory(this.appContext, this.lifecycleContext, this.cacheProvider, this.prefsProvider, this.storageProvider, this.themeProvider, (byte) 3));
        this.animationProvider = new ConfigHelper(module, (byte) 13);
        this.gestureProvider = new ConfigHelper(module, (byte) 14);
        this.focusProvider = CachingProviders.of(new ComponentFactory(this.appContext, this.prefsProvider, (byte) 9));
        this.keyProvider = CachingProviders.of(new ComponentFactory(module, this.appContext, this.dispatcherContext, (byte) 3));
        q25 permissionSource = CachingProviders.of(new ComponentFactory(this.appContext, this.prefsProvider, (byte) 0));
        this.permissionProvider = CachingProviders.of(new WideFactory(permissionSource, this.storageProvider, this.networkProvider, this.prefsProvider, (byte) 9));
        this.localeProvider = CachingProviders.of(LocaleFactories.LOCALE);
        this.mediaProvider = new ConfigHelper(module, (byte) 17);
        this.ioProvider = new ConfigHelper(module, (byte) 11);
        this.audioProvider = new ConfigHelper(module, (byte) 19);
        this.callbackProvider = CachingProviders.of(StaticFactories.CALLBACKS);
        ConfigHelper jobModuleFactory = new ConfigHelper(module, (byte) 12);
        this.jobProvider = CachingProviders.of(new TypedWrapper(jobModuleFactory, (byte) 9));
        this.timerProvider = CachingProviders.of(StaticFactories.TIMERS);
        this.logProvider = new ComponentFactory(this.bookmarkProvider, this.appContext, (byte) 7);
        this.errorProvider = CachingProviders.of(new MultiFactory(module, this.appContext, this.dispatcherContext, this.userContext, (byte) 2));
        this.metricsProvider = CachingProviders.of(new MultiFactory(this.bookmarkProvider, this.downloadProvider, this.networkProvider, (byte) 4));
        ConfigHelper reportModuleFactory = new ConfigHelper(module, (byte) 15);
        this.reportProvider = CachingProviders.of(new ReportFactory(reportModuleFactory));
        this.debugProvider = CachingProviders.of(new WideFactory(module, this.appContext, this.messageProvider, this.networkProvider, this.prefsProvider, (byte) 2));
        this.trackingProvider = CachingProviders.of(new WideFactory(module, this.appContext, this.fileProvider, this.networkProvider, this.prefsProvider, (byte) 3));
        this.adsProvider = CachingProviders.of(new PolymorphicHolder(module, this.appContext, this.networkProvider, this.prefsProvider, this.settingsProvider, (byte) 3));
        // experimentSource is cached separately and is reachable only through experimentProvider.
        q25 experimentSource = CachingProviders.of(new ConfigHelper(module, (byte) 16));
        this.experimentProvider = CachingProviders.of(new SystemServiceFactory(module, experimentSource, (byte) 10));
        this.flagProvider = new SystemServiceFactory(module, this.appContext, (byte) 7);
        this.clipboardProvider = new SystemServiceFactory(this.appContext, (byte) 12);
        this.printProvider = new SystemServiceFactory(module, this.appContext, (byte) 2);
        this.speechProvider = new SystemServiceFactory(module, this.appContext, (byte) 4);
        // powerFactory is shared by exportPart and exportDetails.
        SystemServiceFactory powerFactory = new SystemServiceFactory(module, this.appContext, (byte) 6);
        ExportPartFactory exportPart = new ExportPartFactory(this.appContext, powerFactory, this.prefsProvider, this.bookmarkProvider, (byte) 10);
        ExportFactory exportDetails = new ExportFactory(this.appContext, this.storageProvider, this.searchProvider, this.clipboardProvider, powerFactory, this.prefsProvider, this.cacheProvider, this.bookmarkProvider);
        WebViewCleaner exportCleaner = new WebViewCleaner(this.appContext, this.storageProvider, this.searchProvider, this.clipboardProvider, this.prefsProvider, this.cacheProvider, this.bookmarkProvider, (byte) 8);
        // Depends on pushProvider and syncProvider, so it must come after both.
        this.exportProvider = new PolymorphicHolder(this.pushProvider, exportPart, exportDetails, exportCleaner, this.syncProvider, (byte) 10);
        this.importProvider = new SystemServiceFactory(module, this.appContext, (byte) 9);
        this.versionProvider = CachingProviders.of(new WideFactory(this.appContext, this.lifecycleContext, this.focusProvider, this.prefsProvider, (byte) 0));
        this.updateProvider = CachingProviders.of(new ComponentFactory(this.appContext, this.prefsProvider, (byte) 14));
        this.installProvider = CachingProviders.of(new ComponentFactory(this.appContext, this.prefsProvider, (byte) 11));
        this.hostProvider = new ConfigHelper(module, (byte) 8);
        // Built from flagProvider, so it must follow that assignment.
        this.guestProvider = new SystemServiceFactory(this.flagProvider, (byte) 11);
        this.incognitoProvider = CachingProviders.of(new WideFactory(this.appContext, this.syncProvider, this.prefsProvider, this.storageProvider, (byte) 8));
        this.proxyProvider = CachingProviders.of(new ComponentFactory(this.appContext, this.lifecycleContext, (byte) 1));
        this.certProvider = new ComponentFactory(this.cacheProvider, this.prefsProvider, (byte) 10);
        this.pluginProvider = CachingProviders.of(new ComponentFactory(module, this.bookmarkProvider, this.networkProvider, (byte) 4));
        this.extensionProvider = CachingProviders.of(new WideFactory(this.appContext, this.lifecycleContext, this.themeProvider, this.storageProvider, (byte) 4));
        this.shortcutProvider = CachingProviders.of(new SystemServiceFactory(this.appContext, (byte) 14));
        this.widgetProvider = CachingProviders.of(new ComponentFactory(this.appContext, this.prefsProvider, (byte) 15));
    }

    public final SessionTabsManager sessionTabsManager() {
        // Builds a new manager on every call. The two SessionStore instances differ only in
        // variant, 1 then 0, so their argument order matters.
        return new SessionTabsManager(this.app, (ViewModelScope) this.sessionProvider.get(), (ScopeSource) this.prefsProvider.get(), (Logger2) this.storageProvider.get(), new SessionStore(this.app, (ScopeSource) this.prefsProvider.get(), (byte) 1), new SessionStore(this.app, (ScopeSource) this.prefsProvider.get(), (byte) 0));
    }

    public final ResourceProvider resourceProvider() {
        // A new instance on every call. Nothing is cached.
        return new ResourceProvider(this.app);
    }

    public final DataHolder dataHolder() {
        // Passes the whole component through selfRef, so the holder can reach every provider.
        return new DataHolder(this.selfRef, (byte) 20);
    }
}
