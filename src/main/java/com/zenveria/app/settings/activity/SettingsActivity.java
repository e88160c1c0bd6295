package com.zenveria.app.settings.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.res.AssetManager;
import android.os.Bundle;

import com.zenveria.app.BrowserApp;
import com.zenveria.app.ThemableActivity;

import unnamed.ActivityService;
import unnamed.AiSettingsContent;
import unnamed.AppComponent;
import unnamed.AppComponent2;
import unnamed.AutomationItemsBuilder;
import unnamed.Awaits;
import unnamed.BookmarkSettings;
import unnamed.BookmarkStore;
import unnamed.BookmarkSyncer;
import unnamed.ComposableContent;
import unnamed.ContentSetter;
import unnamed.ContextModule;
import unnamed.ContextSection;
import unnamed.DataHolder;
import unnamed.Dispatcher;
import unnamed.EntryIterator;
import unnamed.EntryList;
import unnamed.EventSink;
import unnamed.FileSource;
import unnamed.FilterListRepository;
import unnamed.FilterLoadContext;
import unnamed.HostPermissions;
import unnamed.MacroStore;
import unnamed.Navigator;
import unnamed.Objects2;
import unnamed.OptionsRepository;
import unnamed.PageLoader;
import unnamed.PageWatchScheduler;
import unnamed.PageWatchSettings;
import unnamed.ParserConfig;
import unnamed.PasswordSavePrompt;
import unnamed.PreferenceStore;
import unnamed.ProfileRepository;
import unnamed.Provider;
import unnamed.ProxyManager;
import unnamed.RecognizerConfiguration;
import unnamed.RootComponent;
import unnamed.ScaffoldState;
import unnamed.ScopeSource;
import unnamed.ScopeWrapper;
import unnamed.SessionTabsManager;
import unnamed.SettingsAction;
import unnamed.SettingsCategory;
import unnamed.SettingsContent;
import unnamed.SettingsRepository;
import unnamed.SettingsViewModel;
import unnamed.SyncSettings;
import unnamed.SyncTimeLabel;
import unnamed.TabStore;
import unnamed.TouchState;
import unnamed.UpdateChecker;
import unnamed.UpdateChecker2;
import unnamed.ViewModelScope;
import unnamed.WebViewCleaner;

/**
 * Settings screen. It wires every settings section by hand from the app and activity components,
 * then shows the category named in the intent.
 */
public final class SettingsActivity extends ThemableActivity {

    public RootComponent themeController;

    public SettingsViewModel viewModel;

    public SettingsRepository settingsRepository;

    public static final int DEFAULT_CODE = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        AppComponent2 appComponent = Awaits.component(this);
        DataHolder builder = appComponent.activityComponentBuilder();

        // The builder needs both the activity and the flag before build().
        // activityComponent.activity is later handed to WebViewCleaner.
        builder.flag = Boolean.FALSE;
        builder.activity = this;
        TouchState activityComponent = builder.build();

        // This and scaffoldState are assigned before super.onCreate runs.
        activityHelper = activityComponent.activityHelper();

        AppComponent2 component = (AppComponent2) activityComponent.appComponent;

        scaffoldState = (ScaffoldState) component.shareProvider.get();

        // navigator() is called again for each section. Every result goes to exactly one section
        // and is never reused.
        Navigator navigator = component.navigator();
        ContextModule contextModule = component.contextModule;
        ContextSection contextSection = new ContextSection(navigator, contextModule);

        Navigator updateNavigator = component.navigator();
        BrowserApp appp = component.application;
        UpdateChecker2 updateSource = (UpdateChecker2) component.updateCheckerProvider.get();
        UpdateChecker updateChecker = new UpdateChecker(updateNavigator, contextModule, appp, updateSource);

        Navigator je = component.navigator();

        AppComponent com = new AppComponent(je,

                (Dispatcher) component.dispatcherProvider.get(),
                (FilterListRepository) component.filterListProvider.get(),
                (TabStore) component.tabStoreProvider.get(),

                (FilterLoadContext) component.filterLoadContextProvider.get(),
                (HostPermissions) component.hostPermissionsProvider.get()
        );

        Navigator svd = component.navigator();
        Dispatcher receiverr = (Dispatcher) component.dispatcherProvider.get();

        // ActivityManager comes from the application context, not from this activity.
        DataHolder g2 = new DataHolder(svd, receiverr, (ActivityManager) appp.getSystemService(ActivityManager.class));

        Navigator curs = component.navigator();
        ProfileRepository profileRepository = (ProfileRepository) component.profileProvider.get();

        AiSettingsContent container = new AiSettingsContent(curs, profileRepository);

        Navigator c2 = component.navigator();
        SyncSettings syncSettings = (SyncSettings) component.syncSettingsProvider.get();
        BookmarkSyncer bookmarkSyncer = (BookmarkSyncer) component.bookmarkSyncerProvider.get();
        SyncTimeLabel dc = new SyncTimeLabel(c2, syncSettings, bookmarkSyncer);

        Navigator cr = component.navigator();
        OptionsRepository options = (OptionsRepository) component.optionsProvider.get();
        PageWatchScheduler scheduler = (PageWatchScheduler) component.pageWatchSchedulerProvider.get();
        PageLoader pW = (PageLoader) component.pageProvider.get();

        PageWatchSettings pws = new PageWatchSettings(cr, options, scheduler, pW);

        Navigator c3 = component.navigator();
        ParserConfig parserConfig = (ParserConfig) component.parserConfigProvider.get();

        PasswordSavePrompt pps = new PasswordSavePrompt(c3, parserConfig);

        Navigator c4 = component.navigator();
        BookmarkStore bookmarkDao = (BookmarkStore) component.bookmarkStoreProvider.get();
        BookmarkSettings bs = new BookmarkSettings(c4, bookmarkDao);

        Navigator c5 = component.navigator();
        MacroStore macroRepository = (MacroStore) component.macroStoreProvider.get();
        AutomationItemsBuilder ao = new AutomationItemsBuilder(c5, macroRepository);

        Navigator c6 = component.navigator();
        SessionTabsManager sessionTabs = component.sessionTabsManager();
        ViewModelScope viewModelScope = (ViewModelScope) component.viewModelScopeProvider.get();
        DataHolder front = new DataHolder(c6, sessionTabs, viewModelScope);

        Navigator c7 = component.navigator();

        PreferenceStore prefs = (PreferenceStore) component.preferenceStoreProvider.get();

        RootComponent ra = new RootComponent(c7, prefs);

        Navigator c8 = component.navigator();

        RootComponent viewModelProvider = new RootComponent(c8, (Dispatcher) component.dispatcherProvider.get());

        Navigator c9 = component.navigator();
        Dispatcher activityDispatcher = (Dispatcher) component.dispatcherProvider.get();
        // This service comes from the activity component, while the other dependencies come from
        // the app component.
        ActivityService activityService = (ActivityService) ((Provider) activityComponent.serviceProvider).get();
        TouchState activitySection = new TouchState(c9, activityDispatcher, activityService, appp);

        Navigator c10 = component.navigator();
        Dispatcher cleanerDispatcher = (Dispatcher) component.dispatcherProvider.get();
        // The cleaner gets the activity instance plus three separate file sources. The order of
        // the sources must match the constructor.
        WebViewCleaner qs = new WebViewCleaner(appp,
                (Activity) activityComponent.activity,
                (ScopeSource) component.scopeSourceProvider.get(),
                (EventSink) component.eventSinkProvider.get(),
                (FileSource) component.firstFileSourceProvider.get(),
                (FileSource) component.secondFileSourceProvider.get(),
                (FileSource) component.thirdFileSourceProvider.get());
        TouchState cleanerSection = new TouchState(c10, cleanerDispatcher, qs, appp);

        Navigator c12 = component.navigator();
        Dispatcher proxyDispatcher = (Dispatcher) component.dispatcherProvider.get();
        ProxyManager proxyManager = (ProxyManager) component.proxyManagerProvider.get();
        Dispatcher intd = (Dispatcher) component.dispatcherProvider.get();
        RecognizerConfiguration recognizer = new RecognizerConfiguration(intd);

        // This SettingsAction is a separate instance from the one passed last to the view model,
        // even though both use the same arguments.
        TouchState proxySection = new TouchState(c12,
                proxyDispatcher,
                proxyManager,
                recognizer,
                new SettingsAction((byte) 24));

        // Arguments are positional, and several share a type: g2/front are DataHolder,
        // ra/viewModelProvider are RootComponent, and the three sections are TouchState. A swapped
        // pair still compiles, so keep this order in step with the constructor.
        this.viewModel = new SettingsViewModel(contextSection,
                updateChecker,
                com,
                g2,
                container,
                dc,
                pws,
                pps,
                bs,
                ao,
                front,
                ra,
                viewModelProvider,
                activitySection,
                cleanerSection,
                proxySection,
                new SettingsAction((byte) 24)
        );

        AssetManager assets = appp.getAssets();
        // getClass() throws NullPointerException here if getAssets() returned null, so the
        // repository never receives a null AssetManager.
        assets.getClass();
        ScopeSource b1 = (ScopeSource) component.scopeSourceProvider.get();
        DataHolder asset = new DataHolder(assets, b1);
        // networkProvider supplies ScopeWrapper instances here, as it does for the job service's
        // coroutine scope.
        ScopeWrapper xData = (ScopeWrapper) component.networkProvider.get();
        ScopeSource dp = (ScopeSource) component.scopeSourceProvider.get();
        this.settingsRepository = new SettingsRepository(asset, xData, dp);

        ScopeWrapper se = (ScopeWrapper) component.networkProvider.get();
        this.themeController = new RootComponent(se);
        // viewModel, settingsRepository and themeController are all assigned before super.onCreate
        // runs.
        super.onCreate(savedInstanceState);
        String stringExtra = getIntent().getStringExtra("screen");

        // Opens the category named by the "screen" extra, falling back to the root.
        SettingsCategory settingsCategory;
        // The extra is compared exactly and case-sensitively against each enum name(), and the
        // first match wins. When the entries run out, match is null, so an extra such as "root" or
        // "Foo" falls back to ROOT.
        if (stringExtra != null) {
            EntryList entries = SettingsCategory.entries;
            EntryIterator iterator = new EntryIterator(entries, (byte) 0);
            Object match;
            do {
                if (!iterator.hasNext()) {
                    match = null;
                    break;
                }
                match = iterator.next();
            } while (!Objects2.areEqual(((SettingsCategory) match).name(), stringExtra));
            settingsCategory = (SettingsCategory) match;
            if (settingsCategory == null) {
                settingsCategory = SettingsCategory.ROOT;
            }
        } else {
            settingsCategory = SettingsCategory.ROOT;
        }

        SettingsContent content = new SettingsContent(
                this,
                settingsCategory,
                (byte) DEFAULT_CODE
        );
        // Content is set only after super.onCreate and after the category has been resolved.
        ComposableContent composable = new ComposableContent(1608041232, true, content);
        ContentSetter.setContent(this, composable);
    }
}
