package unnamed;

import android.content.Context;

import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;
import androidx.compose.ui.graphics.drawscope.ContentDrawScope;
import androidx.core.content.ContextCompat;

import com.google.common.util.concurrent.ListenableFuture;

import com.zenveria.app.scan.QrScanActivity;

import kotlin.jvm.functions.Function1;

/**
 * The scan page's remembered callbacks. Kind 4 draws the camera view's content. Kind 5 is the factory of its camera view: a PreviewView,
 * bound to the back camera (TaskDispatcher 14) once CameraX's camera provider is ready. The
 * context is the scan activity itself, which owns the lifecycle the camera is bound to.
 */
public final class ScanCallback implements Function1 {
    public final byte kind;

    public ScanCallback(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object arg) {
        switch (this.kind) {
            case 4:
                ((ContentDrawScope) arg).drawContent();
                return kotlin.Unit.INSTANCE;
            case 5: {
                Context context = (Context) arg;
                PreviewView previewView = new PreviewView(context);
                ListenableFuture providerFuture = ProcessCameraProvider.getInstance(context);
                // The binding runs on the main thread, where the preview surface may be attached.
                providerFuture.addListener(new TaskDispatcher(providerFuture, (QrScanActivity) context, previewView, (byte) 14),
                        ContextCompat.getMainExecutor(context));
                return previewView;
            }
            default:
                throw new IllegalArgumentException("No body for kind " + this.kind);
        }
    }
}
