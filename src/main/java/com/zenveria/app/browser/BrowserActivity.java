/*
 * Hosts the browser window: an abstract activity that builds its own dependency graph on top of
 * the application component in onCreate, stores the resolved objects in public fields, and then
 * hands most work to the AutomationViewModel presenter. Lifecycle callbacks, key releases, new
 * intents and multi-window changes are forwarded to the presenter or to coroutines launched in its
 * scope or in the lifecycle scope. The presenter field must be set by onCreate before any other
 * callback reaches getPresenter. Incognito, web-app and second-window subclasses are told apart
 * with instanceof checks, and incognito windows also keep a lock state that onStop sets and
 * onStart acts on.
 */
package com.zenveria.app.browser;

import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.activity.OnBackPressedDispatcherKt;
import androidx.activity.compose.ComponentActivityKt;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.lifecycle.LifecycleOwnerKt;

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

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Provider;
import dagger.internal.SingleCheck;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;
import unnamed.ActivityCoroutineBlock;
import unnamed.ActivityModuleFactory;
import unnamed.ActivityProviderFactory;
import unnamed.ActivityRunnable;
import unnamed.AggregateFactory;
import unnamed.AiChatController;
import unnamed.AnimatorUtils;
import unnamed.AppComponent2;
import unnamed.AppDispatchers;
import unnamed.AutomationViewModel;
import unnamed.BookmarkDatabase;
import unnamed.BridgeFactory;
import unnamed.BrowserModule;
import unnamed.BrowserPresenterFactory;
import unnamed.BrowserResultCallback;
import unnamed.BrowserSettings;
import unnamed.BrowserStartTask;
import unnamed.BrowserStateFactory;
import unnamed.BrowserUiFactory;
import unnamed.ComposeFunctionAdapter;
import unnamed.ContentControllerFactory;
import unnamed.ContentFilterFactory;
import unnamed.ContextFactory;
import unnamed.DefaultProviders;
import unnamed.DualFactory;
import unnamed.EventSink;
import unnamed.ExtensionLoader;
import unnamed.FlowBlock;
import unnamed.HomeConfigManager;
import unnamed.IncognitoUnlockAction;
import unnamed.IntentEvent;
import unnamed.ItemCatalog;
import unnamed.JobRunner;
import unnamed.KeyAction;
import unnamed.KeyActionEvent;
import unnamed.LaunchRequest;
import unnamed.LazyInitializer;
import unnamed.BiometricSession;
import unnamed.ChapterListState;
import unnamed.MediaHubRequest;
import unnamed.MediaSet;
import unnamed.MediaPickContract;
import unnamed.MultiDepFactory;
import unnamed.Objects2;
import unnamed.PairedFactory;
import unnamed.UpdateChecker2;
import unnamed.PreferenceStore;
import unnamed.ProviderAdapter;
import unnamed.ProviderWrapper;
import unnamed.QueryStateHolder;
import unnamed.RepositoryFactory;
import unnamed.ResourceFactory;
import unnamed.SecureEditorHelper;
import unnamed.SessionFactory;
import unnamed.SessionState;
import unnamed.SessionStateFactory;
import unnamed.SessionTabsManager;
import unnamed.SettingsApplyCoroutine;
import unnamed.SuggestionsModel;
import unnamed.SuspendTaskLambda3;
import unnamed.SystemServiceFactory;
import unnamed.WebViewPool;
import unnamed.TabPagerFactory;
import unnamed.TelemetryClient;
import unnamed.ThemeState;
import unnamed.TabType;
import unnamed.TabViewFactory;
import unnamed.TabsFactory;
import unnamed.TabsModuleFactory;
import unnamed.ToggleFactory;
import unnamed.TripleFactory;
import unnamed.TypedWrapper;
import unnamed.ViewProviderFactory;
import unnamed.WebTabController;
import unnamed.WebViewFactory;
import unnamed.WindowEnvironment;
import unnamed.WindowFactory;

public abstract class BrowserActivity extends ThemableActivity {
    /**
     * Fixed at 0 in the static initializer below and not written anywhere else in this class.
     */
    public static final int DEFAULT_INDEX;

    public MediaHubRequest openMediaHubRequest;

    /**
     * This field and the other store and controller fields below are only filled in onCreate,
     * before super.onCreate runs, so they are still null until the activity has been created.
     */
    public PreferenceStore tabStore;
    public SuggestionsModel sessionState;
    public AiChatController contentController;

    public BrowserSettings settingsStore;
    public HomeConfigManager historyStore;
    public UpdateChecker2 permissionManager;
    public TelemetryClient tabRegistry;
    public String lastUrl;
    public String mimeType;
    /**
     * Written by openMediaHub just before MediaHubActivity is launched, so it still holds that
     * request when the launcher's result comes back.
     */
    public MediaHubRequest mediaHubRequest;

    /**
     * Each of the five launchers is paired with a BrowserResultCallback carrying its own tag from
     * 0 to 4, so the callback can tell which request a result belongs to.
     */
    public final ActivityResultLauncher fileChooserLauncher;
    public final ActivityResultLauncher permissionLauncher;
    public final ActivityResultLauncher documentLauncher;
    public final ActivityResultLauncher mediaPickerLauncher;
    public final ActivityResultLauncher mediaHubLauncher;
    /**
     * Set in onCreate from a DoubleCheck provider; read it through getPresenter, which throws
     * while it is still null.
     */
    public AutomationViewModel presenter;
    public WebViewPool tabPager;
    /**
     * Set in onCreate; onKeyUp throws through Objects2.throwUninitialized if it is still null.
     */
    public SecureEditorHelper keyEventAdapter;
    public SecureEditorHelper intentExtractor;
    /**
     * Holds whether the incognito window is locked. It starts false, onStop sets it to true, and
     * onStart shows the lock screen while it is true.
     */
    public final MutableStateFlow incognitoLocked;

    /**
     * Built on first access from a LazyInitializer tagged 5; nothing is created when the activity
     * is constructed.
     */
    public final Lazy lazyTabs;
    /**
     * Read only by onStop, where it decides whether leaving the foreground locks the window.
     */
    public boolean pendingCleanup;
    /**
     * Created in onCreate only for incognito windows, so it stays null everywhere else; onStart
     * checks it for null before calling show.
     */
    public BiometricSession incognitoLockScreen;
    /** The window's screen state, once its content has made it (FlowBlock 9). */
    public ChapterListState windowState;

    static {
        DEFAULT_INDEX = 0;
    }

    /**
     * The launchers are registered in the constructor because an activity may only register result
     * callbacks before it reaches the STARTED state. Registering them later, for example in
     * onResume, would throw.
     */
    public BrowserActivity() {
        super();
        this.fileChooserLauncher = this.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), (ActivityResultCallback) new BrowserResultCallback(this, (byte) 0));
        this.permissionLauncher = this.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), (ActivityResultCallback) new BrowserResultCallback(this, (byte) 1));
        this.documentLauncher = this.registerForActivityResult(new ActivityResultContracts.GetContent(), (ActivityResultCallback) new BrowserResultCallback(this, (byte) 2));
        // Default MIME type used until other code writes a different one to this public field.
        this.mimeType = "text/plain";
        this.mediaPickerLauncher = this.registerForActivityResult(new MediaPickContract(this), (ActivityResultCallback) new BrowserResultCallback(this, (byte) 3));
        // A new window starts unlocked.
        this.incognitoLocked = StateFlowKt.MutableStateFlow(Boolean.FALSE);
        this.lazyTabs = LazyKt.lazy(new LazyInitializer(this, (byte) 5));
        this.mediaHubLauncher = this.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), (ActivityResultCallback) new BrowserResultCallback(this, (byte) 4));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Two separate containers are made. layout becomes the tab pager's host, layout1 goes to
        // the overlay view factory, and both are passed to the composable content set at the end
        // of onCreate.
        FrameLayout layout = new FrameLayout(this);
        FrameLayout layout1 = new FrameLayout(this);
        AppComponent2 component = AnimatorUtils.getAppComponent(this);
        boolean isIncognito = this instanceof IncognitoBrowserActivity;
        boolean isWebApp = this instanceof WebAppActivity;
        boolean isSecondWindow = this instanceof SecondWindowActivity;

        // Only a fresh creation reads the launch intent. When the activity is recreated from saved
        // state this is null, so the intent that started it is not acted on a second time.
        Intent launchIntent = savedInstanceState == null ? this.getIntent() : null;

        // Builds the activity's dependency graph on top of the application component
        BrowserModule module = new BrowserModule((byte) 0);
        // The three subclass flags are wrapped as fixed-value providers, so any factory in the
        // graph can depend on the window kind.
        Provider incognitoProvider = InstanceFactory.create(isIncognito);
        ContextFactory incognitoSettingsFactory = new ContextFactory(incognitoProvider, component.bookmarkProvider,
                component.appContext, (byte) 2);
        // DoubleCheck keeps the first result, so the StateFlow handed to ThemeState below and the
        // one stored in themeState later in this method are the same instance.
        Provider preferencesProvider = DoubleCheck.provider(
                new ActivityModuleFactory(module, incognitoSettingsFactory, component.networkProvider, (byte) 18));
        Provider activityProvider = InstanceFactory.create(this);
        SessionFactory sessionFactory = new SessionFactory(activityProvider, component.storageProvider,
                component.bookmarkProvider, incognitoProvider, (byte) 10);
        Provider webAppProvider = InstanceFactory.create(isWebApp);
        Provider secondWindowProvider = InstanceFactory.create(isSecondWindow);
        SessionState sessionStateFactory = new SessionState(component.appContext, component.sessionProvider,
                component.alertProvider, component.prefsProvider, component.imageProvider, incognitoSettingsFactory,
                component.keyProvider, component.fileProvider);
        // SingleCheck keeps the first value it creates, so every factory that is given this
        // provider shares one session state object within this activity.
        Provider sessionStateProvider = SingleCheck.provider(new SessionStateFactory(sessionStateFactory));
        TripleFactory historySettingsFactory = new TripleFactory(component.appContext, component.bookmarkProvider,
                component.prefsProvider, (byte) 8);
        AggregateFactory historyAggregate = new AggregateFactory(component.appContext, component.navigationProvider,
                historySettingsFactory, component.animationProvider, incognitoSettingsFactory, component.prefsProvider,
                component.keyProvider, (byte) 5);
        // History, tab-session, bookmark and download providers are all memoized the same way, and
        // the presenter factory is handed several of them directly, so the presenter and the UI
        // factories see shared instances.
        Provider historyProvider = SingleCheck.provider(new ProviderAdapter(historyAggregate, (byte) 21));
        Provider tabSessionProvider = SingleCheck.provider(
                new TripleFactory(component.bookmarkProvider, historyProvider, sessionStateProvider, (byte) 7));
        RepositoryFactory bookmarkRepositoryFactory = new RepositoryFactory(component.appContext,
                component.searchProvider, component.gestureProvider, incognitoSettingsFactory, component.prefsProvider,
                component.keyProvider, (byte) 0);
        Provider bookmarkProvider = SingleCheck.provider(new ProviderAdapter(bookmarkRepositoryFactory, (byte) 29));
        RepositoryFactory downloadRepositoryFactory = new RepositoryFactory(component.gestureProvider,
                component.appContext, component.eventSinkProvider, incognitoSettingsFactory, component.prefsProvider,
                component.keyProvider, (byte) 1);
        Provider downloadProvider = SingleCheck.provider(new TypedWrapper(downloadRepositoryFactory, (byte) 22));
        TripleFactory notificationFactory = new TripleFactory(component.prefsProvider, component.storageProvider,
                component.messageProvider, (byte) 3);
        // The extension loader is created here, once per onCreate, and wrapped as a fixed instance
        // rather than built on demand.
        Provider extensionLoaderProvider = InstanceFactory.create(new ExtensionLoader(notificationFactory));
        SessionTabsManager browserDataFactory = new SessionTabsManager(component.appContext, sessionStateProvider,
                tabSessionProvider, bookmarkProvider, downloadProvider, extensionLoaderProvider, (byte) 8);
        BrowserStateFactory browserStateFactory = new BrowserStateFactory(module, incognitoProvider, webAppProvider,
                secondWindowProvider, browserDataFactory);
        ActivityProviderFactory activityResourcesFactory = new ActivityProviderFactory(activityProvider,
                component.storageProvider, (byte) 1);
        SessionFactory windowSessionFactory = new SessionFactory(activityProvider, component.storageProvider,
                activityResourcesFactory, incognitoProvider, (byte) 6);
        DualFactory networkFactory = new DualFactory(component.cacheProvider, component.prefsProvider, (byte) 18);
        SystemServiceFactory themeFactory = new SystemServiceFactory(component.audioProvider, (byte) 18);
        TabsModuleFactory tabsModuleFactory = new TabsModuleFactory(component.webViewPool, component.permissionProvider,
                windowSessionFactory, component.passwordStore, component.autofill, component.translator,
                component.storageProvider, component.syncProvider, component.shareHelper, networkFactory, themeFactory,
                incognitoProvider, component.siteSettings, component.menuProvider, component.fileProvider,
                component.keyProvider);
        Provider tabsFactoryProvider = InstanceFactory.create(new TabsFactory(tabsModuleFactory));
        Provider layoutProvider = InstanceFactory.create(layout);
        ViewProviderFactory activityViewFactory = new ViewProviderFactory(activityProvider, (byte) 3);
        // The tab pager is memoized, so the WebViewPool stored in tabPager is the same one that
        // the tab view dependencies are built from.
        Provider tabPagerProvider = DoubleCheck.provider(
                new TabPagerFactory(layoutProvider, activityViewFactory, (byte) 26));
        Provider overlayLayoutProvider = InstanceFactory.create(layout1);
        ViewProviderFactory overlayViewFactory = new ViewProviderFactory(overlayLayoutProvider, (byte) 2);
        WindowFactory windowFactory = new WindowFactory(activityProvider, component.alertProvider,
                component.bookmarkProvider, component.windowManager, overlayViewFactory, (byte) 21);
        // Window environment for overlays: built from the overlay container layout1 through
        // overlayViewFactory, not from the tab container.
        Provider windowEnvironmentProvider = InstanceFactory.create(new WindowEnvironment(windowFactory));
        // The pages' theme follows the window's theme mode while the window lives.
        Provider pageThemeProvider = InstanceFactory.create(new ThemeState((StateFlow) preferencesProvider.get(), this,
                LifecycleOwnerKt.getLifecycleScope(this)));
        // One shared default-providers instance is used by the resource factory, the tab view
        // dependencies and the browser UI factory.
        Provider defaultsProvider = DoubleCheck.provider(DefaultProviders.EMPTY);
        Provider resourceProvider = DoubleCheck.provider(new ResourceFactory(sessionFactory,
                defaultsProvider, component.errorProvider, component.prefsProvider, component.networkProvider, (byte) 1));
        MultiDepFactory tabViewDeps = new MultiDepFactory(tabPagerProvider, windowEnvironmentProvider,
                component.mediaPlayer, defaultsProvider, resourceProvider, component.prefsProvider, component.speedDial,
                pageThemeProvider, component.quickActions, component.gestureSettings, (byte) 5);
        Provider tabViewFactoryProvider = InstanceFactory.create(new TabViewFactory(tabViewDeps));
        SessionTabsManager tabsUiFactory = new SessionTabsManager(sessionFactory, tabsFactoryProvider,
                tabViewFactoryProvider, component.sessionStore, component.tabThumbnails, component.prefsProvider,
                (byte) 13);
        // A provider of null stands in for "no intent", so downstream factories never handle the
        // launch intent a second time.
        Provider intentProvider = InstanceFactory.createNullable(launchIntent);
        // The launch intent reaches the graph only through this factory, built from the module and
        // a provider that may hold null.
        ViewProviderFactory launchIntentFactory = new ViewProviderFactory(module, intentProvider, (byte) 1);
        ActivityProviderFactory tabSessionFactory = new ActivityProviderFactory(activityProvider, tabSessionProvider,
                (byte) 3);
        Provider tabSessionWrapperProvider = InstanceFactory.create(new ProviderWrapper(tabSessionFactory));
        // Five content filter factories share the same inputs and differ only in their tag. They
        // are combined into one memoized engine, which the browser UI factory, the presenter
        // factory and the SuggestionsModel below all obtain from filterEngineProvider.
        ContentFilterFactory blockListFactory = new ContentFilterFactory(component.appContext,
                component.cacheProvider, component.bookmarkProvider, component.clipboardProvider, component.storageProvider,
                component.prefsProvider, (byte) 2);
        ContentFilterFactory allowListFactory = new ContentFilterFactory(component.appContext,
                component.cacheProvider, component.bookmarkProvider, component.clipboardProvider, component.storageProvider,
                component.prefsProvider, (byte) 1);
        ContentFilterFactory cosmeticFilterFactory = new ContentFilterFactory(component.appContext,
                component.cacheProvider, component.bookmarkProvider, component.clipboardProvider, component.storageProvider,
                component.prefsProvider, (byte) 0);
        ContentFilterFactory scriptFilterFactory = new ContentFilterFactory(component.appContext,
                component.cacheProvider, component.bookmarkProvider, component.clipboardProvider, component.storageProvider,
                component.prefsProvider, (byte) 5);
        ContentFilterFactory customFilterFactory = new ContentFilterFactory(component.appContext,
                component.cacheProvider, component.bookmarkProvider, component.clipboardProvider, component.storageProvider,
                component.prefsProvider, (byte) 4);
        Provider filterEngineProvider = SingleCheck.provider(new AggregateFactory(component.bookmarkProvider,
                blockListFactory, allowListFactory, cosmeticFilterFactory, scriptFilterFactory, customFilterFactory,
                component.navigationProvider, (byte) 9));
        BrowserUiFactory browserUiFactory = new BrowserUiFactory(sessionFactory, browserStateFactory, tabsUiFactory,
                component.bookmarkProvider, component.mediaPlayer, launchIntentFactory, tabSessionWrapperProvider,
                component.prefsProvider, filterEngineProvider, defaultsProvider, component.printProvider,
                component.syncProvider, component.networkProvider);
        // The web view factory feeds two wrappers, one paired with storage and one toggle built
        // with a false flag, which the bridge factory joins together with the activity.
        WebViewFactory webViewFactory = new WebViewFactory(component.appContext, activityProvider,
                component.prefsProvider, component.eventSinkProvider, component.fileProvider, component.errorProvider,
                component.keyProvider);
        PairedFactory webViewResourceFactory = new PairedFactory(component.storageProvider, webViewFactory, (byte) 29);
        ToggleFactory webViewToggleFactory = new ToggleFactory(component.bookmarkProvider, component.storageProvider,
                webViewFactory, (byte) 25, false);
        BridgeFactory webViewBridgeFactory = new BridgeFactory(webViewResourceFactory, webViewToggleFactory,
                activityProvider, (byte) 26);
        ActivityProviderFactory filterSettingsFactory = new ActivityProviderFactory(activityProvider,
                component.clipboardProvider, (byte) 2);
        ContextFactory mediaPermissionFactory = new ContextFactory(activityProvider, component.importProvider,
                component.clipboardProvider, (byte) 1);
        ActivityModuleFactory permissionModuleFactory = new ActivityModuleFactory(module, filterSettingsFactory,
                mediaPermissionFactory, (byte) 20);
        MultiDepFactory webContentDeps = new MultiDepFactory(activityProvider, component.speechProvider,
                component.storageProvider, webViewBridgeFactory, incognitoProvider, component.printProvider,
                component.networkProvider, component.fileChooser, activityResourcesFactory, permissionModuleFactory,
                (byte) 1);
        DualFactory downloadConfigFactory = new DualFactory(component.eventSinkProvider, component.networkProvider, (byte) 6);
        ActivityModuleFactory downloadModuleFactory = new ActivityModuleFactory(module, incognitoProvider,
                downloadConfigFactory, (byte) 19);
        TripleFactory networkStateFactory = new TripleFactory(component.appContext, component.cacheProvider,
                component.prefsProvider, (byte) 5);
        Provider settingsStateProvider = SingleCheck.provider(
                new DualFactory(component.bookmarkProvider, component.appContext, (byte) 16));
        ActivityProviderFactory translatorFactory = new ActivityProviderFactory(activityProvider,
                component.routerProvider, (byte) 0);
        TypedWrapper translatorHandlerFactory = new TypedWrapper(translatorFactory, (byte) 28);
        ActivityModuleFactory translatorModuleFactory = new ActivityModuleFactory(module, incognitoProvider,
                translatorHandlerFactory, (byte) 21);
        DualFactory connectivityFactory = new DualFactory(component.cacheProvider, component.prefsProvider, (byte) 19);
        SystemServiceFactory readerModeFactory = new SystemServiceFactory(component.hostProvider, (byte) 15);
        // The content controller is memoized so that the presenter factory and the
        // contentController field share one instance.
        Provider contentControllerProvider = DoubleCheck.provider(new ContentControllerFactory(
                component.profileProvider, component.certProvider, component.clipboardProvider, component.prefsProvider,
                (byte) 1));
        SystemServiceFactory privacyFactory = new SystemServiceFactory(component.incognitoProvider, (byte) 0);
        // The presenter factory gathers almost every provider built above together with many
        // application-level ones; nothing is built until presenterProvider.get() is called below.
        Provider presenterProvider = DoubleCheck.provider(new BrowserPresenterFactory(browserUiFactory,
                webContentDeps, component.sessionProvider, component.bookmarks, component.eventSinkProvider,
                downloadModuleFactory, component.siteData, networkStateFactory, component.pushProvider,
                sessionStateFactory, tabSessionProvider, historyProvider, historySettingsFactory,
                component.navigationProvider, downloadProvider, bookmarkProvider, settingsStateProvider,
                filterEngineProvider, downloadRepositoryFactory, component.permissionProvider, translatorModuleFactory,
                incognitoProvider, webAppProvider, connectivityFactory, component.viewProvider, component.windowProvider,
                component.pageProvider, component.focusProvider, component.clockProvider, component.macroStoreProvider,
                readerModeFactory, component.prefsProvider, component.alertProvider, component.clipboardProvider,
                component.dnsSettings, component.bookmarkProvider, incognitoSettingsFactory, component.incognitoProvider,
                contentControllerProvider, privacyFactory, component.profileProvider, component.lifecycleContext));

        // All resolved objects are assigned before super.onCreate runs, so they are already set
        // when the superclass's onCreate and any callbacks it triggers execute.
        themeState = (StateFlow) preferencesProvider.get();
        appThemeState = (StateFlow) component.shareProvider.get();
        keyEventAdapter = new SecureEditorHelper((byte) 6);
        // Calling get here is the point where the presenter and its dependency tree are actually
        // built.
        presenter = (AutomationViewModel) presenterProvider.get();
        tabPager = (WebViewPool) tabPagerProvider.get();
        intentExtractor = new SecureEditorHelper((byte) 1);
        tabStore = (PreferenceStore) component.shortcutProvider.get();
        // This SuggestionsModel is not part of the graph above. It is assembled
        // from resolved singletons plus the incognito flag.
        sessionState = new SuggestionsModel((BookmarkDatabase) component.sessionProvider.get(),
                (EventSink) component.eventSinkProvider.get(), (QueryStateHolder) component.siteData.get(),
                (ItemCatalog) filterEngineProvider.get(), (CoroutineScope) component.networkProvider.get(),
                (AppDispatchers) component.prefsProvider.get(), isIncognito);
        contentController = (AiChatController) contentControllerProvider.get();
        settingsStore = (BrowserSettings) component.bookmarkProvider.get();
        historyStore = (HomeConfigManager) component.navigationProvider.get();
        permissionManager = (UpdateChecker2) component.extensionProvider.get();
        tabRegistry = (TelemetryClient) component.themeProvider.get();

        // Called only after every field above has been assigned.
        super.onCreate(savedInstanceState);

        // For incognito windows only, a biometric lock screen is created with a localized title
        // and an unlock action bound to this activity, and a lifecycle-scoped task is launched;
        // that task is cancelled when the lifecycle is destroyed.
        if (isIncognito) {
            IncognitoBrowserActivity activity = (IncognitoBrowserActivity) this;
            this.incognitoLockScreen = new BiometricSession(
                    this,
                    Objects.requireNonNull(this.getString(R.string.incognito_lock_title)),
                    new IncognitoUnlockAction(activity, (byte) 14)
            );
            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                    (Function2) new SuspendTaskLambda3(activity, null, (byte) 5));
        }

        // The Compose content is given both containers made at the start of onCreate, so the tab
        // pager's host view and the overlay container become part of the composed screen.
        ComponentActivityKt.setContent(this, null, (Function2) ComposableLambdaKt.composableLambdaInstance(-1341097320, true, new FlowBlock(this, layout, layout1, (byte) 9)));

        AutomationViewModel presenter = this.getPresenter();
        // Gives the presenter a reference back to this activity; onDestroy clears it.
        presenter.activity = this;
        // Runs in the presenter's own scope, not the lifecycle scope, so it is cancelled
        // explicitly when onDestroy cancels that scope.
        BuildersKt.launch(presenter.getCoroutineScope(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SettingsApplyCoroutine(presenter, null, (byte) 5));

        WebViewPool tabPager = this.tabPager;
        // A guard like getPresenter's: Objects2.throwUninitialized throws, and the throw null only
        // tells the compiler that this path ends.
        if (tabPager == null) {
            Objects2.throwUninitialized("tabPager");
            throw null;
        }
        // Page changes in the tab pager are reported back through an adapter bound to this
        // activity.
        tabPager.setPageListener(new ComposeFunctionAdapter(this, (byte) 6));
        // The back callback is enabled from the start and added with no lifecycle owner, so it is
        // not removed automatically when the activity stops.
        OnBackPressedDispatcherKt.addCallback(this.getOnBackPressedDispatcher(), null, true, new ActivityCoroutineBlock(this, (byte) 17));
    }

    @Override
    public final void onDestroy() {
        // Teardown begins by detaching the presenter from this activity and then cancels work in
        // three stages: each pending request job, each keyed job, and finally the presenter's
        // scope and the query controller's scope.
        super.onDestroy();
        AutomationViewModel presenter = this.getPresenter();
        presenter.activity = null;
        ArrayList jobs = presenter.getPendingRequests();
        // The list is walked by index over the size read once at the start; an empty list cancels
        // nothing.
        int size = jobs.size();
        int i = 0;
        while (i < size) {
            Object job = jobs.get(i);
            i++;
            ((Job) job).cancel(null);
        }
        for (Job job : (Collection<Job>) presenter.getKeyedJobs().values()) {
            job.cancel(null);
        }

        // Cancelling the scope also stops any of its children not covered by the two loops above,
        // such as the settings coroutine launched in onCreate.
        CoroutineScopeKt.cancel(presenter.getCoroutineScope(), null);
        CoroutineScopeKt.cancel(presenter.getQueryController().getScope(), null);
    }

    @Override
    public final boolean onKeyUp(int keyCode, KeyEvent event) {
        // The null check throws before any mapping if onCreate never assigned keyEventAdapter.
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
                    // With Ctrl held, Tab depends on Shift: Ctrl+Tab gives CTRL_TAB, and
                    // Ctrl+Shift+Tab gives CTRL_SHIFT_TAB.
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
        // A mapped key is consumed here and super is not called. Any key that is not mapped,
        // including Ctrl or Alt combinations outside the lists, goes on to the default handling.
        if (action != null) {
            getPresenter().launchTask(new KeyActionEvent(action));
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public final void onMultiWindowModeChanged(boolean isInMultiWindowMode, Configuration newConfig) {
        super.onMultiWindowModeChanged(isInMultiWindowMode, newConfig);
        // Posting to the decor view queues the runnable, so it runs after this callback has
        // returned and not while the window mode is still changing.
        this.getWindow().getDecorView().post(new ActivityRunnable(this, (byte) 12));
    }

    @Override
    public void onNewIntent(Intent intent) {
        // Throws if onCreate has not run; parseIntent itself is called statically.
        if (intentExtractor == null) {
            Objects2.throwUninitialized("intentExtractor");
            throw null;
        }
        LaunchRequest parseIntent = SecureEditorHelper.parseIntent(intent);
        // Intents that parseIntent cannot turn into a LaunchRequest are ignored here and only
        // passed on to super.
        if (parseIntent != null) {
            this.getPresenter().launchTask(new IntentEvent(parseIntent));
        }
        super.onNewIntent(intent);
    }

    @Override
    public final void onPause() {
        super.onPause();

        AutomationViewModel presenter = this.getPresenter();
        // The resumed flag is cleared before the tabs are reset, so code running later sees the
        // presenter as paused.
        presenter.setResumed(false);
        // Every tab in the repository is returned to the NORMAL tab type when the window pauses.
        for (WebTabController item : (List<WebTabController>) presenter.getTabRepository().getTabs()) {
            item.setTabState(TabType.NORMAL);
        }
        // The JobRunner tag is 0 on pause and 1 on resume; each runs in the presenter's scope,
        // which onDestroy cancels.
        BuildersKt.launch(presenter.getCoroutineScope(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new JobRunner(presenter, null, (byte) 0));
    }

    @Override
    public final void onResume() {
        super.onResume();
        AutomationViewModel presenter = this.getPresenter();
        presenter.setResumed(true);
        BuildersKt.launch(presenter.getCoroutineScope(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new JobRunner(presenter, null, (byte) 1));
    }

    @Override
    public final void onStart() {
        super.onStart();

        // The three start tasks run only in non-incognito windows and are tied to the lifecycle
        // scope, so they are cancelled when the activity is destroyed.
        if (!(this instanceof IncognitoBrowserActivity)) {
            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new BrowserStartTask(this, null, (byte) 1));
            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new BrowserStartTask(this, null, (byte) 2));
            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new BrowserStartTask(this, null, (byte) 3));
        }

        // When onStop has locked the window, the lock screen is shown on the next start. The null
        // check matters because only incognito windows create a lock screen.
        if ((Boolean) this.incognitoLocked.getValue()) {
            BiometricSession lockScreen = this.incognitoLockScreen;
            if (lockScreen != null) {
                lockScreen.show();
            }
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        // A configuration change such as a rotation also stops the activity, but it is excluded
        // here, so it never sets the lock. The lock is set only when pendingCleanup is true.
        if (this.pendingCleanup && !this.isChangingConfigurations()) {
            this.incognitoLocked.setValue(Boolean.TRUE);
        }
    }

    /**
     * The single checked access point for the presenter: it returns the field or throws through
     * Objects2.throwUninitialized while the field is null.
     */
    public final AutomationViewModel getPresenter() {
        AutomationViewModel presenter = this.presenter;
        if (presenter == null) {
            Objects2.throwUninitialized("presenter");
            throw null;
        }
        return presenter;
    }

    /**
     * The request is held in a field across the launch. The "incognito" extra tells
     * MediaHubActivity which mode this window is in, and "media" the addresses of the page's media.
     */
    public final void openMediaHub(MediaHubRequest request) {
        this.mediaHubRequest = request;
        boolean isIncognito = this instanceof IncognitoBrowserActivity;
        ArrayList<String> media = new ArrayList<>();
        // Only the url of each MediaSet is sent; an empty media collection sends an empty list.
        for (Object found : request.media) media.add(((MediaSet) found).url);
        Intent intent = new Intent(this, MediaHubActivity.class)
                .putExtra("incognito", isIncognito).putStringArrayListExtra("media", media);
        // The result comes back through mediaHubLauncher's callback, tagged 4 in the constructor.
        this.mediaHubLauncher.launch(intent);
    }

    public final void setSystemBarsHidden(boolean hidden, boolean hideNavigation) {
        Window window = getWindow();
        View decorView = getWindow().getDecorView();
        WindowInsetsControllerCompat controller = new WindowInsetsControllerCompat(window, decorView);

        // When hiding, the system bar behavior is set first. With hideNavigation the wider mask
        // 519 is hidden, otherwise only mask 1. Showing always uses mask 519, so it also brings
        // back bars that were hidden without navigation.
        if (hidden) {
            controller.setSystemBarsBehavior(2);
            if (hideNavigation) {
                controller.hide(519);
                return;
            }
            controller.hide(1);
            return;
        }
        controller.setSystemBarsBehavior(1);
        controller.show(519);
    }
}
