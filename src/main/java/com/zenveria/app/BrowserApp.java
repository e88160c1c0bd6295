/*
 * Android Application subclass that prepares each app process at startup. onCreate applies the app
 * locale and, on API 28+, detects a separate ":incognito" process, which gets its own emptied
 * WebView data directory. It then installs a crash handler, checks whether the Play Store
 * installed the app, builds the dependency component, and copies its provider instances into the
 * public fields. Finally it sets the default ProxySelector and launches background coroutines,
 * some only outside the incognito process. The fields hold null until onCreate fills them.
 * getAppCoroutineScope throws rather than return null, and onTerminate cancels that scope.
 */
package com.zenveria.app;

import android.app.Application;
import android.content.res.Configuration;
import android.os.Build;
import android.webkit.WebView;

import java.io.File;
import java.net.ProxySelector;

import kotlin.Result;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.io.FilesKt;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;

import unnamed.AnimatorUtils;
import unnamed.AppComponent2;
import unnamed.AppDispatchers;
import unnamed.AppSyncTask;
import unnamed.BookmarkStore;
import unnamed.BookmarkSyncTask;
import unnamed.BookmarkSyncer;
import unnamed.BrowserTaskRunner;
import unnamed.ConfigHelper;
import unnamed.CrashHandler;
import unnamed.FilterLoadContext;
import unnamed.FilterLoadTask;
import unnamed.Navigator;
import unnamed.ProcessInitializer;
import unnamed.ScopeWrapper;
import unnamed.ScriptRepository;
import unnamed.SessionTabsManager;
import unnamed.SuspendTaskLambda;
import unnamed.SuspendTaskLambda3;
import unnamed.SyncSettings;
import unnamed.PageWatchScheduler;
import unnamed.ProxyManager;
import unnamed.TransitionFlags;
import unnamed.BookmarkDatabase;
import unnamed.Objects2;

public final class BrowserApp extends Application {
    public static final int STABILITY = 0;
    /**
     * Filled in onCreate from the component's network provider; read through getAppCoroutineScope,
     * which fails fast while it is still null.
     */
    public ScopeWrapper appCoroutineScope;
    public SessionTabsManager appRepository;
    public AppComponent2 diComponent;
    public Navigator networkChain;
    public FilterLoadContext filterListAdBlocker;
    public ProxyManager proxyManager;
    public SyncSettings bookmarkStore;
    public ScriptRepository historyManager;
    public PageWatchScheduler sessionStore;
    public BookmarkSyncer cookieManager;
    public BookmarkStore tabManager;
    public BookmarkDatabase settingsStore;
    public TransitionFlags buildInfo;

    /**
     * If called before onCreate assigns the field, throwUninitialized runs, and the trailing throw
     * null makes sure an exception leaves even if that call returns.
     */
    public final ScopeWrapper getAppCoroutineScope() {
        ScopeWrapper scopeWrapper = this.appCoroutineScope;
        if (scopeWrapper != null) return scopeWrapper;
        Objects2.throwUninitialized("appCoroutineScope");
        throw null;
    }

    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        // getClass() dereferences the argument, so a null configuration throws
        // NullPointerException before the superclass or locale code runs.
        configuration.getClass();

        super.onConfigurationChanged(configuration);
        // Runs after super, so the same locale setup as in onCreate is redone on every
        // configuration change.
        ConfigHelper.applyAppLocale(this);
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        ConfigHelper.applyAppLocale(this);

        int sdkVersion = Build.VERSION.SDK_INT;
        boolean isIncognitoProcess = false;
        // getProcessName exists only from API 28, so on older releases every process is treated as
        // the main one.
        if (sdkVersion >= Build.VERSION_CODES.P) {
            // For package name p, only a process named exactly p:incognito matches; the main
            // process p does not.
            isIncognitoProcess = Objects2.areEqual(Application.getProcessName(), getPackageName() + ":incognito");
        }

        // The directory used by this suffix is deleted before WebView is pointed at it, so a new
        // incognito process does not reuse an earlier one's data. The suffix must be set before
        // any WebView is created in the process.
        if (sdkVersion >= Build.VERSION_CODES.P && isIncognitoProcess) {
            File dataDir = getDataDir();
            File incognitoWebViewDir = new File(dataDir, "app_webview_incognito");
            FilesKt.deleteRecursively(incognitoWebViewDir);
            WebView.setDataDirectorySuffix("incognito");
        }

        Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        // The handler in place before this call is captured and passed to CrashHandler. It is
        // installed before ProcessInitializer, so exceptions in the rest of startup reach it.
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(defaultHandler));
        ProcessInitializer.initProcess(this, isIncognitoProcess);

        // Check Play Store installation
        String selfPackageName = getPackageName();
        Object installCheck;
        try {
            // API 30+ reads the installer from getInstallSourceInfo, older releases use
            // getInstallerPackageName. Only the Play Store package name gives true, and a null
            // installer gives false.
            installCheck = Objects2.areEqual(sdkVersion >= 30 ?
                            getPackageManager().getInstallSourceInfo(getPackageName()).getInstallingPackageName() :
                            getPackageManager().getInstallerPackageName(getPackageName()),
                    "com.android.vending");
        } catch (Throwable e) {
            // A thrown lookup error, such as the package not being found, is kept as a
            // Result.Failure instead of escaping onCreate.
            installCheck = new Result.Failure(e);
        }
        // A failure counts as not installed from Play. Otherwise the Boolean produced by areEqual
        // is used as is.
        boolean isPlayInstall = (Boolean) (installCheck instanceof Result.Failure ? Boolean.FALSE : installCheck);
        TransitionFlags buildInfo = new TransitionFlags(selfPackageName, isPlayInstall);

        // Manual dependency injection (step 1)
        ConfigHelper environment = new ConfigHelper((byte) 7);

        // diComponent is set before createComponent(this) runs. The component used below is the
        // value that call returns.
        this.diComponent = new AppComponent2(environment, this, buildInfo, isIncognitoProcess);
        AppComponent2 appComponent = AnimatorUtils.createComponent(this);

        // Manual dependency injection (step 2)
        this.settingsStore = (BookmarkDatabase) appComponent.sessionProvider.get();
        // Comes from the component, not from the local buildInfo built above. It must be set
        // before the next statement, which passes this.buildInfo.
        this.buildInfo = appComponent.scope;
        // Five runners share the application and a dispatcher object from the same provider and
        // differ only in their byte argument, listed in the order 2, 0, 1, 3, 4.
        networkChain = new Navigator(Objects2.listOf(new BrowserTaskRunner[]{
                new BrowserTaskRunner(appComponent.app, (AppDispatchers) appComponent.prefsProvider.get(), (byte) 2),
                new BrowserTaskRunner(appComponent.app, (AppDispatchers) appComponent.prefsProvider.get(), (byte) 0),
                new BrowserTaskRunner(appComponent.app, (AppDispatchers) appComponent.prefsProvider.get(), (byte) 1),
                new BrowserTaskRunner(appComponent.app, (AppDispatchers) appComponent.prefsProvider.get(), (byte) 3),
                new BrowserTaskRunner(appComponent.app, (AppDispatchers) appComponent.prefsProvider.get(), (byte) 4)
        }), new Navigator(appComponent.app), this.buildInfo);
        appCoroutineScope = (ScopeWrapper) appComponent.networkProvider.get();
        appRepository = appComponent.sessionTabsManager();
        proxyManager = (ProxyManager) appComponent.syncProvider.get();
        filterListAdBlocker = (FilterLoadContext) appComponent.loginProvider.get();
        historyManager = (ScriptRepository) appComponent.menuProvider.get();
        cookieManager = (BookmarkSyncer) appComponent.toolbarProvider.get();
        bookmarkStore = (SyncSettings) appComponent.dialogProvider.get();
        sessionStore = (PageWatchScheduler) appComponent.windowProvider.get();
        tabManager = (BookmarkStore) appComponent.clockProvider.get();

        // Start proxy manager
        ProxyManager manager = this.proxyManager;
        if (manager == null) {
            Objects2.throwUninitialized("proxyManager");
            throw null;
        }
        // Makes the manager's proxy state the process-wide default selector, so connections that
        // use ProxySelector.getDefault() go through it.
        ProxySelector.setDefault(manager.getPr_proxyState());
        // Launched on the manager's own scope and on the main dispatcher taken from its helper,
        // not on the app scope.
        BuildersKt.launch(manager.getProxyStore(), manager.getWebViewHelper().getMain(), CoroutineStart.DEFAULT, (Function2) new SuspendTaskLambda3(manager, null, (byte) 27));

        // Start ad block
        FilterLoadContext filterLoader = filterListAdBlocker;
        if (filterLoader == null) {
            Objects2.throwUninitialized("filterListAdBlocker");
            throw null;
        }
        ScopeWrapper scope = filterLoader.scope;
        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SuspendTaskLambda(filterLoader, null, (byte) 9));
        // The first launch on the filter scope always starts; the filter load task starts only
        // when filtersLoaded is still false.
        if (!filterLoader.filtersLoaded) {
            FilterLoadTask filtersLoadTask = new FilterLoadTask(filterLoader, null);
            BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, filtersLoadTask);
        }

        // These three tasks start in every process, including incognito, all on the shared app
        // scope.
        BuildersKt.launch(getAppCoroutineScope(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new BookmarkSyncTask(this, (byte) 0));
        BuildersKt.launch(getAppCoroutineScope(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new AppSyncTask(this, null, (byte) 0));
        BuildersKt.launch(getAppCoroutineScope(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new BookmarkSyncTask(this, (byte) 1));

        // The remaining two tasks run only in the main process.
        if (!isIncognitoProcess) {
            BuildersKt.launch(getAppCoroutineScope(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new AppSyncTask(this, null, (byte) 1));
            BuildersKt.launch(getAppCoroutineScope(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new BookmarkSyncTask(this, (byte) 2));
        }

        // Startup ends by requiring that the component supplied buildInfo; a null value throws
        // here.
        TransitionFlags transitionFlags = this.buildInfo;
        if (transitionFlags == null) {
            Objects2.throwUninitialized("buildInfo");
            throw null;
        }
        if (transitionFlags == null) {
            Objects2.throwUninitialized("buildInfo");
            throw null;
        }
    }

    @Override
    public final void onTerminate() {
        super.onTerminate();
        // Cancelling the shared scope stops the jobs launched on it in onCreate. Android calls
        // onTerminate only in emulated environments, so real devices do not reach this.
        CoroutineScopeKt.cancel(getAppCoroutineScope(), null);
    }
}
