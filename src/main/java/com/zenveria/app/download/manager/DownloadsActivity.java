package com.zenveria.app.download.manager;

import android.app.DownloadManager;
import android.os.Bundle;

import com.zenveria.app.BrowserApp;
import com.zenveria.app.ThemableActivity;

import unnamed.AnimatorUtils;
import unnamed.AppComponent2;
import unnamed.ArticleCoroutine;
import unnamed.Closeables;
import unnamed.ColorUtils;
import unnamed.ComposableLambda;
import unnamed.ComposeHost;
import unnamed.DataHolder;
import unnamed.Dimensions;
import unnamed.DownloadEnqueuer;
import unnamed.DownloadListener;
import unnamed.DownloadManager2;
import unnamed.DownloadsScreen;
import unnamed.DurationFactory;
import unnamed.DurationUnits;
import unnamed.FilterIndexBuilder;
import unnamed.Objects2;
import unnamed.ScaffoldState;
import unnamed.ScopeSource;
import unnamed.ServiceHolder;
import unnamed.TimeUnits;
import unnamed.ValueFlow;

/**
 * Screen listing downloads. Its model is built from the app component before super.onCreate runs.
 */
public final class DownloadsActivity extends ThemableActivity {

    /**
     * One-second interval, created once when the class loads.
     */
    public static final long pollInterval;

    public DownloadEnqueuer downloadsModel;
    public final ValueFlow modelState = Dimensions.stateOf(null);

    static {
        DurationFactory durationFactory = DurationUnits.INSTANCE;
        pollInterval = ColorUtils.durationOf(1, TimeUnits.SECONDS);
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        AppComponent2 appComponent = AnimatorUtils.getAppComponent(this);
        DataHolder androidEntryPointEmbryonicComponentBuilder = appComponent.createDrawer();
        androidEntryPointEmbryonicComponentBuilder.third = Boolean.FALSE;
        androidEntryPointEmbryonicComponentBuilder.first = this;
        ServiceHolder androidEntryPointGeneratedComponentManagerSupplier = androidEntryPointEmbryonicComponentBuilder.createLoader();
        registry = androidEntryPointGeneratedComponentManagerSupplier.getRegistry();
        AppComponent2 generatedComponent = (AppComponent2) androidEntryPointGeneratedComponentManagerSupplier.component;
        scaffoldState = (ScaffoldState) generatedComponent.scaffoldStateProvider.get();

        Object downloadsModelCompanion = DownloadEnqueuer.EMPTY;
        DownloadListener downloadListener2 = (DownloadListener) generatedComponent.downloadListenerProvider.get();
        DownloadManager2 downloadManager = (DownloadManager2) generatedComponent.downloadEngineProvider.get();
        BrowserApp app = generatedComponent.app;
        Object systemService = app.getSystemService(DownloadManager.class);

        // Throws NullPointerException before the cast if the system DownloadManager service is
        // unavailable.
        systemService.getClass();
        DownloadManager androidDownloadManager = (DownloadManager) systemService;
        ScopeSource scopeSource = (ScopeSource) generatedComponent.scopeSourceProvider.get();

        // Until this line runs, getDownloadsModel throws, so nothing may read the model earlier in
        // onCreate.
        this.downloadsModel = new DownloadEnqueuer(downloadListener2, downloadManager, androidDownloadManager, app, scopeSource);
        super.onCreate(savedInstanceState);

        // The tick coroutine runs in the activity's lifecycle scope and ends when the activity is
        // destroyed.
        ArticleCoroutine tick = new ArticleCoroutine(this, null, (byte) 16);
        Closeables.launch(FilterIndexBuilder.getLifecycleScope(this), null, null, tick, 3);

        DownloadsScreen downloadsScreen = new DownloadsScreen(this, (byte) 0);

        int i = -1046417413;
        ComposeHost.setContent(this, new ComposableLambda(i, true, downloadsScreen));
    }

    /**
     * Throws if called before onCreate has assigned the model.
     */
    public final DownloadEnqueuer getDownloadsModel() {
        final DownloadEnqueuer model = this.downloadsModel;
        if (model == null) {
            Objects2.throwUninitialized("downloadsModel");
            throw null;
        }
        return model;
    }

}
