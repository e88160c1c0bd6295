/*
 * A Runnable that picks its job by the kind byte and reads its three untyped slots differently for
 * each job. Kind 14 waits for a camera provider and builds a preview and a frame analyzer. It then
 * binds both to the activity's lifecycle using the back camera. Every other kind runs an accept
 * loop that hands each connection to an executor as a ConnectionTask. Checked failures from the
 * camera path leave run unchecked through sneakyThrow.
 */
package unnamed;

import android.content.Context;
import android.media.AudioTrack;
import android.media.metrics.LogSessionId;
import android.media.metrics.MediaMetricsManager;
import android.os.Handler;
import android.util.Size;
import android.view.View;
import android.view.ViewGroup;

import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.Preview;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;

import com.google.common.util.concurrent.ListenableFuture;

import com.zenveria.app.scan.QrScanActivity;

import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadPoolExecutor;

public final class TaskDispatcher implements Runnable {
    public final byte kind;
    public final Object primary;
    public final Object secondary;
    public final Object tertiary;

    private final void bindCamera() throws Exception {
        ListenableFuture providerFuture = (ListenableFuture) this.primary;
        QrScanActivity qrScanActivity = (QrScanActivity) this.secondary;
        PreviewView previewView = (PreviewView) this.tertiary;
        int size = QrScanActivity.DEFAULT_CODE;
        // get blocks until the future completes and throws if it failed, and those checked
        // exceptions reach the catch in run.
        ProcessCameraProvider provider = (ProcessCameraProvider) providerFuture.get();
        Preview preview = new Preview.Builder().build();
        // The preview surface may only be attached on the main thread.
        preview.setSurfaceProvider(previewView.getSurfaceProvider());
        // Strategy 0 keeps only the latest frame, so a slow decode drops frames instead of queueing them.
        ImageAnalysis analysis = new ImageAnalysis.Builder().setBackpressureStrategy(0).build();
        v25 decoder = new v25((byte) 2);
        ExecutorService instance = qrScanActivity.cameraExecutor;
        // The callback gets the decoder and the activity, and CameraX invokes it on
        // cameraExecutor.
        MultiCallback2 analyzerCallback = new MultiCallback2(decoder, qrScanActivity, (byte) 9);
        analysis.setAnalyzer(instance, analyzerCallback);
        try {
            CameraSelector direction = CameraSelector.DEFAULT_BACK_CAMERA;
            qrScanActivity.scanner = provider.bindToLifecycle(qrScanActivity, direction, preview, analysis);
        } catch (IllegalArgumentException unused) {
            // Either binding failure sets hasCameraPermission to false, and any other exception
            // escapes to run.
            qrScanActivity.hasCameraPermission.setValue(Boolean.FALSE);
        } catch (IllegalStateException unused2) {
            qrScanActivity.hasCameraPermission.setValue(Boolean.FALSE);
        }
    }

    /**
     * For kind 14 the slots hold the provider future, the activity and the preview view. For other
     * kinds they hold the server socket, the executor and the holder.
     */
    public TaskDispatcher(Object obj, Object obj2, Object obj3, byte b) {
        this.kind = b;
        this.primary = obj;
        this.secondary = obj2;
        this.tertiary = obj3;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 14:
                try {
                    bindCamera();
                } catch (Throwable failure) {
                    // sneakyThrow never returns, so this outer throw is never reached.
                    throw sneakyThrow(failure);
                }
                return;
            default:
                // Every kind other than 14 lands here. Each accepted socket is handed to the
                // executor; any IOException ends the loop, including the SocketException a blocked
                // accept throws when another thread closes the server socket.
                ServerSocket serverSocket = (ServerSocket) this.primary;
                ExecutorService executorService2 = (ExecutorService) this.secondary;
                PolymorphicHolder polymorphicHolder = (PolymorphicHolder) this.tertiary;
                while (!serverSocket.isClosed()) {
                    try {
                        Socket accept = serverSocket.accept();
                        // The loop neither keeps nor closes the accepted socket, and the task
                        // receives it along with the shared holder.
                        executorService2.execute(new ConnectionTask(polymorphicHolder, accept, (byte) 0));
                    } catch (java.io.IOException unused2) {
                        return;
                    }
                }
                return;
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked and erased, so the original Throwable is thrown unchanged. For
        // example, an ExecutionException from providerFuture.get passes through run as itself.
        throw (T) thrown;
    }
}
