/*
 * Builds the settings screen by wiring its dependencies by hand before calling super.onCreate. A
 * DataHolder builder, filled with this activity and a false flag, creates a ServiceHolder. Its
 * tertiary object is the AppComponent2 that supplies most providers below, and its secondary and
 * quaternary objects feed the cleaner and activity sections. Each section gets a ResourceProvider
 * plus its stores, and sixteen section objects and a SettingsAction go into one SettingsViewModel.
 * A SettingsRepository and SettingsNavigator are also built, and the "screen" extra picks the
 * starting SettingsCategory passed to SettingsContent.
 */
package com.zenveria.app.settings.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.res.AssetManager;
import android.os.Bundle;

import com.zenveria.app.BrowserApp;
import com.zenveria.app.ThemableActivity;

import unnamed.ItemCatalog;
import unnamed.AiSettingsContent;
import unnamed.AdblockRepository;
import unnamed.AppComponent2;
import unnamed.AutomationItemsBuilder;
import unnamed.AnimatorUtils;
import unnamed.WorkspaceSettings;
import unnamed.BookmarkStore;
import unnamed.BookmarkSyncer;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.activity.compose.ComponentActivityKt;
import unnamed.TransitionFlags;
import unnamed.RootSettings;
import unnamed.DataHolder;
import unnamed.BrowserSettings;
import java.util.Iterator;
import kotlin.enums.EnumEntries;
import unnamed.EventSink;
import unnamed.FileSource;
import unnamed.FilterListRepository;
import unnamed.FilterLoadContext;
import unnamed.HostPermissions;
import unnamed.MacroStore;
import unnamed.ResourceProvider;
import unnamed.Objects2;
import unnamed.OptionsRepository;
import unnamed.PageLoader;
import unnamed.PageWatchScheduler;
import unnamed.PageWatchSettings;
import unnamed.ParserConfig;
import unnamed.PasswordSavePrompt;
import unnamed.PreferenceStore;
import unnamed.ProfileRepository;
import dagger.internal.Provider;
import unnamed.ProxyManager;
import unnamed.Dispatcher;
import unnamed.RootComponent;
import kotlinx.coroutines.flow.StateFlow;
import unnamed.AppDispatchers;
import unnamed.ScopeWrapper;
import unnamed.SessionTabsManager;
import unnamed.SettingsAction;
import unnamed.SettingsNavigator;
import unnamed.SettingsCategory;
import unnamed.SettingsContent;
import unnamed.SettingsRepository;
import unnamed.SettingsViewModel;
import unnamed.SyncSettings;
import unnamed.SyncTimeLabel;
import unnamed.TabStore;
import unnamed.TouchState;
import unnamed.ServiceHolder;
import kotlin.jvm.functions.Function2;
import unnamed.UpdateChecker;
import unnamed.UpdateChecker2;
import unnamed.BookmarkDatabase;
import unnamed.WebViewCleaner;

public final class SettingsActivity extends ThemableActivity {

    public SettingsNavigator themeController;

    public SettingsViewModel viewModel;

    public SettingsRepository settingsRepository;

    public static final int DEFAULT_CODE = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        AppComponent2 appComponent = AnimatorUtils.getAppComponent(this);
        DataHolder builder = appComponent.dataHolder();

        builder.third = Boolean.FALSE;
        builder.first = this;
        // createLoader runs after both builder fields are set, so the activity-level ServiceHolder
        // is built with this activity.
        ServiceHolder activityComponent = builder.createLoader();

        // themeState and appThemeState are assigned here, before super.onCreate, so they already
        // hold values when the superclass's onCreate runs.
        themeState = activityComponent.themeState();

        // From here on the component comes from the activity-level holder, not from the
        // appComponent fetched above.
        AppComponent2 component = (AppComponent2) activityComponent.getTertiary();

        appThemeState = (StateFlow) component.shareProvider.get();

        // Each section calls resourceProvider() anew instead of sharing one result; contextModule
        // is reused by the update checker below.
        ResourceProvider navigator = component.resourceProvider();
        TransitionFlags contextModule = component.scope;
        RootSettings contextSection = new RootSettings(navigator, contextModule);

        ResourceProvider updateNavigator = component.resourceProvider();
        BrowserApp appp = component.app;
        UpdateChecker2 updateSource = (UpdateChecker2) component.extensionProvider.get();
        // Besides the shared scope, UpdateChecker gets the app instance and an UpdateChecker2 from
        // extensionProvider.
        UpdateChecker updateChecker = new UpdateChecker(updateNavigator, contextModule, appp, updateSource);

        ResourceProvider je = component.resourceProvider();

        AdblockRepository com = new AdblockRepository(je,

                (BrowserSettings) component.bookmarkProvider.get(),
                (FilterListRepository) component.filterListProvider.get(),
                (TabStore) component.tabStoreProvider.get(),

                (FilterLoadContext) component.loginProvider.get(),
                (HostPermissions) component.hostPermissionsProvider.get()
        );

        ResourceProvider svd = component.resourceProvider();
        BrowserSettings receiverr = (BrowserSettings) component.bookmarkProvider.get();

        // The ActivityManager is looked up through the application instance, not this activity.
        DataHolder g2 = new DataHolder(svd, receiverr, (ActivityManager) appp.getSystemService(ActivityManager.class));

        ResourceProvider curs = component.resourceProvider();
        ProfileRepository profileRepository = (ProfileRepository) component.profileProvider.get();

        AiSettingsContent container = new AiSettingsContent(curs, profileRepository);

        ResourceProvider c2 = component.resourceProvider();
        SyncSettings syncSettings = (SyncSettings) component.dialogProvider.get();
        BookmarkSyncer bookmarkSyncer = (BookmarkSyncer) component.toolbarProvider.get();
        SyncTimeLabel dc = new SyncTimeLabel(c2, syncSettings, bookmarkSyncer);

        ResourceProvider cr = component.resourceProvider();
        OptionsRepository options = (OptionsRepository) component.viewProvider.get();
        PageWatchScheduler scheduler = (PageWatchScheduler) component.windowProvider.get();
        // Same pageProvider that PageWatchJobService reads its PageLoader from.
        PageLoader pW = (PageLoader) component.pageProvider.get();

        PageWatchSettings pws = new PageWatchSettings(cr, options, scheduler, pW);

        ResourceProvider c3 = component.resourceProvider();
        ParserConfig parserConfig = (ParserConfig) component.parserConfigProvider.get();

        PasswordSavePrompt pps = new PasswordSavePrompt(c3, parserConfig);

        ResourceProvider c4 = component.resourceProvider();
        BookmarkStore bookmarkDao = (BookmarkStore) component.clockProvider.get();
        WorkspaceSettings bs = new WorkspaceSettings(c4, bookmarkDao);

        ResourceProvider c5 = component.resourceProvider();
        MacroStore macroRepository = (MacroStore) component.macroStoreProvider.get();
        AutomationItemsBuilder ao = new AutomationItemsBuilder(c5, macroRepository);

        ResourceProvider c6 = component.resourceProvider();
        SessionTabsManager sessionTabs = component.sessionTabsManager();
        BookmarkDatabase viewModelScope = (BookmarkDatabase) component.sessionProvider.get();
        DataHolder front = new DataHolder(c6, sessionTabs, viewModelScope);

        ResourceProvider c7 = component.resourceProvider();

        PreferenceStore prefs = (PreferenceStore) component.shortcutProvider.get();

        RootComponent ra = new RootComponent(c7, prefs);

        ResourceProvider c8 = component.resourceProvider();

        RootComponent viewModelProvider = new RootComponent(c8, (BrowserSettings) component.bookmarkProvider.get());

        ResourceProvider c9 = component.resourceProvider();
        BrowserSettings activityDispatcher = (BrowserSettings) component.bookmarkProvider.get();
        // The catalog comes from the holder's quaternary object, a Dagger Provider, instead of
        // from the app component.
        ItemCatalog activityService = (ItemCatalog) ((Provider) activityComponent.getQuaternary()).get();
        TouchState activitySection = new TouchState(c9, activityDispatcher, activityService, appp);

        ResourceProvider c10 = component.resourceProvider();
        BrowserSettings cleanerDispatcher = (BrowserSettings) component.bookmarkProvider.get();
        // WebViewCleaner takes the activity from the holder's secondary object and the three
        // FileSource providers in first, second, third order.
        WebViewCleaner qs = new WebViewCleaner(appp,
                (Activity) activityComponent.getSecondary(),
                (AppDispatchers) component.prefsProvider.get(),
                (EventSink) component.eventSinkProvider.get(),
                (FileSource) component.firstFileSourceProvider.get(),
                (FileSource) component.secondFileSourceProvider.get(),
                (FileSource) component.thirdFileSourceProvider.get());
        // Three sections use TouchState with different constructor arities; this one pairs a
        // bookmark-provider BrowserSettings with the cleaner.
        TouchState cleanerSection = new TouchState(c10, cleanerDispatcher, qs, appp);

        ResourceProvider c12 = component.resourceProvider();
        BrowserSettings proxyDispatcher = (BrowserSettings) component.bookmarkProvider.get();
        ProxyManager proxyManager = (ProxyManager) component.syncProvider.get();
        BrowserSettings intd = (BrowserSettings) component.bookmarkProvider.get();
        // Dispatcher is built from a separate bookmarkProvider.get() result, not the one passed as
        // proxyDispatcher.
        Dispatcher recognizer = new Dispatcher(intd);

        TouchState proxySection = new TouchState(c12,
                proxyDispatcher,
                proxyManager,
                recognizer,
                new SettingsAction((byte) 24));

        // The constructor takes sections by position, so reordering these arguments changes which
        // object fills which slot. This SettingsAction is a separate instance from the one given
        // to proxySection.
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
        // getClass() acts as a null check: a null asset manager throws NullPointerException here
        // rather than inside DataHolder.
        assets.getClass();
        AppDispatchers b1 = (AppDispatchers) component.prefsProvider.get();
        DataHolder asset = new DataHolder(assets, b1);
        ScopeWrapper xData = (ScopeWrapper) component.networkProvider.get();
        AppDispatchers dp = (AppDispatchers) component.prefsProvider.get();
        // The repository reads through the asset-backed DataHolder and takes its ScopeWrapper and
        // AppDispatchers from the component.
        this.settingsRepository = new SettingsRepository(asset, xData, dp);

        ScopeWrapper se = (ScopeWrapper) component.networkProvider.get();
        this.themeController = new SettingsNavigator(se);
        super.onCreate(savedInstanceState);
        // getStringExtra returns null when the intent carries no "screen" extra, which takes the
        // else branch.
        String stringExtra = getIntent().getStringExtra("screen");

        // Opens the category named by the "screen" extra, falling back to the root.
        SettingsCategory settingsCategory;
        if (stringExtra != null) {
            EnumEntries entries = SettingsCategory.getEntries();
            Iterator iterator = entries.iterator();
            Object match;
            // Linear scan comparing each entry's name() with the extra through Objects2.areEqual;
            // the first match ends the loop. When the entries run out, match becomes null and the
            // check below turns it into ROOT. An extra of "ROOT" matches that constant, and a
            // string naming no constant also ends at ROOT.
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
        // The lambda is created once here and handed to setContent, which installs it as this
        // activity's Compose root.
        Function2 composable = ComposableLambdaKt.composableLambdaInstance(1608041232, true, content);
        ComponentActivityKt.setContent(this, null, composable);
    }
}
