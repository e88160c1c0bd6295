package unnamed;

import android.net.Uri;

import androidx.activity.result.ActivityResultCallback;
import androidx.lifecycle.LifecycleOwnerKt;

import com.zenveria.app.scan.QrScanActivity;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * The scan page's activity results: kind 0 the camera permission (granted or not), kind 1 the
 * picked image, whose code is decoded in the background (TaskCoroutine 24); no pick does nothing.
 */
public final class ResultHandler implements ActivityResultCallback {
    public final QrScanActivity activity;
    public final byte kind;

    public ResultHandler(QrScanActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onActivityResult(Object result) {
        if (this.kind == 0) {
            this.activity.hasCameraPermission.setValue((Boolean) result);
            return;
        }
        Uri uri = (Uri) result;
        if (uri != null) {
            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this.activity), EmptyCoroutineContext.INSTANCE,
                    CoroutineStart.DEFAULT, (Function2) new TaskCoroutine(this.activity, uri, null, (byte) 24));
        }
    }
}
