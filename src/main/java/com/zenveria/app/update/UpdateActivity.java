package com.zenveria.app.update;

import android.content.ActivityNotFoundException;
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

import com.zenveria.app.R;

import java.io.File;

import unnamed.Alignments;
import unnamed.AppComponentImpl;
import unnamed.Arrangements;
import unnamed.Awaits;
import unnamed.BackPressHandler;
import unnamed.Closeables;
import unnamed.ColorUtils;
import unnamed.ColumnKt;
import unnamed.ColumnMeasurePolicy;
import unnamed.ComponentActivityKt;
import unnamed.ComposableLambda;
import unnamed.ComposableLambdaKt;
import unnamed.ComposeNodes;
import unnamed.ComposeUiNode;
import unnamed.Composables;
import unnamed.Composer;
import unnamed.Composers;
import unnamed.CompositionLocalKey;
import unnamed.CompositionLocalMap;
import unnamed.CoroutineJob;
import unnamed.Coroutines;
import unnamed.DataHolder;
import unnamed.DeserializerType;
import unnamed.Dimensions;
import unnamed.EdgeToEdge;
import unnamed.Function0;
import unnamed.Job;
import unnamed.JsonFormats;
import unnamed.LocalThemeConfig;
import unnamed.LocalTypography;
import unnamed.MeasurePolicy;
import unnamed.Modifier;
import unnamed.ModifierCompanion;
import unnamed.MutableStateFlow;
import unnamed.NodeDefaults;
import unnamed.NodeFactory;
import unnamed.OffsetValue;
import unnamed.PaddingKt;
import unnamed.ProgressIndicators;
import unnamed.ProgressLambda;
import unnamed.RtlUtils;
import unnamed.ScopeUpdate;
import unnamed.ServiceHolder;
import unnamed.Shape;
import unnamed.ShapeDefaults;
import unnamed.SizeKt;
import unnamed.StateFlowWrapper;
import unnamed.StateHelpersKt;
import unnamed.SurfaceKt;
import unnamed.TextDisplay;
import unnamed.TextStyle;
import unnamed.ThemeConfig;
import unnamed.Typography;
import unnamed.UpdateChecker;
import unnamed.UpdateDialogContent;
import unnamed.UpdateInfo;
import unnamed.UpdateScreen;
import unnamed.UpdateState;
import unnamed.UpdateStateError;
import unnamed.UpdateStateIdle;
import unnamed.UpdateStateNone;
import unnamed.UpdateStateReady;
import unnamed.ViewHelpers;

/**
 * Dialog-style screen for one pending app update. The update arrives as JSON in the "update"
 * extra; an optional "apk" extra pointing to an existing file skips straight to the
 * ready-to-install state.
 */
public final class UpdateActivity extends AppCompatActivity {
    public UpdateChecker appUpdater;
    public StateFlowWrapper settings;
    public UpdateInfo update;
    public boolean installPending;
    public CoroutineJob downloadJob;
    public final MutableStateFlow updateState = Dimensions.createState(UpdateStateIdle.INSTANCE);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Dependencies are resolved before super.onCreate, so appUpdater and settings are set
        // before anything in the activity reads them.
        DataHolder dataHolder = Awaits.of(this).holder();
        dataHolder.third = Boolean.FALSE;
        dataHolder.first = this;
        ServiceHolder serviceHolder = dataHolder.createLoader();
        this.appUpdater = (UpdateChecker) ((AppComponentImpl) serviceHolder.component).appUpdaterProvider.get();
        this.settings = serviceHolder.getStateFlow();
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);

        String updateJson = getIntent().getStringExtra("update");
        // A missing extra, or JSON that decodes to null, falls through to finish() below, so the
        // screen never shows without an update.
        if (updateJson != null) {
            UpdateInfo update = (UpdateInfo) JsonFormats.defaultFormat.decodeFromString(
                    (DeserializerType) UpdateInfo.Companion.serializer(), updateJson);
            if (update != null) {
                this.update = update;

                // If the APK is already downloaded, show ready state
                String apkPath = getIntent().getStringExtra("apk");
                if (apkPath != null) {
                    File apkFile = new File(apkPath);
                    if (apkFile.exists()) {
                        UpdateStateReady readyState = new UpdateStateReady(apkFile);
                        MutableStateFlow stateFlow = this.updateState;
                        stateFlow.getClass();
                        stateFlow.compareAndSet(null, readyState);
                    }
                }

                // Taps outside the dialog must not dismiss it. Only the back handler and the
                // explicit actions can close the screen.
                setFinishOnTouchOutside(false);
                this.getOnBackPressedDispatcher().addCallback(this, new BackPressHandler((byte) 3, this, false));

                UpdateScreen screen = new UpdateScreen(this, (byte) 0);
                ComponentActivityKt.setContent(this, new ComposableLambda(467472999, true, screen));
                return;
            }
        }
        // Reached only when there is no usable update to show.
        this.finish();
    }

    @Override
    public final void onResume() {
        super.onResume();
        Object stateValue = this.updateState.getValue();
        UpdateStateReady stateReady = stateValue instanceof UpdateStateReady ? (UpdateStateReady) stateValue : null;
        // installPending is set only when installApk had to send the user to the unknown-sources
        // settings. Returning from that screen lands here, and the install is retried once the
        // permission is granted.
        if (stateReady != null && this.installPending) {
            UpdateChecker checker = this.appUpdater;
            // appUpdater is assigned in onCreate. If it is still null, the call throws instead of
            // carrying on with a null checker.
            if (checker == null) {
                Composables.throwNotInitialized("appUpdater");
                throw null;
            }
            // Check if we can now install
            boolean canInstall = true;
            // canRequestPackageInstalls exists from API 26. Older releases have no per-app install
            // permission, so they count as allowed.
            if (Build.VERSION.SDK_INT >= 26) {
                PackageManager pm = checker.application.getPackageManager();
                canInstall = pm.canRequestPackageInstalls();
            }
            if (canInstall) {
                // The flag is cleared before installing, so a later resume does not start a second
                // install.
                this.installPending = false;
                this.installApk(stateReady.file);
            }
        }
    }

    public final void showStatus(UpdateState state, Composer composer, int changed) {
        CompositionLocalKey key;

        composer.startRestartGroup(-1883995831);
        // Bit 4 means the state argument changed and bit 2 means it did not. If the state is
        // unchanged and bit 1 is clear, the body is skipped and the previous output is reused.
        int flags = (composer.changed(state) ? 4 : 2) | changed;
        if (composer.shouldExecute(flags & 1, (flags & 3) != 2)) {
            if (state != null) {
                if (state instanceof UpdateStateNone) {
                    ModifierCompanion fillMax = ModifierCompanion.Default;
                    NodeFactory nodeFactory = ComposeUiNode.Constructor;
                    composer.startReplaceableGroup(1956209061);
                    ColumnMeasurePolicy boxPolicy = Closeables.measurePolicy(Arrangements.CENTER, ComposeNodes.ContentAlignment, composer, 0);
                    int hash = Long.hashCode(composer.compoundKeyHash);
                    CompositionLocalMap localMap = composer.currentCompositionLocalMap();
                    Modifier modifier = Composables.materialize(composer, fillMax);
                    NodeDefaults.applier.getClass();
                    composer.startNode();
                    if (composer.inserting) {
                        composer.createNode(nodeFactory);
                    } else {
                        composer.useNode();
                    }
                    RtlUtils.set(ComposeNodes.SetMeasurePolicy, composer, boxPolicy);
                    RtlUtils.set(ComposeNodes.SetCompositionLocals, composer, localMap);
                    RtlUtils.set(ComposeNodes.SetKey, composer, hash);
                    RtlUtils.endNode(composer);
                    RtlUtils.set(ComposeNodes.SetModifier, composer, modifier);

                    ViewHelpers.spacer(composer, SizeKt.height(fillMax, 16.0f));

                    // progress is a fraction. For example, 0.427 shows as 42, because the cast
                    // truncates rather than rounds. A null progress gives an indeterminate bar and
                    // the "unknown" text.
                    Float progress = ((UpdateStateNone) state).progress;
                    if (progress != null) {
                        composer.startReplaceableGroup(1213728783);
                        boolean progChanged = composer.changed(progress);
                        Object stepCallback = composer.rememberedValue();
                        // The progress lambda is rebuilt only when progress changes. Otherwise the
                        // remembered instance is reused.
                        if (progChanged || stepCallback == Composers.EMPTY) {
                            stepCallback = new ProgressLambda(progress, (byte) 1);
                            composer.updateRememberedValue(stepCallback);
                        }
                        ProgressIndicators.determinate((Function0) stepCallback, SizeKt.fillWidth(fillMax, 1.0f), 0L, 0L, 0, 0.0f, null, composer, 48, 124);
                        composer.endReplaceableGroup(false);
                    } else {
                        composer.startReplaceableGroup(1213856968);
                        ProgressIndicators.indeterminate(SizeKt.fillWidth(fillMax, 1.0f), 0L, 0L, 0, 0.0f, composer, 6, 30);
                        composer.endReplaceableGroup(false);
                    }

                    ViewHelpers.spacer(composer, SizeKt.height(fillMax, 8.0f));

                    String statusText;
                    // Each branch opens its own group key so the composer can tell the two layouts
                    // apart across recompositions.
                    if (progress == null) {
                        composer.startReplaceableGroup(1214059459);
                        composer.endReplaceableGroup(false);
                        statusText = null;
                    } else {
                        composer.startReplaceableGroup(1214059460);
                        statusText = StateHelpersKt.stringResourceWithArgs(
                                R.string.update_downloading,
                                new Object[]{(int) (progress * 100.0f)},
                                composer
                        );
                        composer.endReplaceableGroup(false);
                    }

                    String resolvedText;
                    if (statusText == null) {
                        composer.startReplaceableGroup(1840281674);
                        key = LocalTypography.Key;
                        resolvedText = StateHelpersKt.stringResource(R.string.update_downloading_unknown, composer);
                    } else {
                        composer.startReplaceableGroup(1840278295);
                        key = LocalTypography.Key;
                        resolvedText = statusText;
                    }
                    composer.endReplaceableGroup(false);

                    TextStyle bodyLarge = ((Typography) composer.consume(key)).bodyLarge;
                    TextDisplay.show(
                            resolvedText, null,
                            ((ThemeConfig) composer.consume(LocalThemeConfig.Key)).onSurface, 0L, null,
                            0L, null, 0L, 0, false, 0, 0, bodyLarge,
                            composer, 0, 0, 131066
                    );

                    composer.endReplaceableGroup(true);
                    composer.endReplaceableGroup(false);

                } else if (state instanceof UpdateStateError) {
                    ModifierCompanion fillMax = ModifierCompanion.Default;
                    NodeFactory nodeFactory = ComposeUiNode.Constructor;
                    composer.startReplaceableGroup(1956235434);
                    ColumnMeasurePolicy boxPolicy = Closeables.measurePolicy(Arrangements.CENTER, ComposeNodes.ContentAlignment, composer, 0);
                    int hash = Long.hashCode(composer.compoundKeyHash);
                    CompositionLocalMap localMap = composer.currentCompositionLocalMap();
                    Modifier modifier = Composables.materialize(composer, fillMax);
                    NodeDefaults.applier.getClass();
                    composer.startNode();
                    if (composer.inserting) {
                        composer.createNode(nodeFactory);
                    } else {
                        composer.useNode();
                    }
                    RtlUtils.set(ComposeNodes.SetMeasurePolicy, composer, boxPolicy);
                    RtlUtils.set(ComposeNodes.SetCompositionLocals, composer, localMap);
                    RtlUtils.set(ComposeNodes.SetKey, composer, hash);
                    RtlUtils.endNode(composer);
                    RtlUtils.set(ComposeNodes.SetModifier, composer, modifier);

                    ViewHelpers.spacer(composer, SizeKt.height(fillMax, 16.0f));

                    UpdateStateError errorState = (UpdateStateError) state;
                    String errorMsg = StateHelpersKt.stringResource(errorState.message, composer);
                    CompositionLocalKey key1 = LocalTypography.Key;
                    TextStyle onSurfaceVariant = ((Typography) composer.consume(key1)).bodyMedium;
                    CompositionLocalKey key2 = LocalThemeConfig.Key;
                    TextDisplay.show(
                            errorMsg, null,
                            ((ThemeConfig) composer.consume(key2)).onSurfaceVariant, 0L, null,
                            0L, null, 0L, 0, false, 0, 0, onSurfaceVariant,
                            composer, 0, 0, 131066
                    );

                    String detail = errorState.detail;
                    // A null detail renders nothing but still opens and closes a group, which
                    // keeps the group structure the same on both paths.
                    if (detail == null) {
                        composer.startReplaceableGroup(859460737);
                        composer.endReplaceableGroup(false);
                    } else {
                        composer.startReplaceableGroup(859460738);
                        TextStyle bodyLarge = ((Typography) composer.consume(key1)).bodyLarge;
                        TextDisplay.show(
                                detail, null,
                                ((ThemeConfig) composer.consume(key2)).onSurface, 0L, null,
                                0L, null, 0L, 0, false, 3, 0, bodyLarge,
                                composer, 0, 24576, 114682
                        );
                        composer.endReplaceableGroup(false);
                    }

                    composer.endReplaceableGroup(true);
                    composer.endReplaceableGroup(false);

                } else {
                    // Any other state renders nothing. The empty group still has to be opened and
                    // closed to keep start and end calls balanced.
                    composer.startReplaceableGroup(1956256973);
                    composer.endReplaceableGroup(false);
                }
            } else {
                // A null state is handled the same as an unrecognised one.
                composer.startReplaceableGroup(1956256973);
                composer.endReplaceableGroup(false);
            }
        } else {
            composer.skipToGroupEnd();
        }

        // The scope is null when nothing was read that could trigger recomposition. Otherwise it
        // re-runs this method with the same arguments.
        ScopeUpdate updateScope = composer.endRestartGroup();
        if (updateScope != null) {
            updateScope.block = new UpdateDialogContent(this, state, changed, (byte) 2);
        }
    }

    public final void showDialogCard(UpdateState state, Composer composer, int changed) {
        composer.startRestartGroup(-441191291);
        // 4/2 mark whether the state changed and 32/16 whether this activity instance changed.
        // Mask 0x13 must equal 18, meaning both are unchanged and bit 1 is clear, before the body
        // can be skipped.
        int flags = changed | (composer.changed(state) ? 4 : 2) | (composer.changedInstance(this) ? 32 : 16);
        if (composer.shouldExecute(flags & 1, (flags & 0x13) != 18)) {
            Modifier fillMax = SizeKt.fillMaxSize;
            // This draws a full-screen scrim at 45% black behind the card. The card is inset by 24
            // and has corners rounded by 28.
            Modifier container = Coroutines.align(
                    fillMax, OffsetValue.withAlpha(0.45f, OffsetValue.BLACK),
                    Alignments.CenterVertically
            );
            Modifier clipped = ColorUtils.clip(container, ColorUtils.RectangleShape);
            Modifier padded = PaddingKt.padding(clipped, 24.0f);
            MeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(ComposeNodes.HorizontalAlignment, false);
            int hash = Long.hashCode(composer.compoundKeyHash);
            CompositionLocalMap localMap = composer.currentCompositionLocalMap();
            Modifier modifier = Composables.materialize(composer, padded);
            NodeDefaults.applier.getClass();
            composer.startNode();
            if (composer.inserting) {
                composer.createNode(ComposeUiNode.Constructor);
            } else {
                composer.useNode();
            }
            RtlUtils.set(ComposeNodes.SetMeasurePolicy, composer, columnPolicy);
            RtlUtils.set(ComposeNodes.SetCompositionLocals, composer, localMap);
            RtlUtils.set(ComposeNodes.SetKey, composer, hash);
            RtlUtils.endNode(composer);
            RtlUtils.set(ComposeNodes.SetModifier, composer, modifier);
            Shape roundedShape = ShapeDefaults.roundedCorner(28.0f);
            long surfaceContainer = ((ThemeConfig) composer.consume(LocalThemeConfig.Key)).surfaceContainer;
            SurfaceKt.Surface(
                    SizeKt.sizeWidth(ModifierCompanion.Default, 420.0f, 1), roundedShape, surfaceContainer, 0L, 0.0f, 0.0f,
                    ComposableLambdaKt.composableLambda(-1090773466, new UpdateDialogContent(state, this), composer),
                    composer, 12582918, 120
            );
            composer.endReplaceableGroup(true);
        } else {
            composer.skipToGroupEnd();
        }

        ScopeUpdate updateScope = composer.endRestartGroup();
        if (updateScope != null) {
            updateScope.block = new UpdateDialogContent(this, state, changed, (byte) 1);
        }
    }

    public final void installApk(File apkFile) {
        // This fails fast if called before onCreate has set appUpdater.
        UpdateChecker checker = this.appUpdater;
        if (checker == null) {
            Composables.throwNotInitialized("appUpdater");
            throw null;
        }
        boolean canInstall = true;
        if (Build.VERSION.SDK_INT >= 26) {
            PackageManager pm = checker.application.getPackageManager();
            canInstall = pm.canRequestPackageInstalls();
        }

        // On API 26+ without the install permission, the user is sent to this app's own
        // unknown-sources page. installPending lets onResume pick the install back up afterwards.
        if (!canInstall && Build.VERSION.SDK_INT >= 26) {
            this.installPending = true;
            Toast.makeText(this, R.string.update_allow_install, Toast.LENGTH_LONG).show();
            Intent settingsIntent = new Intent(
                    Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
                    android.net.Uri.parse("package:" + this.getPackageName())
            );
            this.startActivity(settingsIntent);
        } else {
            // The file reaches the installer as a URI with a read grant, so the installer can open
            // it without direct file access.
            android.net.Uri fileUri = FileProvider.c(this, apkFile);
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
                // Forced updates keep this screen open behind the installer, so backing out of the
                // install does not leave the app usable. Optional updates close the screen once
                // the installer has started.
                if (!update.forced) {
                    this.finish();
                }
            } catch (ActivityNotFoundException e) {
                UpdateState error = new UpdateStateError();
                MutableStateFlow stateFlow = this.updateState;
                stateFlow.getClass();
                stateFlow.compareAndSet(null, error);
            }
        }
    }

    public final void snoozeUpdate() {
        // The running download is cancelled first so it does not keep going after the screen
        // closes.
        Job download = this.downloadJob;
        if (download != null) {
            download.cancel(null);
        }

        UpdateChecker checker = this.appUpdater;
        if (checker == null) {
            Composables.throwNotInitialized("appUpdater");
            throw null;
        }
        UpdateInfo update = this.update;
        // update is set only when onCreate decoded it. Snoozing before that throws.
        if (update == null) {
            Composables.throwNotInitialized("update");
            throw null;
        }
        SharedPreferences prefs = (SharedPreferences) checker.sharedPrefs.getValue();
        prefs.getClass();
        SharedPreferences.Editor editor = prefs.edit();
        editor.getClass();
        // The snooze records the version and the wall-clock time in milliseconds. apply() writes
        // in the background, so finish() does not wait for the write.
        editor.putInt("snoozed_version", update.version);
        editor.putLong("snoozed_at", System.currentTimeMillis());
        editor.apply();
        this.finish();
    }

    public static final int FLAGS = 0;
}
