/*
 * Hosts a camera QR scanner screen in Compose. The constructor registers two result launchers,
 * handled by ResultHandler: one for the CAMERA permission and one for picking visual media. It
 * also creates a single-thread camera executor, which onDestroy shuts down. onCreate stores
 * whether the permission is already held, requests it when not, and sets a ScanContent lambda as
 * content. drawScanContent renders a full-size host view whose callbacks are remembered across
 * recompositions.
 */
package com.zenveria.app.scan;

import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.activity.EdgeToEdge;
import androidx.activity.compose.ComponentActivityKt;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.camera.core.Camera;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Modifier;
import androidx.core.content.ContextCompat;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import unnamed.ComposeKt;
import unnamed.ResultHandler;
import unnamed.ScanCallback;
import unnamed.ScanContent;

public final class QrScanActivity extends ComponentActivity {

    /**
     * Snapshot state, so content reading it recomposes when the permission answer updates it;
     * starts false until onCreate checks.
     */
    public final MutableState hasCameraPermission = SnapshotStateKt.mutableStateOf(Boolean.FALSE, SnapshotStateKt.structuralEqualityPolicy());

    public final MutableState scanResult = SnapshotStateKt.mutableStateOf(Boolean.FALSE, SnapshotStateKt.structuralEqualityPolicy());

    public Camera scanner;

    public final ExecutorService cameraExecutor;

    public final AtomicBoolean analyzing;

    public final ActivityResultLauncher imagePickerLauncher;

    public final ActivityResultLauncher permissionLauncher;

    public static final int DEFAULT_CODE = 0;

    public QrScanActivity() {
        // One worker thread, so tasks handed to this executor run one at a time in submission
        // order.
        ExecutorService newSingleThreadExecutor = Executors.newSingleThreadExecutor();
        newSingleThreadExecutor.getClass();
        this.cameraExecutor = newSingleThreadExecutor;
        this.analyzing = new AtomicBoolean(false);

        ActivityResultContracts.RequestPermission contract = new ActivityResultContracts.RequestPermission();
        // Launchers must be registered before the activity is started, which registering from the
        // constructor guarantees.
        this.permissionLauncher = registerForActivityResult(contract, new ResultHandler(this, (byte) 0));
        this.imagePickerLauncher = registerForActivityResult(new ActivityResultContracts.PickVisualMedia(),
                new ResultHandler(this, (byte) 1));
    }

    public final void drawScanContent(final int $changed, Composer $composer) {
        Composer composer = $composer;
        composer.startRestartGroup(-1975121440);
        // Runs the body unless Compose reports nothing changed and skipping is allowed; otherwise
        // skipToGroupEnd keeps the previous output.
        if (composer.shouldExecute(($changed & 3) != 2, $changed & 1)) {
            Modifier valueToString = SizeKt.fillMaxSize(Modifier.Companion, 1.0F);
            Object cacheKey = composer.rememberedValue();
            Object empty = Composer.Companion.getEmpty();

            // rememberedValue returns the empty marker only on the first composition of this slot,
            // so each ScanCallback is created once and reused afterwards.
            if (cacheKey == empty) {
                cacheKey = new ScanCallback((byte) 4);
                composer.updateRememberedValue(cacheKey);
            }
            Modifier modifier = ComposeKt.combine(valueToString, (Function1) cacheKey);
            Object cacheKey2 = composer.rememberedValue();

            if (cacheKey2 == empty) {
                cacheKey2 = new ScanCallback((byte) 5);
                composer.updateRememberedValue(cacheKey2);
            }
            ComposeKt.hostView(modifier, (Function1) cacheKey2, composer, 54);
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdateScope endRestartGroup = composer.endRestartGroup();
        if (endRestartGroup != null) {
            // The block given to updateScope is what recomposition invokes to redraw just this
            // scope with the same $changed.
            endRestartGroup.updateScope(new ScanContent(this, $changed));
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        EdgeToEdge.enable(this);
        super.onCreate(savedInstanceState);
        // checkSelfPermission returns PackageManager.PERMISSION_GRANTED, which is 0, when the
        // camera permission is held.
        boolean granted = ContextCompat.checkSelfPermission(this, "android.permission.CAMERA") == 0;
        MutableState mutableState = (MutableState) (Object) this.hasCameraPermission;
        mutableState.setValue(granted);
        // Reads back the value just stored; when it is false the permission dialog is launched and
        // its answer goes to the ResultHandler registered in the constructor.
        if (!((Boolean) (Object) Boolean.valueOf((boolean) ((MutableState) this.hasCameraPermission).getValue())).booleanValue()) {
            this.permissionLauncher.launch("android.permission.CAMERA");
        }
        ComponentActivityKt.setContent(this, null, (Function2) ComposableLambdaKt.composableLambdaInstance(-705604983, true, new ScanContent(this, (byte) 1)));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // shutdown lets already submitted camera tasks finish but accepts no new ones.
        this.cameraExecutor.shutdown();
    }
}
