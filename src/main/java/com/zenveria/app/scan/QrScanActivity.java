package com.zenveria.app.scan;

import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.compose.runtime.e;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.ActivityLauncher;
import unnamed.Base642;
import unnamed.CodecHolder;
import unnamed.Color;
import unnamed.ColorUtils;
import unnamed.ComposableContent;
import unnamed.ComposableLambdaKt;
import unnamed.ComposeKt;
import unnamed.Composer;
import unnamed.ContentSetter;
import unnamed.Coroutines;
import unnamed.Mapper;
import unnamed.Modifier;
import unnamed.MutableState;
import unnamed.ResultHandler;
import unnamed.ScanCallback;
import unnamed.ScanContent;
import unnamed.Scanner;
import unnamed.ScopeUpdate;
import unnamed.SizeKt;
import unnamed.StateHolder;
import unnamed.WindowSetup;

/**
 * Camera scan screen. It checks the camera permission at start and requests it only when the
 * permission is missing.
 */
public final class QrScanActivity extends ComponentActivity {

    public final StateHolder hasCameraPermission = e.e(false);

    public final StateHolder scanResult = e.e(false);

    public Scanner scanner;

    public final ExecutorService cameraExecutor;

    public final AtomicBoolean analyzing;

    public final ActivityLauncher imagePickerLauncher;

    public final ActivityLauncher permissionLauncher;

    public static final int DEFAULT_CODE = 0;

    public QrScanActivity() {
        // A single background thread. onDestroy shuts it down, and after that it accepts no new
        // tasks.
        ExecutorService newSingleThreadExecutor = Executors.newSingleThreadExecutor();
        newSingleThreadExecutor.getClass();
        this.cameraExecutor = newSingleThreadExecutor;
        this.analyzing = new AtomicBoolean(false);

        // Both launchers are built in the constructor, so they already exist by the time onCreate
        // may launch the permission request.
        ColorUtils contract = new ColorUtils((byte) 6);
        this.permissionLauncher = (ActivityLauncher) m(new ResultHandler(this, (byte) 0), contract);
        this.imagePickerLauncher = (ActivityLauncher) m(new ResultHandler(this, (byte) 1),
                new ColorUtils((byte) 4));
    }

    public final void drawScanContent(final int $changed, Composer $composer) {
        Composer composer = $composer;
        composer.startRestartGroup(-1975121440);
        if (composer.shouldExecute($changed & 1, ($changed & 1) != 0)) {
            Color valueToString = SizeKt.fillMaxSize;
            Object cacheKey = composer.rememberedValue();
            Base642 empty = CodecHolder.empty;

            // On first composition the slot holds the empty sentinel. Each callback is therefore
            // created once and reused on later recompositions.
            if (cacheKey == empty) {
                cacheKey = new ScanCallback((byte) 4);
                composer.updateRememberedValue(cacheKey);
            }
            Modifier modifier = ComposableLambdaKt.combine(valueToString, (Mapper) cacheKey);
            Object cacheKey2 = composer.rememberedValue();

            if (cacheKey2 == empty) {
                cacheKey2 = new ScanCallback((byte) 5);
                composer.updateRememberedValue(cacheKey2);
            }
            ComposeKt.hostView(modifier, (Mapper) cacheKey2, composer, 54);
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdate endRestartGroup = composer.endRestartGroup();
        if (endRestartGroup != null) {
            // Recomposition of this scope calls back through ScanContent with the same $changed
            // flags.
            endRestartGroup.updateScope = new ScanContent(this, $changed);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        WindowSetup.apply(this);
        super.onCreate(savedInstanceState);
        // checkPermission returns 0 (PackageManager.PERMISSION_GRANTED) when the camera is
        // allowed. Any other value counts as denied.
        boolean granted = Coroutines.checkPermission(this, "android.permission.CAMERA") == 0;
        MutableState mutableState = (MutableState) (Object) this.hasCameraPermission;
        mutableState.setValue(granted);
        // The outcome of the request arrives through the ResultHandler passed with
        // permissionLauncher.
        if (!((Boolean) (Object) Boolean.valueOf((boolean) ((MutableState) this.hasCameraPermission).getValue())).booleanValue()) {
            this.permissionLauncher.launch("android.permission.CAMERA");
        }
        ContentSetter.setContent(this, new ComposableContent(-705604983, true, new ScanContent(this, (byte) 1)));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // shutdown lets queued tasks finish but rejects new ones.
        this.cameraExecutor.shutdown();
    }
}
