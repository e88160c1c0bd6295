/*
 * Builds the app-wide object graph once, in the constructor. Each field is a provider, mostly a
 * factory wrapped by CachingProviders.of, and each is fed by providers created on earlier lines,
 * with the app, the scope and the user flag as fixed roots. Later fields reuse earlier Provider
 * objects under further names, so two names can share one object. Nothing is reassigned after
 * construction. sessionTabsManager, resourceProvider and dataHolder build a new object on each
 * call from the app and the providers. Because each factory takes fields that are already
 * assigned, a new entry must go after everything it reads.
 */
package unnamed;

import com.zenveria.app.BrowserApp;

import dagger.internal.InstanceFactory;
import dagger.internal.Provider;
import dagger.internal.SingleCheck;

import kotlin.collections.CollectionsKt;

public final class AppComponent2 {
    /**
     * Equals this; dataHolder hands it to each DataHolder it creates.
     */
    public final AppComponent2 selfRef = this;
    /**
     * Root value wrapped as lifecycleContext, which the storage, bookmark, theme, navigation,
     * version, proxy and extension factories read.
     */
    public final TransitionFlags scope;
    /**
     * Root value wrapped as appContext; sessionTabsManager and resourceProvider also pass it
     * directly to the objects they build.
     */
    public final BrowserApp app;
    /**
     * Fixed provider for app, the first input of many factories below.
     */
    public final Provider appContext;
    public final Provider prefsProvider;
    public final Provider sessionProvider;
    public final Provider networkProvider;
    public final Provider lifecycleContext;
    public final Provider storageProvider;
    public final Provider bookmarkProvider;
    public final Provider syncProvider;
    public final Provider historyProvider;
    public final Provider settingsProvider;
    public final Provider cacheProvider;
    public final Provider tabProvider;
    public final Provider userContext;
    public final Provider loginProvider;
    public final Provider menuProvider;
    public final Provider dialogProvider;
    public final Provider toolbarProvider;
    public final Provider viewProvider;
    public final Provider windowProvider;
    public final Provider clockProvider;
    /**
     * Stored unwrapped; besides this field, routerCache wraps it in a PairFactory that only
     * pageProvider reads.
     */
    public final SystemServiceFactory routerProvider;
    public final Provider pageProvider;
    public final Provider searchProvider;
    public final Provider downloadProvider;
    public final Provider pushProvider;
    public final Provider shareProvider;
    public final Provider dispatcherContext;
    public final Provider messageProvider;
    public final Provider alertProvider;
    /**
     * Fields declared with a concrete factory type are assigned without CachingProviders.of,
     * unlike the plain Provider fields.
     */
    public final ConfigHelper imageProvider;
    public final Provider fileProvider;
    public final Provider themeProvider;
    public final Provider navigationProvider;
    public final ConfigHelper animationProvider;
    public final ConfigHelper gestureProvider;
    public final Provider focusProvider;
    public final Provider keyProvider;
    public final Provider permissionProvider;
    public final Provider localeProvider;
    public final ConfigHelper mediaProvider;
    public final ConfigHelper ioProvider;
    public final ConfigHelper audioProvider;
    public final Provider callbackProvider;
    public final Provider jobProvider;
    public final Provider timerProvider;
    /**
     * Unwrapped GraphFactory over bookmarkProvider and appContext, exposed again as mediaPlayer.
     */
    public final GraphFactory logProvider;
    public final Provider errorProvider;
    public final Provider metricsProvider;
    public final Provider reportProvider;
    public final Provider debugProvider;
    public final Provider trackingProvider;
    public final Provider adsProvider;
    public final Provider experimentProvider;
    public final SystemServiceFactory flagProvider;
    public final SystemServiceFactory clipboardProvider;
    public final SystemServiceFactory printProvider;
    public final SystemServiceFactory speechProvider;
    /**
     * Unwrapped HolderFactory assembled from pushProvider, three export parts and syncProvider.
     */
    public final HolderFactory exportProvider;
    public final SystemServiceFactory importProvider;
    public final Provider versionProvider;
    public final Provider eventSinkProvider;
    public final Provider macroStoreProvider;
    public final ConfigHelper hostProvider;
    public final SystemServiceFactory guestProvider;
    public final Provider incognitoProvider;
    public final Provider proxyProvider;
    public final GraphFactory certProvider;
    public final Provider pluginProvider;
    public final Provider extensionProvider;
    public final Provider shortcutProvider;
    public final Provider profileProvider;
    /** The names the activities read for products above: the filter lists (historyProvider), their updater (tabProvider), the ad block allow list (permissionProvider) and the password store (focusProvider). */
    public final Provider filterListProvider;
    public final Provider tabStoreProvider;
    public final Provider hostPermissionsProvider;
    public final Provider parserConfigProvider;
    /** The three app folders (FileSource) the settings cleaner and the browser window read: fileProvider, errorProvider and keyProvider. */
    public final Provider firstFileSourceProvider;
    public final Provider secondFileSourceProvider;
    public final Provider thirdFileSourceProvider;
    /**
     * Names the browser window reads for products above: the user scripts (menuProvider: the
     * presenter's script manager) and the browser settings (bookmarkProvider: the presenter's
     * PreferenceRepository). fileChooser is the media play history its BrowserActions hold.
     */
    public final Provider bookmarks;
    public final Provider dnsSettings;
    public final Provider fileChooser;
    /**
     * The app-wide products the browser window's factories (TabsModuleFactory, WindowFactory,
     * MultiDepFactory 5) read under these names: the ad blocker, the reader and element hiding
     * scripts, the password manager script, the user scripts, the per-host certificate decisions,
     * the https-upgrade exceptions, the site permissions, the user agent, the network state and the
     * data saver.
     */
    public final Provider webViewPool;
    public final Provider autofill;
    public final Provider translator;
    public final Provider gestureSettings;
    public final Provider shareHelper;
    public final Provider passwordStore;
    public final Provider siteSettings;
    public final Provider windowManager;
    public final Provider mediaPlayer;
    public final Provider speedDial;
    public final Provider quickActions;
    /**
     * The browser window's responders for the app's cache folder (sessionStore) and files folder
     * (tabThumbnails), and what the address bar's queries look up (siteData: the app ships no list
     * of sites, so it starts with no sites and no visited pages).
     */
    public final Provider sessionStore;
    public final Provider tabThumbnails;
    public final Provider siteData;

    /**
     * module is the source of every ConfigHelper and of many other factories. app, scope and
     * userFlag go through InstanceFactory.create, which rejects null, so none of the three may be
     * null.
     */
    public AppComponent2(ConfigHelper module, BrowserApp app, TransitionFlags scope, Boolean userFlag) {
        this.scope = scope;
        this.app = app;
        // The app, scope and userFlag enter the graph as fixed values through InstanceFactory.create.
        this.appContext = InstanceFactory.create(app);
        // Many later factories read prefsProvider, so it is built first; sessionTabsManager casts
        // its product to AppDispatchers.
        this.prefsProvider = CachingProviders.of(new ConfigHelper(module, (byte) 10));
        // sessionTabsManager casts this product to BookmarkDatabase.
        this.sessionProvider = CachingProviders.of(new GraphFactory(this.appContext, this.prefsProvider, (byte) 5));
        this.networkProvider = CachingProviders.of(new SystemServiceFactory(module, this.prefsProvider, (byte) 3));
        this.lifecycleContext = InstanceFactory.create(scope);
        // Needs lifecycleContext, so scope is wrapped on the line before; sessionTabsManager casts
        // this product to Logger2.
        this.storageProvider = CachingProviders.of(new StorageFactory(module, this.lifecycleContext, (byte) 0));
        // innerServiceFactory is reachable only through wrappedProvider, which uses
        // SingleCheck.provider rather than CachingProviders.of.
        SystemServiceFactory innerServiceFactory = new SystemServiceFactory(module, this.appContext, (byte) 1);
        Provider wrappedProvider = SingleCheck.provider(new WrappingFactory(innerServiceFactory, (byte) 8));
        // bookmarkProvider feeds the sync, login, push, share, log, metrics, plugin and export
        // factories, and is exposed again as dnsSettings.
        this.bookmarkProvider = CachingProviders.of(new MultiFactory(this.appContext, wrappedProvider, this.lifecycleContext, (byte) 9));
        // Left unwrapped and used only as the second input of syncProvider.
        SystemServiceFactory bookmarkServiceFactory = new SystemServiceFactory(this.bookmarkProvider, (byte) 16);
        this.syncProvider = CachingProviders.of(new HolderFactory(this.appContext, bookmarkServiceFactory, this.networkProvider, this.prefsProvider, this.storageProvider, (byte) 17));
        this.historyProvider = CachingProviders.of(new MultiFactory(this.appContext, this.prefsProvider, this.storageProvider, (byte) 6));
        this.settingsProvider = CachingProviders.of(new ConfigHelper(module, (byte) 18));
        // cacheProvider reads settingsProvider from the line before; the tab, toolbar, page, push,
        // theme, navigation, cert and export factories all read cacheProvider.
        this.cacheProvider = CachingProviders.of(new MultiFactory(module, this.networkProvider, this.prefsProvider, this.settingsProvider, (byte) 1));
        this.tabProvider = CachingProviders.of(new WideFactory(this.historyProvider, this.cacheProvider, this.prefsProvider, this.storageProvider, (byte) 6));
        // Must be assigned before loginProvider, messageProvider, fileProvider and errorProvider,
        // which all read it.
        this.userContext = InstanceFactory.create(userFlag);
        // loginProvider takes seven inputs, among them the bookmark, history and tab providers,
        // and is exposed again as webViewPool.
        this.loginProvider = CachingProviders.of(new LoginFactory(this.bookmarkProvider, this.historyProvider, this.tabProvider, this.networkProvider, this.prefsProvider, this.storageProvider, this.userContext));
        this.menuProvider = CachingProviders.of(new WideFactory(this.appContext, this.prefsProvider, this.networkProvider, this.storageProvider, (byte) 10));
        this.dialogProvider = CachingProviders.of(new SystemServiceFactory(this.appContext, (byte) 17));
        // cacheFactory is used only by toolbarProvider and is not wrapped by itself.
        GraphFactory cacheFactory = new GraphFactory(this.cacheProvider, this.prefsProvider, (byte) 20);
        this.toolbarProvider = CachingProviders.of(new HolderFactory(this.appContext, this.dialogProvider, cacheFactory, this.sessionProvider, this.prefsProvider, (byte) 6));
        this.viewProvider = CachingProviders.of(new GraphFactory(this.appContext, this.prefsProvider, (byte) 12));
        this.windowProvider = CachingProviders.of(new GraphFactory(this.appContext, this.viewProvider, (byte) 13));
        this.clockProvider = CachingProviders.of(new GraphFactory(this.appContext, this.prefsProvider, (byte) 21));
        this.routerProvider = new SystemServiceFactory(module, this.appContext, (byte) 8);
        // routerCache is a local, so the PairFactory it wraps is reached only through
        // pageProvider, while the raw routerProvider stays a field.
        Provider routerCache = CachingProviders.of(new PairFactory(this.appContext, this.routerProvider, (byte) 5));
        this.pageProvider = CachingProviders.of(new PageFactory(this.appContext, this.viewProvider, routerCache, this.cacheProvider, this.prefsProvider, (byte) 0));
        this.searchProvider = CachingProviders.of(new GraphFactory(this.appContext, this.prefsProvider, (byte) 8));
        // downloadServiceFactory is shared by two chains: downloadProvider's DataHolder and
        // speedDial's GraphFactory. Both use variant 18 and both also read networkProvider.
        SystemServiceFactory downloadServiceFactory = new SystemServiceFactory(module, this.appContext, (byte) 5);
        this.downloadProvider = CachingProviders.of(new DataHolder(this.networkProvider, downloadServiceFactory, this.storageProvider, (byte) 18));
        // pushProvider reads seven earlier providers, so it must stay after downloadProvider and
        // searchProvider; exportProvider takes it again.
        this.pushProvider = CachingProviders.of(new CleanerFactory(this.appContext, this.networkProvider, this.cacheProvider, this.searchProvider, this.bookmarkProvider, this.downloadProvider, this.storageProvider, (byte) 3));
        this.shareProvider = CachingProviders.of(new GraphFactory(module, this.bookmarkProvider, this.networkProvider, (byte) 2));
        GraphFactory dispatcherFactory = new GraphFactory(this.networkProvider, this.prefsProvider, (byte) 17);
        // The DispatcherFactory is built once here, and InstanceFactory hands out that same object
        // to the message, file, key and error factories.
        this.dispatcherContext = InstanceFactory.create(new DispatcherFactory(dispatcherFactory));
        this.messageProvider = CachingProviders.of(new MessageFactory(module, this.appContext, this.dispatcherContext, this.userContext));
        this.alertProvider = CachingProviders.of(new WideFactory(this.appContext, this.storageProvider, this.prefsProvider, this.messageProvider, (byte) 5));
        this.imageProvider = new ConfigHelper(module, (byte) 9);
        // fileProvider and errorProvider get identical inputs and differ only by variant, 0
        // against 2.
        this.fileProvider = CachingProviders.of(new MultiFactory(module, this.appContext, this.dispatcherContext, this.userContext, (byte) 0));
        this.themeProvider = CachingProviders.of(new WideFactory(this.appContext, this.lifecycleContext, this.cacheProvider, this.storageProvider, (byte) 7));
        // navigationProvider reads themeProvider, so themeProvider is assigned on the line before.
        this.navigationProvider = CachingProviders.of(new NavigationFactory(this.appContext, this.lifecycleContext, this.cacheProvider, this.prefsProvider, this.storageProvider, this.themeProvider, (byte) 3));
        this.animationProvider = new ConfigHelper(module, (byte) 13);
        this.gestureProvider = new ConfigHelper(module, (byte) 14);
        this.focusProvider = CachingProviders.of(new GraphFactory(this.appContext, this.prefsProvider, (byte) 9));
        this.keyProvider = CachingProviders.of(new GraphFactory(module, this.appContext, this.dispatcherContext, (byte) 3));
        // permissionSource is a local and feeds only permissionProvider.
        Provider permissionSource = CachingProviders.of(new GraphFactory(this.appContext, this.prefsProvider, (byte) 0));
        this.permissionProvider = CachingProviders.of(new WideFactory(permissionSource, this.storageProvider, this.networkProvider, this.prefsProvider, (byte) 9));
        // LocaleFactories.LOCALE, StaticFactories.CALLBACKS and StaticFactories.TIMERS are static
        // factory objects passed in directly; windowManager, passwordStore and siteSettings later
        // reuse the three resulting providers.
        this.localeProvider = CachingProviders.of(LocaleFactories.LOCALE);
        this.mediaProvider = new ConfigHelper(module, (byte) 17);
        this.ioProvider = new ConfigHelper(module, (byte) 11);
        this.audioProvider = new ConfigHelper(module, (byte) 19);
        this.callbackProvider = CachingProviders.of(StaticFactories.CALLBACKS);
        ConfigHelper jobModuleFactory = new ConfigHelper(module, (byte) 12);
        // jobModuleFactory is a local and reaches the graph only through the TypedWrapper in
        // jobProvider.
        this.jobProvider = CachingProviders.of(new TypedWrapper(jobModuleFactory, (byte) 9));
        this.timerProvider = CachingProviders.of(StaticFactories.TIMERS);
        this.logProvider = new GraphFactory(this.bookmarkProvider, this.appContext, (byte) 7);
        this.errorProvider = CachingProviders.of(new MultiFactory(module, this.appContext, this.dispatcherContext, this.userContext, (byte) 2));
        this.metricsProvider = CachingProviders.of(new MultiFactory(this.bookmarkProvider, this.downloadProvider, this.networkProvider, (byte) 4));
        // reportModuleFactory is used twice: wrapped in a Dispatcher for reportProvider, and
        // exposed bare as gestureSettings.
        ConfigHelper reportModuleFactory = new ConfigHelper(module, (byte) 15);
        this.reportProvider = CachingProviders.of(new Dispatcher(reportModuleFactory));
        this.debugProvider = CachingProviders.of(new WideFactory(module, this.appContext, this.messageProvider, this.networkProvider, this.prefsProvider, (byte) 2));
        this.trackingProvider = CachingProviders.of(new WideFactory(module, this.appContext, this.fileProvider, this.networkProvider, this.prefsProvider, (byte) 3));
        this.adsProvider = CachingProviders.of(new HolderFactory(module, this.appContext, this.networkProvider, this.prefsProvider, this.settingsProvider, (byte) 3));
        // experimentSource is a local and feeds only experimentProvider.
        Provider experimentSource = CachingProviders.of(new ConfigHelper(module, (byte) 16));
        this.experimentProvider = CachingProviders.of(new SystemServiceFactory(module, experimentSource, (byte) 10));
        this.flagProvider = new SystemServiceFactory(module, this.appContext, (byte) 7);
        this.clipboardProvider = new SystemServiceFactory(this.appContext, (byte) 12);
        this.printProvider = new SystemServiceFactory(module, this.appContext, (byte) 2);
        this.speechProvider = new SystemServiceFactory(module, this.appContext, (byte) 4);
        // powerFactory feeds both exportPart and exportDetails; the three export parts go only
        // into exportProvider.
        SystemServiceFactory powerFactory = new SystemServiceFactory(module, this.appContext, (byte) 6);
        ExportPartFactory exportPart = new ExportPartFactory(this.appContext, powerFactory, this.prefsProvider, this.bookmarkProvider, (byte) 10);
        ExportFactory exportDetails = new ExportFactory(this.appContext, this.storageProvider, this.searchProvider, this.clipboardProvider, powerFactory, this.prefsProvider, this.cacheProvider, this.bookmarkProvider);
        // exportCleaner takes the same providers as exportDetails except powerFactory, and adds
        // variant 8.
        CleanerFactory exportCleaner = new CleanerFactory(this.appContext, this.storageProvider, this.searchProvider, this.clipboardProvider, this.prefsProvider, this.cacheProvider, this.bookmarkProvider, (byte) 8);
        this.exportProvider = new HolderFactory(this.pushProvider, exportPart, exportDetails, exportCleaner, this.syncProvider, (byte) 10);
        this.importProvider = new SystemServiceFactory(module, this.appContext, (byte) 9);
        this.versionProvider = CachingProviders.of(new WideFactory(this.appContext, this.lifecycleContext, this.focusProvider, this.prefsProvider, (byte) 0));
        this.eventSinkProvider = CachingProviders.of(new GraphFactory(this.appContext, this.prefsProvider, (byte) 14));
        this.macroStoreProvider = CachingProviders.of(new GraphFactory(this.appContext, this.prefsProvider, (byte) 11));
        this.hostProvider = new ConfigHelper(module, (byte) 8);
        // guestProvider builds on flagProvider, so flagProvider must be assigned earlier.
        this.guestProvider = new SystemServiceFactory(this.flagProvider, (byte) 11);
        this.incognitoProvider = CachingProviders.of(new WideFactory(this.appContext, this.syncProvider, this.prefsProvider, this.storageProvider, (byte) 8));
        this.proxyProvider = CachingProviders.of(new GraphFactory(this.appContext, this.lifecycleContext, (byte) 1));
        this.certProvider = new GraphFactory(this.cacheProvider, this.prefsProvider, (byte) 10);
        this.pluginProvider = CachingProviders.of(new GraphFactory(module, this.bookmarkProvider, this.networkProvider, (byte) 4));
        this.extensionProvider = CachingProviders.of(new WideFactory(this.appContext, this.lifecycleContext, this.themeProvider, this.storageProvider, (byte) 4));
        this.shortcutProvider = CachingProviders.of(new SystemServiceFactory(this.appContext, (byte) 14));
        this.profileProvider = CachingProviders.of(new GraphFactory(this.appContext, this.prefsProvider, (byte) 15));
        // From here most fields reuse an earlier Provider object under a second name, so both
        // names return whatever that one object returns. fileChooser, speedDial, sessionStore,
        // tabThumbnails and siteData are the only new ones.
        this.filterListProvider = this.historyProvider;
        this.tabStoreProvider = this.tabProvider;
        this.hostPermissionsProvider = this.permissionProvider;
        this.parserConfigProvider = this.focusProvider;
        this.firstFileSourceProvider = this.fileProvider;
        this.secondFileSourceProvider = this.errorProvider;
        this.thirdFileSourceProvider = this.keyProvider;
        this.bookmarks = this.menuProvider;
        this.dnsSettings = this.bookmarkProvider;
        // fileChooser is a new GraphFactory with variant 6 over appContext and prefsProvider, not
        // a reused provider.
        this.fileChooser = CachingProviders.of(new GraphFactory(this.appContext, this.prefsProvider, (byte) 6));
        this.webViewPool = this.loginProvider;
        // autofill and translator reuse the bare ConfigHelper fields mediaProvider and ioProvider,
        // not wrapped providers.
        this.autofill = this.mediaProvider;
        this.translator = this.ioProvider;
        this.gestureSettings = reportModuleFactory;
        this.shareHelper = this.menuProvider;
        this.passwordStore = this.callbackProvider;
        this.siteSettings = this.timerProvider;
        this.windowManager = this.localeProvider;
        // mediaPlayer reuses the unwrapped logProvider GraphFactory.
        this.mediaPlayer = this.logProvider;
        this.speedDial = CachingProviders.of(new GraphFactory(this.networkProvider, downloadServiceFactory, (byte) 18));
        this.quickActions = this.metricsProvider;
        // sessionStore and tabThumbnails use the same FileResourceFactory input and differ only by
        // variant, 0 against 1.
        this.sessionStore = CachingProviders.of(new FileResourceFactory(this.appContext, (byte) 0));
        this.tabThumbnails = CachingProviders.of(new FileResourceFactory(this.appContext, (byte) 1));
        // The holder is created once here, so every reader of siteData gets that same instance.
        this.siteData = InstanceFactory.create(new QueryStateHolder(CollectionsKt.emptyList(), CollectionsKt.emptyList()));
    }

    /**
     * Each call builds a new SessionTabsManager with two new SessionStore objects, variant 1 then
     * variant 0. The database, dispatchers and logger come from sessionProvider, prefsProvider and
     * storageProvider, and a product of another type fails here with ClassCastException.
     */
    public final SessionTabsManager sessionTabsManager() {
        return new SessionTabsManager(this.app, (BookmarkDatabase) this.sessionProvider.get(), (AppDispatchers) this.prefsProvider.get(), (Logger2) this.storageProvider.get(), new SessionStore(this.app, (AppDispatchers) this.prefsProvider.get(), (byte) 1), new SessionStore(this.app, (AppDispatchers) this.prefsProvider.get(), (byte) 0));
    }

    /**
     * Each call returns a new ResourceProvider for the app.
     */
    public final ResourceProvider resourceProvider() {
        return new ResourceProvider(this.app);
    }

    /**
     * Each call returns a new DataHolder that holds this component through selfRef, with variant
     * 20.
     */
    public final DataHolder dataHolder() {
        return new DataHolder(this.selfRef, (byte) 20);
    }
}
