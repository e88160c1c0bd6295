/*
 * Builds the downloads screen. onCreate first derives a component from the app component's data
 * holder and sets the inherited theme fields from it. It then builds the DownloadEnqueuer model
 * from that component's providers and the system DownloadManager, and only after that calls
 * super.onCreate. Last, it launches a tick coroutine and sets Compose content from
 * DownloadsScreen. getDownloadsModel is the guarded way to read the model.
 */
package com.zenveria.app.download.manager;

import android.app.DownloadManager;
import android.os.Bundle;

import androidx.activity.compose.ComponentActivityKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.lifecycle.LifecycleOwnerKt;

import com.zenveria.app.BrowserApp;
import com.zenveria.app.ThemableActivity;

import kotlin.jvm.functions.Function2;
import kotlin.time.DurationKt;
import kotlin.time.DurationUnit;
import kotlinx.coroutines.flow.StateFlow;
import unnamed.AnimatorUtils;
import unnamed.AppDispatchers;
import unnamed.AppComponent2;
import unnamed.ArticleCoroutine;
import unnamed.Closeables;
import unnamed.DataHolder;
import unnamed.DownloadEnqueuer;
import unnamed.DownloadListener;
import unnamed.DownloadManager2;
import unnamed.DownloadsScreen;
import unnamed.Objects2;
import unnamed.ServiceHolder;

/**
 * Screen listing downloads. Its model is built from the app component before super.onCreate runs.
 */
public final class DownloadsActivity extends ThemableActivity {

    /**
     * One-second interval, created once when the class loads.
     */
    public static final long pollInterval;

    public DownloadEnqueuer downloadsModel;
    /**
     * Compose snapshot state that starts as null. Under structural equality, writing a value equal
     * to the current one counts as no change and does not trigger recomposition.
     */
    public final MutableState modelState = SnapshotStateKt.mutableStateOf(null, SnapshotStateKt.structuralEqualityPolicy());

    static {
        pollInterval = DurationKt.toDuration(1, DurationUnit.SECONDS);
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        AppComponent2 appComponent = AnimatorUtils.getAppComponent(this);
        DataHolder androidEntryPointEmbryonicComponentBuilder = appComponent.dataHolder();
        androidEntryPointEmbryonicComponentBuilder.third = Boolean.FALSE;
        androidEntryPointEmbryonicComponentBuilder.first = this;
        ServiceHolder androidEntryPointGeneratedComponentManagerSupplier = androidEntryPointEmbryonicComponentBuilder.createLoader();
        themeState = androidEntryPointGeneratedComponentManagerSupplier.themeState();
        // The providers read below come from this generated component; the earlier appComponent is
        // used only to reach the data holder.
        AppComponent2 generatedComponent = (AppComponent2) androidEntryPointGeneratedComponentManagerSupplier.getTertiary();
        appThemeState = (StateFlow) generatedComponent.shareProvider.get();

        Object downloadsModelCompanion = DownloadEnqueuer.EMPTY;
        DownloadListener downloadListener2 = (DownloadListener) generatedComponent.searchProvider.get();
        DownloadManager2 downloadManager = (DownloadManager2) generatedComponent.pushProvider.get();
        BrowserApp app = generatedComponent.app;
        // Asks the application context, not the activity, for the system DownloadManager.
        Object systemService = app.getSystemService(DownloadManager.class);

        // Throws NullPointerException before the cast if the system DownloadManager service is
        // unavailable.
        systemService.getClass();
        DownloadManager androidDownloadManager = (DownloadManager) systemService;
        // Together with the listener, the engine, the system manager and the app, this becomes the
        // fifth constructor argument of the model on the next line.
        AppDispatchers scopeSource = (AppDispatchers) generatedComponent.prefsProvider.get();

        // Until this line runs, getDownloadsModel throws, so nothing may read the model earlier in
        // onCreate.
        this.downloadsModel = new DownloadEnqueuer(downloadListener2, downloadManager, androidDownloadManager, app, scopeSource);
        // Runs only after the theme fields and the model are set, so work done inside the
        // superclass onCreate already sees them.
        super.onCreate(savedInstanceState);

        // The tick coroutine runs in the activity's lifecycle scope and ends when the activity is
        // destroyed.
        ArticleCoroutine tick = new ArticleCoroutine(this, null, (byte) 16);
        Closeables.launch(LifecycleOwnerKt.getLifecycleScope(this), null, null, tick, 3);

        // The screen receives this activity, which gives its content access to getDownloadsModel
        // and the theme state.
        DownloadsScreen downloadsScreen = new DownloadsScreen(this, (byte) 0);

        int i = -1046417413;
        // The number is the key of the composable lambda, and the null means the content has no
        // parent composition.
        ComponentActivityKt.setContent(this, null, (Function2) ComposableLambdaKt.composableLambdaInstance(i, true, downloadsScreen));
    }

    /**
     * Throws if called before onCreate has assigned the model.
     */
    public final DownloadEnqueuer getDownloadsModel() {
        final DownloadEnqueuer model = this.downloadsModel;
        // The model is null only before onCreate has assigned it.
        if (model == null) {
            Objects2.throwUninitialized("downloadsModel");
            throw null;
        }
        return model;
    }

}
