/*
 * Hosts the user-script manager screen: onCreate pulls its dependencies from the app component,
 * builds the model and hands Compose a UserScriptsScreen bound to this activity. A
 * MutableStateFlow that starts at ReadyState.INSTANCE tracks whether an install sheet is open.
 * installScript moves it to a loading PreparedState and launches the install task, while
 * handleBack either returns it to ReadyState or finishes. An "install_url" intent extra starts an
 * install at once and marks the activity as opened for that install, which changes how back
 * behaves.
 */
package com.zenveria.app.userscript.manager;

import android.os.Bundle;
import android.widget.Toast;

import androidx.activity.compose.ComponentActivityKt;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.lifecycle.LifecycleOwnerKt;

import com.zenveria.app.ThemableActivity;

import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import unnamed.AnimatorUtils;
import unnamed.AppComponent2;
import unnamed.AppDispatchers;
import unnamed.CallbackWrapper;
import unnamed.Closeables;
import unnamed.DataHolder;
import unnamed.PreparedState;
import unnamed.ScriptState;
import unnamed.MultiCallback;
import unnamed.Objects2;
import unnamed.ReadyState;
import unnamed.Releasable;
import unnamed.ScriptRepository;
import unnamed.ServiceHolder;
import unnamed.TaskLambda;
import unnamed.TypedHolder;
import unnamed.UserScriptsScreen;

public final class UserScriptsActivity extends ThemableActivity {

    /**
     * Set once in onCreate and read through getModel, which fails rather than returning null.
     */
    public TypedHolder viewModel;

    public final MutableStateFlow state = StateFlowKt.MutableStateFlow(ReadyState.INSTANCE);

    public static final int INITIAL_STATE = 0;

    /**
     * True only when onCreate found an install_url extra; then handleBack finishes the activity
     * even while an install sheet is shown.
     */
    public boolean fromInstallUrl;

    /**
     * Registered as a field initializer, so the launcher exists before the activity reaches
     * STARTED, as registerForActivityResult requires; picked documents go to a MultiCallback tied
     * to this activity.
     */
    public final ActivityResultLauncher pickLauncher = (ActivityResultLauncher) registerForActivityResult(
            new ActivityResultContracts.OpenDocument(),
            new MultiCallback(this, (byte) 17));

    @Override
    public final void onCreate(Bundle bundle) {
        // Dependency injection for this activity.
        DataHolder builder = AnimatorUtils.getAppComponent(this).dataHolder();
        builder.third = Boolean.FALSE;
        builder.first = this;
        ServiceHolder component = builder.createLoader();
        themeState = component.themeState();
        AppComponent2 singleton = (AppComponent2) component.getTertiary();
        appThemeState = (StateFlow) singleton.shareProvider.get();
        viewModel = new TypedHolder(
                (ScriptRepository) singleton.menuProvider.get(),
                new TypedHolder((Releasable) singleton.cacheProvider.get(), (AppDispatchers) singleton.prefsProvider.get()),
                singleton.scope);
        // Everything injected above is in place before the superclass onCreate runs and before
        // setContent below calls getModel().
        super.onCreate(bundle);
        String stringExtra = getIntent().getStringExtra("install_url");
        if (stringExtra != null) {
            fromInstallUrl = true;
            // Starts the install before setContent, so the first composed frame already sees the
            // loading PreparedState.
            installScript(stringExtra);
        }
        ComponentActivityKt.setContent(this, null,
            (Function2) ComposableLambdaKt.composableLambdaInstance(
                -1819240183, true,
                new UserScriptsScreen(
                    this,
                    new CallbackWrapper(new TaskLambda(getModel(), null, (byte) 19), (byte) 6),
                    (byte) 0)));
    }

    public final TypedHolder getModel() {
        TypedHolder v = viewModel;
        if (v != null) return v;
        // throwUninitialized reports the unset field, and the throw null after it makes the method
        // end abruptly either way, so no null is returned.
        Objects2.throwUninitialized("model");
        throw null;
    }

    public final void handleBack() {
        // Example: with a PreparedState showing and fromInstallUrl false, back only resets the
        // state to ReadyState and the activity stays; pressing back again, now in ReadyState,
        // finishes it.
        if (Objects2.equal(state.getValue(), ReadyState.INSTANCE) || fromInstallUrl) {
            finish();
        }
        else {
            state.setValue(ReadyState.INSTANCE);
        }
    }

    public final void installScript(String str) {
        MutableStateFlow j = state;
        j.getClass();
        // The install sheet's loading state is set before the task launches, so the screen already
        // shows it while the task runs.
        j.setValue(new PreparedState(ScriptState.LOADING));
        Closeables.launch(LifecycleOwnerKt.getLifecycleScope(this), null, null, new TaskLambda(this, str, null, (byte) 18), 3);
    }

    /** The window's theme setting (ThemableActivity.themeState), which the screen's theme follows. */
    public final StateFlow getThemeSettings() {
        return (StateFlow) themeState;
    }

    /** The app-wide bar flag (ThemableActivity.appThemeState) the screens are handed. */
    public final StateFlow getScaffoldState() {
        return (StateFlow) appThemeState;
    }

    /** Checks every installed script for a newer version and installs it (TaskLambda kind 20). */
    public final void updateAll() {
        Closeables.launch(LifecycleOwnerKt.getLifecycleScope(this), null, null, new TaskLambda(this, null, (byte) 20), 3);
    }

    public final void showToast(String str) {
        Toast.makeText(this, str, 0).show();
    }

}
