/*
 * Shows an app-update prompt as its own activity, built from an UpdateInfo passed as JSON in the
 * launching intent. All screen state lives in the updateState flow: idle, UpdateStateNone with an
 * optional progress fraction, error, or ready with an APK file. The Compose UI reads that state,
 * with showDialogCard drawing the dimmed backdrop and card and showStatus drawing the progress or
 * error block inside it. The confirm action either installs a ready APK or launches a download
 * coroutine. installApk may first send the user to the unknown-sources settings screen, and
 * onResume finishes the install once permission is granted. snoozeUpdate records the version and
 * time in shared preferences and closes. onCreate must run first, because appUpdater and update
 * are set there and the other methods throw when either is still null.
 */
package com.zenveria.app.update;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.material3.ColorSchemeKt;

import com.zenveria.app.R;

import java.io.File;

import androidx.compose.ui.Alignment;
import unnamed.AppComponent2;
import androidx.compose.foundation.layout.Arrangement;
import unnamed.AnimatorUtils;
import unnamed.BackPressHandler;
import unnamed.Closeables;
import unnamed.ColorUtils;
import androidx.compose.ui.draw.ClipKt;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.BoxKt;
import androidx.activity.compose.ComponentActivityKt;
import unnamed.CoroutineTask2;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import unnamed.ComposeNodes;
import androidx.compose.ui.node.ComposeUiNode;
import unnamed.Composables;
import androidx.compose.runtime.Composer;
import androidx.compose.material3.ColorScheme;
import androidx.compose.runtime.ProvidableCompositionLocal;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.compose.ui.graphics.RectangleShapeKt;
import unnamed.DataHolder;
import kotlinx.serialization.DeserializationStrategy;
import kotlinx.serialization.SerializationStrategy;
import kotlinx.coroutines.flow.StateFlowKt;
import androidx.activity.EdgeToEdge;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.Job;
import kotlinx.serialization.json.Json;
import unnamed.Backgrounds;
import androidx.compose.material3.TypographyKt;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.colorspace.ColorSpaces;
import kotlinx.coroutines.flow.MutableStateFlow;
import androidx.compose.ui.graphics.ColorKt;
import kotlin.jvm.functions.Function2;
import androidx.compose.ui.res.StringResources_androidKt;
import unnamed.Paddings;
import unnamed.ProgressIndicators;
import unnamed.ProgressLambda;
import unnamed.RtlUtils;
import androidx.compose.runtime.ScopeUpdateScope;
import unnamed.ServiceHolder;
import androidx.compose.ui.graphics.Shape;
import unnamed.ShapeFactory;
import unnamed.Sizes;
import kotlinx.coroutines.flow.StateFlow;
import unnamed.ColorSchemeNames;
import unnamed.Surfaces;
import unnamed.in6;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.material3.Typography;
import unnamed.UpdateChecker2;
import unnamed.UpdateDialogContent;
import unnamed.UpdateInfo;
import unnamed.UpdateScreen;
import unnamed.UpdateState;
import unnamed.UpdateStateError;
import unnamed.UpdateStateIdle;
import unnamed.UpdateStateNone;
import unnamed.UpdateStateReady;
import unnamed.ViewHelpers;

public final class UpdateActivity extends AppCompatActivity {
    /**
     * Set in onCreate from the app component. installApk, onResume and snoozeUpdate all throw
     * through throwNotInitialized if it is still null.
     */
    public UpdateChecker2 appUpdater;
    /**
     * Theme state flow taken from the same service holder as appUpdater, during onCreate.
     */
    public StateFlow settings;
    /**
     * The update being offered, decoded from the "update" intent extra. installApk reads its
     * forced flag, and snoozeUpdate stores its version code.
     */
    public UpdateInfo update;
    /**
     * Set only when installApk had to open the unknown-sources settings screen. onResume clears it
     * once installs are allowed, so the install runs at most once per trip to settings.
     */
    public boolean installPending;
    /**
     * The running download coroutine, if any. confirm uses it to ignore repeat taps while it is
     * active, and snoozeUpdate cancels it.
     */
    public Job downloadJob;
    /**
     * Starts idle. onCreate sets it to ready when an existing APK is passed in, installApk sets it
     * to an error when no installer activity exists, and the UI recomposes from it.
     */
    public final MutableStateFlow updateState = StateFlowKt.MutableStateFlow(UpdateStateIdle.INSTANCE);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The component's data holder is filled in and its loader created before super.onCreate.
        // This gives appUpdater and settings their values before the rest of setup runs.
        DataHolder dataHolder = AnimatorUtils.getAppComponent(this).dataHolder();
        dataHolder.third = Boolean.FALSE;
        dataHolder.first = this;
        ServiceHolder serviceHolder = dataHolder.createLoader();
        this.appUpdater = (UpdateChecker2) ((AppComponent2) serviceHolder.getTertiary()).extensionProvider.get();
        this.settings = serviceHolder.themeState();
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);

        // With no "update" extra, or a decode that yields null, control falls through to finish()
        // and no UI is shown.
        String updateJson = getIntent().getStringExtra("update");
        if (updateJson != null) {
            UpdateInfo update = (UpdateInfo) Json.Default.decodeFromString(
                    (DeserializationStrategy) UpdateInfo.Companion.serializer(), updateJson);
            if (update != null) {
                this.update = update;

                // If the APK is already downloaded, show ready state
                String apkPath = getIntent().getStringExtra("apk");
                // The "apk" path is trusted only if the file still exists. Then the screen opens
                // in the ready state, and confirm installs directly instead of downloading again.
                if (apkPath != null) {
                    File apkFile = new File(apkPath);
                    if (apkFile.exists()) {
                        UpdateStateReady readyState = new UpdateStateReady(apkFile);
                        MutableStateFlow stateFlow = this.updateState;
                        stateFlow.getClass();
                        stateFlow.setValue(readyState);
                    }
                }

                // Taps outside the window do not close the activity, so leaving goes through the
                // back handler, snooze or install.
                setFinishOnTouchOutside(false);
                // The callback is registered with this activity as the lifecycle owner, so the
                // dispatcher drops it when the activity is destroyed.
                this.getOnBackPressedDispatcher().addCallback(this, new BackPressHandler((byte) 3, this, false));

                UpdateScreen screen = new UpdateScreen(this, (byte) 0);
                // The return skips the finish() below, which is reached only when there is no
                // update to show.
                ComponentActivityKt.setContent(this, null, (Function2) ComposableLambdaKt.composableLambdaInstance(467472999, true, screen));
                return;
            }
        }
        this.finish();
    }

    @Override
    public final void onResume() {
        super.onResume();
        Object stateValue = this.updateState.getValue();
        UpdateStateReady stateReady = stateValue instanceof UpdateStateReady ? (UpdateStateReady) stateValue : null;
        // Runs only when returning from the settings screen opened by installApk while the state
        // is still ready. Otherwise resuming does nothing here.
        if (stateReady != null && this.installPending) {
            UpdateChecker2 checker = this.appUpdater;
            if (checker == null) {
                Composables.throwNotInitialized("appUpdater");
                throw null;
            }
            // Check if we can now install
            boolean canInstall = true;
            // Below API 26 there is no per-app install permission, so canInstall stays true. If
            // the user came back without granting it, installPending stays set and the next resume
            // checks again.
            if (Build.VERSION.SDK_INT >= 26) {
                PackageManager pm = checker.application.getPackageManager();
                canInstall = pm.canRequestPackageInstalls();
            }
            if (canInstall) {
                this.installPending = false;
                this.installApk(stateReady.file);
            }
        }
    }

    /**
     * Draws the status block for the current state. The progress state gets a progress bar and a
     * text line, the error state gets its message and optional detail, and any other state or null
     * draws nothing.
     */
    public final void showStatus(UpdateState state, Composer composer, int changed) {
        ProvidableCompositionLocal key;

        composer.startRestartGroup(-1883995831);
        // Example of the skip test: if state is unchanged and changed is 0, flags is 2, so flags &
        // 3 equals 2 and the body may be skipped. If state changed, flags is 4, flags & 3 is 0,
        // and the body runs.
        int flags = (composer.changed(state) ? 4 : 2) | changed;
        if (composer.shouldExecute((flags & 3) != 2, flags & 1)) {
            if (state != null) {
                // The progress layout is a centered column. Its node is created on first insertion
                // and reused on later recompositions, and its measure policy, locals, key and
                // modifier are then applied.
                if (state instanceof UpdateStateNone) {
                    Modifier.Companion fillMax = Modifier.Companion;
                    Function0 nodeFactory = ComposeUiNode.Companion.getConstructor();
                    composer.startReplaceableGroup(1956209061);
                    MeasurePolicy boxPolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getCenter(), Alignment.Companion.getCenterHorizontally(), composer, 0);
                    int hash = Long.hashCode(composer.getCompositeKeyHashCode());
                    CompositionLocalMap localMap = composer.getCurrentCompositionLocalMap();
                    Modifier modifier = Composables.materialize(composer, fillMax);
                    ComposeUiNode.Companion.getClass();
                    composer.startNode();
                    if (composer.getInserting()) {
                        composer.createNode(nodeFactory);
                    } else {
                        composer.useNode();
                    }
                    RtlUtils.set(ComposeNodes.SetMeasurePolicy, composer, boxPolicy);
                    RtlUtils.set(ComposeNodes.SetCompositionLocals, composer, localMap);
                    RtlUtils.set(ComposeNodes.SetKey, composer, hash);
                    RtlUtils.endNode(composer);
                    RtlUtils.set(ComposeNodes.SetModifier, composer, modifier);

                    ViewHelpers.composeWrapper(composer, Sizes.height(fillMax, 16.0f));

                    // A null progress means the size is unknown. It selects the indeterminate bar
                    // here and the fallback text below.
                    Float progress = ((UpdateStateNone) state).progress;
                    if (progress != null) {
                        composer.startReplaceableGroup(1213728783);
                        boolean progChanged = composer.changed(progress);
                        // The progress lambda is remembered and rebuilt only when progress
                        // changes, so an unchanged value keeps the same lambda instance between
                        // recompositions.
                        Object stepCallback = composer.rememberedValue();
                        if (progChanged || stepCallback == Composer.Companion.getEmpty()) {
                            stepCallback = new ProgressLambda(progress, (byte) 1);
                            composer.updateRememberedValue(stepCallback);
                        }
                        ProgressIndicators.linearProgress((Function0) stepCallback, Sizes.fillMaxWidth(fillMax, 1.0f), 0L, 0L, 0, 0.0f, null, composer, 48, 124);
                        composer.endReplaceableGroup();
                    } else {
                        composer.startReplaceableGroup(1213856968);
                        ProgressIndicators.indeterminateProgress(Sizes.fillMaxWidth(fillMax, 1.0f), 0L, 0L, 0, 0.0f, composer, 6, 30);
                        composer.endReplaceableGroup();
                    }

                    ViewHelpers.composeWrapper(composer, Sizes.height(fillMax, 8.0f));

                    String statusText;
                    if (progress == null) {
                        composer.startReplaceableGroup(1214059459);
                        composer.endReplaceableGroup();
                        statusText = null;
                    } else {
                        composer.startReplaceableGroup(1214059460);
                        // The fraction becomes a whole percent by truncation, for example 0.427
                        // gives 42.7 and then 42. A value of 0.999 shows 99, not 100.
                        statusText = StringResources_androidKt.stringResource(
                                R.string.update_downloading,
                                new Object[]{(int) (progress * 100.0f)},
                                composer, 0
                        );
                        composer.endReplaceableGroup();
                    }

                    String resolvedText;
                    // A null statusText can only come from a null progress. In that case the plain
                    // update_downloading_unknown string replaces the percent text.
                    if (statusText == null) {
                        composer.startReplaceableGroup(1840281674);
                        key = TypographyKt.getLocalTypography();
                        resolvedText = StringResources_androidKt.stringResource(R.string.update_downloading_unknown, composer, 0);
                    } else {
                        composer.startReplaceableGroup(1840278295);
                        key = TypographyKt.getLocalTypography();
                        resolvedText = statusText;
                    }
                    composer.endReplaceableGroup();

                    TextStyle bodyLarge = ((Typography) composer.consume(key)).getBodyLarge();
                    in6.b(
                            resolvedText, null,
                            ColorSchemeNames.onSurface((ColorScheme) composer.consume(ColorSchemeKt.getLocalColorScheme())), null, 0L, null,
                            null, null, 0L, null, null, 0L, 0, false, 0, 0, null, bodyLarge,
                            composer, 0, 0, 131066
                    );

                    composer.endNode();
                    composer.endReplaceableGroup();

                } else if (state instanceof UpdateStateError) {
                    Modifier.Companion fillMax = Modifier.Companion;
                    Function0 nodeFactory = ComposeUiNode.Companion.getConstructor();
                    composer.startReplaceableGroup(1956235434);
                    MeasurePolicy boxPolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getCenter(), Alignment.Companion.getCenterHorizontally(), composer, 0);
                    int hash = Long.hashCode(composer.getCompositeKeyHashCode());
                    CompositionLocalMap localMap = composer.getCurrentCompositionLocalMap();
                    Modifier modifier = Composables.materialize(composer, fillMax);
                    ComposeUiNode.Companion.getClass();
                    composer.startNode();
                    if (composer.getInserting()) {
                        composer.createNode(nodeFactory);
                    } else {
                        composer.useNode();
                    }
                    RtlUtils.set(ComposeNodes.SetMeasurePolicy, composer, boxPolicy);
                    RtlUtils.set(ComposeNodes.SetCompositionLocals, composer, localMap);
                    RtlUtils.set(ComposeNodes.SetKey, composer, hash);
                    RtlUtils.endNode(composer);
                    RtlUtils.set(ComposeNodes.SetModifier, composer, modifier);

                    ViewHelpers.composeWrapper(composer, Sizes.height(fillMax, 16.0f));

                    UpdateStateError errorState = (UpdateStateError) state;
                    // The error's message is a string resource id resolved here. Its detail is an
                    // already-built string shown below it only when non-null.
                    String errorMsg = StringResources_androidKt.stringResource(errorState.message, composer, 0);
                    ProvidableCompositionLocal key1 = TypographyKt.getLocalTypography();
                    TextStyle onSurfaceVariant = ((Typography) composer.consume(key1)).getBodyMedium();
                    ProvidableCompositionLocal key2 = ColorSchemeKt.getLocalColorScheme();
                    in6.b(
                            errorMsg, null,
                            ColorUtils.onSurfaceVariant((ColorScheme) composer.consume(key2)), null, 0L, null,
                            null, null, 0L, null, null, 0L, 0, false, 0, 0, null, onSurfaceVariant,
                            composer, 0, 0, 131066
                    );

                    String detail = errorState.detail;
                    if (detail == null) {
                        composer.startReplaceableGroup(859460737);
                        composer.endReplaceableGroup();
                    } else {
                        composer.startReplaceableGroup(859460738);
                        // key1 and key2 are reused from the message above, so the detail reads the
                        // same typography and color scheme locals.
                        TextStyle bodyLarge = ((Typography) composer.consume(key1)).getBodyLarge();
                        in6.b(
                                detail, null,
                                ColorSchemeNames.onSurface((ColorScheme) composer.consume(key2)), null, 0L, null,
                                null, null, 0L, null, null, 0L, 0, false, 3, 0, null, bodyLarge,
                                composer, 0, 24576, 114682
                        );
                        composer.endReplaceableGroup();
                    }

                    composer.endNode();
                    composer.endReplaceableGroup();

                } else {
                    composer.startReplaceableGroup(1956256973);
                    composer.endReplaceableGroup();
                }
            } else {
                composer.startReplaceableGroup(1956256973);
                composer.endReplaceableGroup();
            }
        } else {
            composer.skipToGroupEnd();
        }

        // The returned scope lets Compose call this method again with the same state and changed
        // value when only this part needs to recompose. The scope is null when nothing read here
        // can trigger that.
        ScopeUpdateScope updateScope = composer.endRestartGroup();
        if (updateScope != null) {
            updateScope.updateScope(new UpdateDialogContent(this, state, changed, (byte) 2));
        }
    }

    /**
     * Draws the full-window scrim and the centered card, and hands the card's content to
     * UpdateDialogContent with the current state and this activity.
     */
    public final void showDialogCard(UpdateState state, Composer composer, int changed) {
        composer.startRestartGroup(-441191291);
        // Example: state and this both unchanged and changed is 0 gives 2 | 16 = 18. flags & 0x13
        // is then 18 and the body may be skipped. A change to either argument makes it run.
        int flags = changed | (composer.changed(state) ? 4 : 2) | (composer.changedInstance(this) ? 32 : 16);
        if (composer.shouldExecute((flags & 0x13) != 18, flags & 1)) {
            Modifier fillMax = SizeKt.fillMaxSize(Modifier.Companion, 1.0f);
            // Black at 0.45 alpha in sRGB dims whatever is behind the activity across the whole
            // window. The 24 dp padding keeps the card off the edges.
            Modifier container = Backgrounds.background(
                    fillMax, ColorKt.Color(0.0f, 0.0f, 0.0f, 0.45f, ColorSpaces.INSTANCE.getSrgb()),
                    RectangleShapeKt.getRectangleShape()
            );
            Modifier clipped = ClipKt.clip(container, RectangleShapeKt.getRectangleShape());
            Modifier padded = Paddings.paddingAll(clipped, 24.0f);
            MeasurePolicy columnPolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Companion.getCenter(), false);
            int hash = Long.hashCode(composer.getCompositeKeyHashCode());
            CompositionLocalMap localMap = composer.getCurrentCompositionLocalMap();
            Modifier modifier = Composables.materialize(composer, padded);
            ComposeUiNode.Companion.getClass();
            composer.startNode();
            if (composer.getInserting()) {
                composer.createNode(ComposeUiNode.Companion.getConstructor());
            } else {
                composer.useNode();
            }
            RtlUtils.set(ComposeNodes.SetMeasurePolicy, composer, columnPolicy);
            RtlUtils.set(ComposeNodes.SetCompositionLocals, composer, localMap);
            RtlUtils.set(ComposeNodes.SetKey, composer, hash);
            RtlUtils.endNode(composer);
            RtlUtils.set(ComposeNodes.SetModifier, composer, modifier);
            Shape roundedShape = ShapeFactory.rounded(28.0f);
            long surfaceContainer = ColorSchemeNames.surfaceContainer((ColorScheme) composer.consume(ColorSchemeKt.getLocalColorScheme()));
            // The card has 28 dp rounded corners and the scheme's surfaceContainer color. Its
            // width is capped at 420 dp, so it stays narrow on wide screens while the box centers
            // it.
            Surfaces.surface(
                    Sizes.widthIn(Modifier.Companion, 0.0f, 420.0f, 1), roundedShape, surfaceContainer, 0L, 0.0f, 0.0f, null,
                    (Function2) ComposableLambdaKt.rememberComposableLambda(-1090773466, true, new UpdateDialogContent(state, this), composer, 54),
                    composer, 12582918, 120
            );
            composer.endNode();
        } else {
            composer.skipToGroupEnd();
        }

        // Same re-invocation hook as in showStatus, capturing state and changed for the next
        // recomposition.
        ScopeUpdateScope updateScope = composer.endRestartGroup();
        if (updateScope != null) {
            updateScope.updateScope(new UpdateDialogContent(this, state, changed, (byte) 1));
        }
    }

    /**
     * Hands the APK to the system installer. On API 26 and above, without install permission, it
     * opens the settings screen instead, and onResume retries when the user returns.
     */
    public final void installApk(File apkFile) {
        UpdateChecker2 checker = this.appUpdater;
        if (checker == null) {
            Composables.throwNotInitialized("appUpdater");
            throw null;
        }
        boolean canInstall = true;
        if (Build.VERSION.SDK_INT >= 26) {
            PackageManager pm = checker.application.getPackageManager();
            canInstall = pm.canRequestPackageInstalls();
        }

        // The version check is repeated so that below API 26, where canInstall is always true,
        // this branch cannot be entered.
        if (!canInstall && Build.VERSION.SDK_INT >= 26) {
            this.installPending = true;
            Toast.makeText(this, R.string.update_allow_install, Toast.LENGTH_LONG).show();
            Intent settingsIntent = new Intent(
                    Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
                    android.net.Uri.parse("package:" + this.getPackageName())
            );
            this.startActivity(settingsIntent);
        } else {
            // The authority must match a FileProvider declared for packageName + ".fileprovider".
            // The read grant lets the installer open the content URI without direct file access.
            android.net.Uri fileUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", apkFile);
            Intent installIntent = new Intent(Intent.ACTION_VIEW)
                    .setDataAndType(fileUri, "application/vnd.android.package-archive")
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            installIntent.getClass();
            try {
                this.startActivity(installIntent);
                UpdateInfo update = this.update;
                if (update == null) {
                    Composables.throwNotInitialized("update");
                    throw null;
                }
                // A non-forced update closes the prompt once the installer starts. A forced one
                // keeps the activity open under the installer.
                if (!update.forced) {
                    this.finish();
                }
            } catch (ActivityNotFoundException e) {
                UpdateState error = new UpdateStateError();
                MutableStateFlow stateFlow = this.updateState;
                stateFlow.getClass();
                stateFlow.setValue(error);
            }
        }
    }

    /**
     * Dismisses this update for now, cancelling any running download first so it does not continue
     * after the activity finishes.
     */
    public final void snoozeUpdate() {
        Job download = this.downloadJob;
        if (download != null) {
            download.cancel(null);
        }

        UpdateChecker2 checker = this.appUpdater;
        if (checker == null) {
            Composables.throwNotInitialized("appUpdater");
            throw null;
        }
        UpdateInfo update = this.update;
        if (update == null) {
            Composables.throwNotInitialized("update");
            throw null;
        }
        SharedPreferences prefs = (SharedPreferences) checker.sharedPrefs.getValue();
        prefs.getClass();
        SharedPreferences.Editor editor = prefs.edit();
        editor.getClass();
        // The version code and the current wall-clock time in milliseconds are stored together, so
        // readers of these keys can compare the version and the time elapsed since snoozing.
        editor.putInt("snoozed_version", update.getVersionCode());
        editor.putLong("snoozed_at", System.currentTimeMillis());
        // apply() writes asynchronously, so finish() below does not wait on disk.
        editor.apply();
        this.finish();
    }

    /**
     * The confirm button: installs the APK once it is downloaded and verified; otherwise starts its
     * download (CoroutineTask2 kind 18 moves the state through downloading to ready or an error, and
     * installs when ready), unless one is already running.
     */
    public final void confirm() {
        Object state = this.updateState.getValue();
        if (state instanceof UpdateStateReady) {
            this.installApk(((UpdateStateReady) state).file);
            return;
        }
        Job download = this.downloadJob;
        if (download != null && download.isActive()) {
            return;
        }
        // The coroutine runs in the activity's lifecycle scope and is cancelled when the activity
        // is destroyed. The returned job is kept so snoozeUpdate can cancel it earlier.
        this.downloadJob = Closeables.launch(LifecycleOwnerKt.getLifecycleScope(this), null, null,
                new CoroutineTask2(this, null, (byte) 18), 3);
    }

    /**
     * The intent that opens this screen for [update] (as JSON in the "update" extra); [apk], when
     * the update is already downloaded, goes in the "apk" extra.
     */
    public static Intent createIntent(Context context, UpdateInfo update, File apk) {
        Intent intent = new Intent(context, UpdateActivity.class)
                .putExtra("update", Json.Default.encodeToString((SerializationStrategy) UpdateInfo.Companion.serializer(), update));
        // Only the path is passed. onCreate turns it back into a File and uses it only if the file
        // exists.
        if (apk != null) {
            intent.putExtra("apk", apk.getPath());
        }
        return intent;
    }

    public static final int FLAGS = 0;
}
