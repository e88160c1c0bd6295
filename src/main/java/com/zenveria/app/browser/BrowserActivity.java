package com.zenveria.app.browser;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;

import com.zenveria.app.IncognitoBrowserActivity;
import com.zenveria.app.R;
import com.zenveria.app.SecondWindowActivity;
import com.zenveria.app.ThemableActivity;
import com.zenveria.app.WebAppActivity;
import com.zenveria.app.media.player.MediaHubActivity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;

import unnamed.ActivityCoroutineBlock;
import unnamed.ActivityModuleFactory;
import unnamed.ActivityProviderFactory;
import unnamed.ActivityRunnable;
import unnamed.AggregateFactory;
import unnamed.AppComponent;
import unnamed.AppConfig;
import unnamed.AppDispatchers;
import unnamed.AppGraph;
import unnamed.BridgeFactory;
import unnamed.BrowserModule;
import unnamed.BrowserPresenter;
import unnamed.BrowserPresenterFactory;
import unnamed.BrowserResultCallback;
import unnamed.BrowserSettings;
import unnamed.BrowserStartTask;
import unnamed.BrowserStateFactory;
import unnamed.BrowserUiFactory;
import unnamed.CachingProvider;
import unnamed.CameraDevice2;
import unnamed.Closeables;
import unnamed.ComposableBlock;
import unnamed.ComposeContent;
import unnamed.ComposeFunctionAdapter;
import unnamed.CompositeFactory;
import unnamed.ContentController;
import unnamed.ContentControllerFactory;
import unnamed.ContentFilterFactory;
import unnamed.ContextFactory;
import unnamed.CoroutineScopes;
import unnamed.DefaultProviders;
import unnamed.DependencyProvider;
import unnamed.DownloadDatabase;
import unnamed.DualFactory;
import unnamed.ExtensionLoader;
import unnamed.FilterEngine;
import unnamed.FlowBlock;
import unnamed.HandlerFactory;
import unnamed.HistoryStore;
import unnamed.IncognitoUnlockAction;
import unnamed.InsetsController;
import unnamed.InsetsControllerApi26;
import unnamed.InsetsControllerApi30;
import unnamed.InsetsControllerApi35;
import unnamed.InsetsControllerLegacy;
import unnamed.IntentEvent;
import unnamed.KeyAction;
import unnamed.KeyActionEvent;
import unnamed.LauncherContract;
import unnamed.LazyInitializer;
import unnamed.LazyValue;
import unnamed.LifecycleCoroutines;
import unnamed.LifecycleScopes;
import unnamed.LockScreen;
import unnamed.MediaHubRequest;
import unnamed.MediaPickContract;
import unnamed.MultiFactory;
import unnamed.Objects2;
import unnamed.PairedFactory;
import unnamed.PermissionManager;
import unnamed.PreferenceStore;
import unnamed.PresenterLifecycleTask;
import unnamed.ProviderAdapter;
import unnamed.ProviderWrapper;
import unnamed.RepositoryFactory;
import unnamed.ResourceFactory;
import unnamed.ResultLauncher;
import unnamed.SecureEditorHelper;
import unnamed.SessionFactory;
import unnamed.SessionState;
import unnamed.SessionStateFactory;
import unnamed.SettingsApplyCoroutine;
import unnamed.SimpleFactory;
import unnamed.SingleProvider;
import unnamed.SiteDataStore;
import unnamed.StateCell;
import unnamed.StateFlows;
import unnamed.SuspendTaskLambda3;
import unnamed.TabDatabase;
import unnamed.TabDisplayState;
import unnamed.TabPager;
import unnamed.TabPagerFactory;
import unnamed.TabRegistry;
import unnamed.TabViewFactory;
import unnamed.TabsFactory;
import unnamed.TabsModuleFactory;
import unnamed.ToggleFactory;
import unnamed.TripleFactory;
import unnamed.ValueProvider;
import unnamed.ViewCompatHelper;
import unnamed.ViewProviderFactory;
import unnamed.WebTabController;
import unnamed.WebViewFactory;
import unnamed.WindowEnvironment;
import unnamed.WindowFactory;

/**
 * Shared base for every browser window. The subclass type alone decides the mode:
 * IncognitoBrowserActivity, WebAppActivity and SecondWindowActivity are detected with instanceof,
 * and the result is fed into the dependency graph and the lifecycle callbacks.
 */
public abstract class BrowserActivity extends ThemableActivity {
    public static final int DEFAULT_INDEX;

    public MediaHubRequest openMediaHubRequest;

    public PreferenceStore tabStore;
    public SessionState sessionState;
    public ContentController contentController;

    public BrowserSettings settingsStore;
    public HistoryStore historyStore;
    public PermissionManager permissionManager;
    public TabRegistry tabRegistry;
    public String lastUrl;
    public String mimeType;
    public MediaHubRequest mediaHubRequest;

    public final ResultLauncher fileChooserLauncher;
    public final ResultLauncher permissionLauncher;
    public final ResultLauncher documentLauncher;
    public final ResultLauncher mediaPickerLauncher;
    public final ResultLauncher mediaHubLauncher;
    public BrowserPresenter presenter;
    public TabPager tabPager;
    public SecureEditorHelper keyEventAdapter;
    public SecureEditorHelper intentExtractor;
    public final StateCell incognitoLocked;

    public final LazyValue lazyTabs;
    public boolean pendingCleanup;
    public LockScreen incognitoLockScreen;

    static {
        DEFAULT_INDEX = 0;
    }

    /**
     * The launchers are final fields, so each one is created exactly once, here. That happens
     * before onCreate or any later lifecycle callback can run.
     */
    public BrowserActivity() {
        super();
        this.fileChooserLauncher = (ResultLauncher) this.m(new BrowserResultCallback(this, (byte) 0), new LauncherContract((byte) 7));
        this.permissionLauncher = (ResultLauncher) this.m(new BrowserResultCallback(this, (byte) 1), new LauncherContract((byte) 7));
        this.documentLauncher = (ResultLauncher) this.m(new BrowserResultCallback(this, (byte) 2), new LauncherContract((byte) 4));
        // Default MIME type until something else assigns this field.
        this.mimeType = "text/plain";
        this.mediaPickerLauncher = (ResultLauncher) this.m(new BrowserResultCallback(this, (byte) 3), new MediaPickContract(this));
        // Starts unlocked. Only onStop sets it to true, and onStart reads it to decide whether to
        // show the lock screen.
        this.incognitoLocked = StateFlows.create(Boolean.FALSE);
        // Built on first access through LazyValue, not during construction.
        this.lazyTabs = new LazyValue(new LazyInitializer(this, (byte) 5));
        this.mediaHubLauncher = (ResultLauncher) this.m(new BrowserResultCallback(this, (byte) 4), new LauncherContract((byte) 7));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The first container goes to the tab pager provider and the second to the overlay view
        // factory. Both are also handed to the Compose content below, so the views and the graph
        // share the same instances.
        FrameLayout layout = new FrameLayout(this);
        FrameLayout layout1 = new FrameLayout(this);
        AppComponent component = AppGraph.from(this).component;
        boolean isIncognito = this instanceof IncognitoBrowserActivity;
        boolean isWebApp = this instanceof WebAppActivity;
        boolean isSecondWindow = this instanceof SecondWindowActivity;

        // The launch intent is only taken on a fresh start. When the activity is recreated with
        // saved state, it is null, so the intent provider is EMPTY and the original intent is not
        // handled a second time.
        Intent launchIntent = savedInstanceState == null ? this.getIntent() : null;

        // Builds the activity's dependency graph on top of the application component
        BrowserModule module = new BrowserModule((byte) 0);
        // The incognito flag is wrapped once and shared by every factory below whose behaviour
        // depends on the mode.
        ValueProvider incognitoProvider = ValueProvider.of(isIncognito);
        ContextFactory incognitoSettingsFactory = new ContextFactory(incognitoProvider, component.browserSettings,
                component.application, (byte) 2);
        DependencyProvider preferencesProvider = CachingProvider.of(
                new ActivityModuleFactory(module, incognitoSettingsFactory, component.appConfig, (byte) 18));
        ValueProvider activityProvider = ValueProvider.of(this);
        SessionFactory sessionFactory = new SessionFactory(activityProvider, component.resources,
                component.browserSettings, incognitoProvider, (byte) 10);
        ValueProvider webAppProvider = ValueProvider.of(isWebApp);
        ValueProvider secondWindowProvider = ValueProvider.of(isSecondWindow);
        // This single instance goes both into its provider and straight into the presenter
        // factory. Swapping one of them for a new instance would split the session state.
        SessionState sessionStateFactory = new SessionState(component.application, component.tabDatabase,
                component.tabStorage, component.dispatchers, component.searchEngines, incognitoSettingsFactory,
                component.logger, component.fileStore);
        DependencyProvider sessionStateProvider = SingleProvider.of(new SessionStateFactory(sessionStateFactory));
        TripleFactory historySettingsFactory = new TripleFactory(component.application, component.browserSettings,
                component.dispatchers, (byte) 8);
        AggregateFactory historyAggregate = new AggregateFactory(component.application, component.historyStore,
                historySettingsFactory, component.adBlocker, incognitoSettingsFactory, component.dispatchers,
                component.logger, (byte) 5);
        DependencyProvider historyProvider = SingleProvider.of(new ViewCompatHelper(historyAggregate, (byte) 21));
        DependencyProvider tabSessionProvider = SingleProvider.of(
                new TripleFactory(component.browserSettings, historyProvider, sessionStateProvider, (byte) 7));
        RepositoryFactory bookmarkRepositoryFactory = new RepositoryFactory(component.application,
                component.bookmarks, component.readingList, incognitoSettingsFactory, component.dispatchers,
                component.logger, (byte) 0);
        DependencyProvider bookmarkProvider = SingleProvider.of(new ProviderAdapter(bookmarkRepositoryFactory, (byte) 29));
        RepositoryFactory downloadRepositoryFactory = new RepositoryFactory(component.readingList,
                component.application, component.downloadDatabase, incognitoSettingsFactory, component.dispatchers,
                component.logger, (byte) 1);
        DependencyProvider downloadProvider = SingleProvider.of(new HandlerFactory(downloadRepositoryFactory, (byte) 22));
        TripleFactory notificationFactory = new TripleFactory(component.dispatchers, component.resources,
                component.notifications, (byte) 3);
        ValueProvider extensionLoaderProvider = ValueProvider.of(new ExtensionLoader(notificationFactory));
        CompositeFactory browserDataFactory = new CompositeFactory(component.application, sessionStateProvider,
                tabSessionProvider, bookmarkProvider, downloadProvider, extensionLoaderProvider, (byte) 8);
        BrowserStateFactory browserStateFactory = new BrowserStateFactory(module, incognitoProvider, webAppProvider,
                secondWindowProvider, browserDataFactory);
        ActivityProviderFactory activityResourcesFactory = new ActivityProviderFactory(activityProvider,
                component.resources, (byte) 1);
        SessionFactory windowSessionFactory = new SessionFactory(activityProvider, component.resources,
                activityResourcesFactory, incognitoProvider, (byte) 6);
        DualFactory networkFactory = new DualFactory(component.networkState, component.dispatchers, (byte) 18);
        SimpleFactory themeFactory = new SimpleFactory(component.themeManager, (byte) 18);
        TabsModuleFactory tabsModuleFactory = new TabsModuleFactory(component.webViewPool, component.cookieStore,
                windowSessionFactory, component.passwordStore, component.autofill, component.translator,
                component.resources, component.clipboard, component.shareHelper, networkFactory, themeFactory,
                incognitoProvider, component.siteSettings, component.userScripts, component.fileStore,
                component.logger);
        ValueProvider tabsFactoryProvider = ValueProvider.of(new TabsFactory(tabsModuleFactory));
        ValueProvider layoutProvider = ValueProvider.of(layout);
        ViewProviderFactory activityViewFactory = new ViewProviderFactory(activityProvider, (byte) 3);
        DependencyProvider tabPagerProvider = CachingProvider.of(
                new TabPagerFactory(layoutProvider, activityViewFactory, (byte) 26));
        ValueProvider overlayLayoutProvider = ValueProvider.of(layout1);
        ViewProviderFactory overlayViewFactory = new ViewProviderFactory(overlayLayoutProvider, (byte) 2);
        WindowFactory windowFactory = new WindowFactory(activityProvider, component.tabStorage,
                component.browserSettings, component.windowManager, overlayViewFactory, (byte) 21);
        ValueProvider windowEnvironmentProvider = ValueProvider.of(new WindowEnvironment(windowFactory));
        DependencyProvider defaultsProvider = CachingProvider.of(DefaultProviders.EMPTY);
        DependencyProvider resourceProvider = CachingProvider.of(new ResourceFactory(component.resources,
                defaultsProvider, component.fileDownloader, component.dispatchers, component.appConfig, (byte) 1));
        MultiFactory tabViewDeps = new MultiFactory(tabPagerProvider, windowEnvironmentProvider,
                component.mediaPlayer, defaultsProvider, resourceProvider, component.dispatchers, component.speedDial,
                component.clipboard, component.quickActions, component.gestureSettings, (byte) 5);
        ValueProvider tabViewFactoryProvider = ValueProvider.of(new TabViewFactory(tabViewDeps));
        CompositeFactory tabsUiFactory = new CompositeFactory(sessionFactory, tabsFactoryProvider,
                tabViewFactoryProvider, component.sessionStore, component.tabThumbnails, component.dispatchers,
                (byte) 13);
        // ValueProvider.EMPTY stands in for "no intent", so downstream factories never receive a
        // null intent.
        ValueProvider intentProvider = launchIntent == null ? ValueProvider.EMPTY : new ValueProvider(launchIntent);
        ViewProviderFactory launchIntentFactory = new ViewProviderFactory(module, intentProvider, (byte) 1);
        ActivityProviderFactory tabSessionFactory = new ActivityProviderFactory(activityProvider, tabSessionProvider,
                (byte) 3);
        ValueProvider tabSessionWrapperProvider = ValueProvider.of(new ProviderWrapper(tabSessionFactory));
        ContentFilterFactory blockListFactory = new ContentFilterFactory(component.filterLists,
                component.filterUpdater, component.cosmeticFilters, component.filterSettings, component.resources,
                component.dispatchers, (byte) 2);
        ContentFilterFactory allowListFactory = new ContentFilterFactory(component.filterLists,
                component.filterUpdater, component.cosmeticFilters, component.filterSettings, component.resources,
                component.dispatchers, (byte) 1);
        ContentFilterFactory cosmeticFilterFactory = new ContentFilterFactory(component.filterLists,
                component.filterUpdater, component.cosmeticFilters, component.filterSettings, component.resources,
                component.dispatchers, (byte) 0);
        ContentFilterFactory scriptFilterFactory = new ContentFilterFactory(component.filterLists,
                component.filterUpdater, component.cosmeticFilters, component.filterSettings, component.resources,
                component.dispatchers, (byte) 5);
        ContentFilterFactory customFilterFactory = new ContentFilterFactory(component.filterLists,
                component.filterUpdater, component.cosmeticFilters, component.filterSettings, component.resources,
                component.dispatchers, (byte) 4);
        DependencyProvider filterEngineProvider = SingleProvider.of(new AggregateFactory(component.browserSettings,
                blockListFactory, allowListFactory, cosmeticFilterFactory, scriptFilterFactory, customFilterFactory,
                component.historyStore, (byte) 9));
        BrowserUiFactory browserUiFactory = new BrowserUiFactory(sessionFactory, browserStateFactory, tabsUiFactory,
                component.browserSettings, component.mediaPlayer, launchIntentFactory, tabSessionWrapperProvider,
                component.dispatchers, filterEngineProvider, defaultsProvider, component.webAppStore,
                component.clipboard, component.appConfig);
        WebViewFactory webViewFactory = new WebViewFactory(component.application, activityProvider,
                component.dispatchers, component.downloadDatabase, component.fileStore, component.fileDownloader,
                component.logger);
        PairedFactory webViewResourceFactory = new PairedFactory(component.resources, webViewFactory, (byte) 29);
        ToggleFactory webViewToggleFactory = new ToggleFactory(component.browserSettings, component.resources,
                webViewFactory, (byte) 25, false);
        BridgeFactory webViewBridgeFactory = new BridgeFactory(webViewResourceFactory, webViewToggleFactory,
                activityProvider, (byte) 26);
        ActivityProviderFactory filterSettingsFactory = new ActivityProviderFactory(activityProvider,
                component.filterSettings, (byte) 2);
        ContextFactory mediaPermissionFactory = new ContextFactory(activityProvider, component.mediaPermissions,
                component.filterSettings, (byte) 1);
        ActivityModuleFactory permissionModuleFactory = new ActivityModuleFactory(module, filterSettingsFactory,
                mediaPermissionFactory, (byte) 20);
        MultiFactory webContentDeps = new MultiFactory(activityProvider, component.permissionPrompts,
                component.resources, webViewBridgeFactory, incognitoProvider, component.webAppStore,
                component.appConfig, component.fileChooser, activityResourcesFactory, permissionModuleFactory,
                (byte) 1);
        DualFactory downloadConfigFactory = new DualFactory(component.downloadDatabase, component.appConfig, (byte) 6);
        ActivityModuleFactory downloadModuleFactory = new ActivityModuleFactory(module, incognitoProvider,
                downloadConfigFactory, (byte) 19);
        TripleFactory networkStateFactory = new TripleFactory(component.application, component.networkState,
                component.dispatchers, (byte) 5);
        DependencyProvider settingsStateProvider = SingleProvider.of(
                new DualFactory(component.browserSettings, component.application, (byte) 16));
        ActivityProviderFactory translatorFactory = new ActivityProviderFactory(activityProvider,
                component.pageTranslator, (byte) 0);
        HandlerFactory translatorHandlerFactory = new HandlerFactory(translatorFactory, (byte) 28);
        ActivityModuleFactory translatorModuleFactory = new ActivityModuleFactory(module, incognitoProvider,
                translatorHandlerFactory, (byte) 21);
        DualFactory connectivityFactory = new DualFactory(component.networkState, component.dispatchers, (byte) 19);
        SimpleFactory readerModeFactory = new SimpleFactory(component.readerMode, (byte) 15);
        DependencyProvider contentControllerProvider = CachingProvider.of(new ContentControllerFactory(
                component.contentBlocker, component.trackerList, component.filterSettings, component.dispatchers,
                (byte) 1));
        SimpleFactory privacyFactory = new SimpleFactory(component.privacySettings, (byte) 0);
        DependencyProvider presenterProvider = CachingProvider.of(new BrowserPresenterFactory(browserUiFactory,
                webContentDeps, component.tabDatabase, component.bookmarks, component.downloadDatabase,
                downloadModuleFactory, component.siteData, networkStateFactory, component.searchHistory,
                sessionStateFactory, tabSessionProvider, historyProvider, historySettingsFactory,
                component.historyStore, downloadProvider, bookmarkProvider, settingsStateProvider,
                filterEngineProvider, downloadRepositoryFactory, component.cookieStore, translatorModuleFactory,
                incognitoProvider, webAppProvider, connectivityFactory, component.homePage, component.newTabPage,
                component.feedReader, component.syncState, component.zoomSettings, component.fontSettings,
                readerModeFactory, component.dispatchers, component.tabStorage, component.filterSettings,
                component.dnsSettings, component.browserSettings, incognitoSettingsFactory, component.privacySettings,
                contentControllerProvider, privacyFactory, component.contentBlocker, component.packageInfo));

        // Every field is resolved here, ahead of super.onCreate. Keep this block before that call
        // so the fields are already set for anything the superclass's onCreate reaches.
        preferences = (PreferenceStore) ((CachingProvider) preferencesProvider).get();
        globalPreferences = (PreferenceStore) component.appPreferences.get();
        keyEventAdapter = new SecureEditorHelper((byte) 6);
        presenter = (BrowserPresenter) ((CachingProvider) presenterProvider).get();
        tabPager = (TabPager) ((CachingProvider) tabPagerProvider).get();
        intentExtractor = new SecureEditorHelper((byte) 1);
        tabStore = (PreferenceStore) component.tabPreferences.get();
        // This is a separate SessionState from the one built for the graph above. It is assembled
        // from resolved singletons plus the incognito flag.
        sessionState = new SessionState((TabDatabase) component.tabDatabase.get(),
                (DownloadDatabase) component.downloadDatabase.get(), (SiteDataStore) component.siteData.get(),
                (FilterEngine) filterEngineProvider.get(), (AppConfig) component.appConfig.get(),
                (AppDispatchers) component.dispatchers.get(), isIncognito);
        contentController = (ContentController) ((CachingProvider) contentControllerProvider).get();
        settingsStore = (BrowserSettings) component.browserSettings.get();
        historyStore = (HistoryStore) component.historyStore.get();
        permissionManager = (PermissionManager) component.permissionManager.get();
        tabRegistry = (TabRegistry) component.tabRegistry.get();

        // Runs only after all the fields above are assigned.
        super.onCreate(savedInstanceState);

        // Incognito windows alone get a lock screen, so incognitoLockScreen stays null in every
        // other mode.
        if (isIncognito) {
            IncognitoBrowserActivity activity = (IncognitoBrowserActivity) this;
            this.incognitoLockScreen = new LockScreen(
                    this,
                    Objects.requireNonNull(this.getString(R.string.incognito_lock_title)),
                    new IncognitoUnlockAction(activity, (byte) 14)
            );
            Closeables.launch(LifecycleScopes.lifecycleScope(this), null, null,
                    new SuspendTaskLambda3(activity, null, (byte) 5), 3);
        }

        // The Compose content receives both containers created at the top of this method.
        ComposeContent.setContent(this, new ComposableBlock(-1341097320, true, new FlowBlock(this, layout, layout1, (byte) 9)));

        BrowserPresenter presenter = this.getPresenter();
        // The presenter keeps a back-reference to this activity. onDestroy clears it again.
        presenter.activity = this;
        Closeables.launch(presenter.scope, null, null, new SettingsApplyCoroutine(presenter, null, (byte) 5), 3);

        TabPager tabPager = this.tabPager;
        if (tabPager == null) {
            // If the helper ever returns, the throw null that follows still throws. Either way
            // this branch never continues with a null tabPager.
            Objects2.throwUninitialized("tabPager");
            throw null;
        }
        // The page listener is attached only after the presenter is wired to this activity and its
        // settings coroutine has been launched.
        tabPager.pageListener = new ComposeFunctionAdapter(this, (byte) 6);
        LifecycleCoroutines.launchOn(b(), null, new ActivityCoroutineBlock(this, (byte) 17), 3);
    }

    /**
     * Tears down in a fixed order: the activity reference first, then every tracked job, then the
     * presenter and tab-session scopes.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        BrowserPresenter presenter = this.getPresenter();
        presenter.activity = null;
        ArrayList jobs = presenter.jobs;
        // The size is read once before the loop. Jobs appended during cancellation are skipped
        // here and left to the scope cancellation below.
        int size = jobs.size();
        int i = 0;
        while (i < size) {
            Object job = jobs.get(i);
            i++;
            ((CameraDevice2) job).cancel(null);
        }
        for (CameraDevice2 job : (Collection<CameraDevice2>) presenter.keyedJobs.values()) {
            job.cancel(null);
        }

        // Cancelling both scopes stops any coroutine not tracked in jobs or keyedJobs.
        CoroutineScopes.cancel(presenter.scope, null);
        CoroutineScopes.cancel(presenter.tabSession.scope, null);
    }

    /**
     * Shortcuts fire on key-up. A handled key returns true and goes to the presenter as a
     * KeyActionEvent. An unmapped key, or one where no modifier matches, is passed to super.
     */
    @Override
    public final boolean onKeyUp(int keyCode, KeyEvent event) {
        SecureEditorHelper adapter = keyEventAdapter;
        KeyAction action = null;
        if (adapter == null) {
            Objects2.throwUninitialized("keyEventAdapter");
            throw null;
        }
        // Maps keyboard shortcuts to browser actions
        if (event.isCtrlPressed()) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_F:
                    action = KeyAction.CTRL_F;
                    break;
                case KeyEvent.KEYCODE_T:
                    action = KeyAction.CTRL_T;
                    break;
                case KeyEvent.KEYCODE_W:
                    action = KeyAction.CTRL_W;
                    break;
                case KeyEvent.KEYCODE_TAB:
                    // Holding Shift reverses the tab-cycling direction.
                    if (event.isShiftPressed()) {
                        action = KeyAction.CTRL_SHIFT_TAB;
                    } else {
                        action = KeyAction.CTRL_TAB;
                    }
                    break;
                case KeyEvent.KEYCODE_Q:
                    action = KeyAction.CTRL_Q;
                    break;
                case KeyEvent.KEYCODE_R:
                    action = KeyAction.CTRL_R;
                    break;
                default:
                    break;
            }
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_SEARCH) {
            action = KeyAction.SEARCH;
        } else if (event.isAltPressed()) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_0:
                    action = KeyAction.ALT_0;
                    break;
                case KeyEvent.KEYCODE_1:
                    action = KeyAction.ALT_1;
                    break;
                case KeyEvent.KEYCODE_2:
                    action = KeyAction.ALT_2;
                    break;
                case KeyEvent.KEYCODE_3:
                    action = KeyAction.ALT_3;
                    break;
                case KeyEvent.KEYCODE_4:
                    action = KeyAction.ALT_4;
                    break;
                case KeyEvent.KEYCODE_5:
                    action = KeyAction.ALT_5;
                    break;
                case KeyEvent.KEYCODE_6:
                    action = KeyAction.ALT_6;
                    break;
                case KeyEvent.KEYCODE_7:
                    action = KeyAction.ALT_7;
                    break;
                case KeyEvent.KEYCODE_8:
                    action = KeyAction.ALT_8;
                    break;
                case KeyEvent.KEYCODE_9:
                    action = KeyAction.ALT_9;
                    break;
                default:
                    break;
            }
        }
        if (action != null) {
            getPresenter().launchTask(new KeyActionEvent(action));
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public final void onMultiWindowModeChanged(boolean isInMultiWindowMode, Configuration newConfig) {
        super.onMultiWindowModeChanged(isInMultiWindowMode, newConfig);
        this.getWindow().getDecorView().post(new ActivityRunnable(this, (byte) 12));
    }

    /**
     * An intent the parser does not recognise (a null result) is ignored. The superclass still
     * receives every intent.
     */
    @Override
    public void onNewIntent(Intent intent) {
        if (intentExtractor == null) {
            Objects2.throwUninitialized("intentExtractor");
            throw null;
        }
        // The parser is called statically, so the null check above only enforces that onCreate has
        // already run.
        CoroutineScopes parseIntent = SecureEditorHelper.parseIntent(intent);
        if (parseIntent != null) {
            this.getPresenter().launchTask(new IntentEvent(parseIntent));
        }
        super.onNewIntent(intent);
    }

    /**
     * Clears the resumed flag and returns every tab to NORMAL display before the pause task
     * starts, so the task sees the updated state.
     */
    @Override
    public final void onPause() {
        super.onPause();

        BrowserPresenter presenter = this.getPresenter();
        presenter.resumed = false;
        for (WebTabController item : (List<WebTabController>) presenter.contentController.tabs) {
            item.tabState = TabDisplayState.NORMAL;
        }
        Closeables.launch(presenter.scope, null, null, new PresenterLifecycleTask(presenter, null, (byte) 0), 3);
    }

    @Override
    public final void onResume() {
        super.onResume();
        BrowserPresenter presenter = this.getPresenter();
        presenter.resumed = true;
        // The resume task runs on the presenter scope after resumed is set to true.
        Closeables.launch(presenter.scope, null, null, new PresenterLifecycleTask(presenter, null, (byte) 1), 3);
    }

    /**
     * Runs on every start, not only the first, so the three start tasks launch again each time the
     * window becomes visible. Incognito windows skip them.
     */
    @Override
    public final void onStart() {
        super.onStart();

        if (!(this instanceof IncognitoBrowserActivity)) {
            Closeables.launch(LifecycleScopes.lifecycleScope(this), null, null, new BrowserStartTask(this, null, (byte) 1), 3);
            Closeables.launch(LifecycleScopes.lifecycleScope(this), null, null, new BrowserStartTask(this, null, (byte) 2), 3);
            Closeables.launch(LifecycleScopes.lifecycleScope(this), null, null, new BrowserStartTask(this, null, (byte) 3), 3);
        }

        if ((Boolean) this.incognitoLocked.getValue()) {
            LockScreen lockScreen = this.incognitoLockScreen;
            // The lock screen exists only for incognito windows, so in other modes a true lock
            // flag shows nothing.
            if (lockScreen != null) {
                lockScreen.show();
            }
        }
    }

    /**
     * The window locks on a real stop when pendingCleanup is set. A configuration change such as
     * rotation does not lock it, so the user is not asked to unlock after the activity is
     * recreated.
     */
    @Override
    public final void onStop() {
        super.onStop();
        if (this.pendingCleanup && !this.isChangingConfigurations()) {
            this.incognitoLocked.update(null, Boolean.TRUE);
        }
    }

    /**
     * Throws if called before onCreate has assigned the presenter. The lifecycle callbacks that
     * use it rely on onCreate having run first.
     */
    public final BrowserPresenter getPresenter() {
        BrowserPresenter presenter = this.presenter;
        if (presenter == null) {
            Objects2.throwUninitialized("presenter");
            throw null;
        }
        return presenter;
    }

    /**
     * The request is held in a field across the launch. The "incognito" extra tells
     * MediaHubActivity which mode this window is in.
     */
    public final void openMediaHub(MediaHubRequest request) {
        this.mediaHubRequest = request;
        boolean isIncognito = this instanceof IncognitoBrowserActivity;
        Intent intent = new Intent(this, MediaHubActivity.class)
                .putExtra("incognito", isIncognito);
        this.mediaHubLauncher.launch(intent);
    }

    /**
     * Chooses an insets controller based on the running API level, then hides or shows the system
     * bars. The first argument selects hide or show, and the second widens the set of bars that
     * get hidden.
     */
    public final void setSystemBarsHidden(boolean hidden, boolean hideNavigation) {
        Window window = getWindow();
        View decorView = getWindow().getDecorView();
        ViewCompatHelper viewHelper = new ViewCompatHelper(decorView);
        int sdk = Build.VERSION.SDK_INT;
        // Picks the insets controller implementation for the running API level
        InsetsController controller;
        // Check the API thresholds from newest to oldest. If this order changed, a newer device
        // would match an older branch first.
        if (sdk >= 35) {
            controller = new InsetsControllerApi35(window, viewHelper);
        } else if (sdk >= 30) {
            controller = new InsetsControllerApi30(window, viewHelper);
        } else if (sdk >= 26) {
            controller = new InsetsControllerApi26(window, viewHelper);
        } else {
            controller = new InsetsControllerLegacy(window, viewHelper);
        }

        if (hidden) {
            // Hiding sets the bars behaviour to 2, and showing resets it to 1, so the behaviour
            // always follows the hidden state.
            controller.setBarsBehavior(2);
            if (hideNavigation) {
                // The full hide uses the same mask that showing restores, so a later show brings
                // back everything this call hid.
                controller.hideBars(519);
                return;
            }
            // Without hideNavigation only mask 1 is hidden. Showing still restores the full 519
            // mask.
            controller.hideBars(1);
            return;
        }
        controller.setBarsBehavior(1);
        controller.showBars(519);
    }
}
