package unnamed;

import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageProxy;

import com.google.zxing.PlanarYUVLuminanceSource;

import com.zenveria.app.scan.QrScanActivity;

import java.nio.ByteBuffer;

import kotlin.jdk7.AutoCloseableKt;

/**
 * The scan page's camera frame analyzer (kind 9): first is the barcode reader, second the scan
 * activity, which gets the first decoded text back on the UI thread (ScanResultDelivery).
 */
public final class MultiCallback2 implements ImageAnalysis.Analyzer {
    public final byte kind;
    public final Object first;
    public final Object second;

    public MultiCallback2(Object first, Object second, byte kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void analyze(ImageProxy frame) {
        v25 decoder = (v25) this.first;
        QrScanActivity qrScanActivity = (QrScanActivity) this.second;
        int i = QrScanActivity.DEFAULT_CODE;
        try {
            // Only the first plane is read, copied out of its buffer's remaining bytes.
            ImageProxy.PlaneProxy plane = frame.getPlanes()[0];
            ByteBuffer buffer = plane.getBuffer();
            buffer.getClass();
            byte[] bArr = new byte[buffer.remaining()];
            buffer.get(bArr);
            int height = frame.getHeight();
            String result = decoder.A(new PlanarYUVLuminanceSource(bArr, plane.getRowStride(), height, 0, 0, frame.getWidth(), height, false));
            // Deliver only the first decoded result
            if (result != null && qrScanActivity.analyzing.compareAndSet(false, true)) {
                qrScanActivity.runOnUiThread(new ScanResultDelivery(qrScanActivity, result));
            }
        } catch (Throwable th) {
            // On failure, the frame is closed with the throwable before it propagates. The
            // normal path passes null instead.
            try {
                throw th;
            } finally {
                AutoCloseableKt.closeFinally(frame, th);
            }
        }
        AutoCloseableKt.closeFinally(frame, null);
    }
}
