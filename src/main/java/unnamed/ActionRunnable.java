/*
 * Runs one of five deferred jobs, selected by the kind tag, using up to four untyped payload slots
 * that the constructor fills and run() casts back. Each kind fixes what the slots must hold:
 * capture callbacks take a callback wrapper, session, request and result or failure; view creation
 * takes an owner, inflater, parent and bundle; the permission prompt takes resources, a chrome
 * client, an origin string and a callback. Any other tag releases a preview surface. The creator
 * must put the right types in the right slots, or run() throws ClassCastException.
 */
package unnamed;

import android.content.Context;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureFailure;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.TotalCaptureResult;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.ViewGroup;

import com.zenveria.app.R;

import java.util.Arrays;

public final class ActionRunnable implements Runnable {
    /**
     * Selects the branch in run(): 0 capture completed, 1 capture failed, 2 view creation, 3
     * permission dialog, and any other value the surface release.
     */
    public final byte kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    public ActionRunnable(Object first, Object second, Object third, Object fourth, byte kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override
    public final void run() {
        // Copies the fields into locals once; each branch then casts only the slots it needs.
        byte b = this.kind;
        Object fourth = this.fourth;
        Object third = this.third;
        Object second = this.second;
        Object first = this.first;
        switch (b) {
            // Passes the completed capture straight on to the wrapped camera callback.
            case 0:
                ExecutorCaptureCallback captureCallback = (ExecutorCaptureCallback) first;
                CameraCaptureSession cameraCaptureSession = (CameraCaptureSession) second;
                CaptureRequest captureRequest = (CaptureRequest) third;
                TotalCaptureResult totalCaptureResult = (TotalCaptureResult) fourth;
                captureCallback.callback.onCaptureCompleted(cameraCaptureSession, captureRequest, totalCaptureResult);
                return;
            // Same as kind 0, but for a failed capture.
            case 1:
                ExecutorCaptureCallback failureCallback = (ExecutorCaptureCallback) first;
                CameraCaptureSession failedSession = (CameraCaptureSession) second;
                CaptureRequest failedRequest = (CaptureRequest) third;
                CaptureFailure captureFailure = (CaptureFailure) fourth;
                failureCallback.callback.onCaptureFailed(failedSession, failedRequest, captureFailure);
                return;
            // Builds the view through the owner and stores it back on that same owner, so the
            // owner's view field is set only after this runs.
            case 2:
                ViewOwner viewOwner = (ViewOwner) first;
                LayoutInflater layoutInflater = (LayoutInflater) second;
                Bundle bundle = (Bundle) fourth;
                viewOwner.view = viewOwner.createView(layoutInflater, (ViewGroup) third, bundle);
                return;
            // Shows an allow or deny dialog for a permission request from a web page; the answer
            // goes back through the permission callback.
            case 3:
                String[] resources = (String[]) first;
                BrowserChromeClient browserChromeClient = (BrowserChromeClient) second;
                String str = (String) third;
                PermissionCallback permissionCallback = (PermissionCallback) fourth;
                // The message gets two arguments: the requesting origin, then the requested
                // resources joined into one string.
                Object[] formatArgs = new Object[2];
                formatArgs[0] = str;
                formatArgs[1] = CollectionUtils.joinToString(resources, null, null, null, 62);
                Context requireContext = browserChromeClient.context;
                // Allow, deny and cancel each wrap the same permission callback, tagged 0, 1 and
                // 2, so whichever way the dialog closes the callback is answered.
                DialogButton positiveButton = new DialogButton(null, R.string.action_allow, false, new PermissionCallbackAction(permissionCallback, (byte) 0), 11);
                DialogButton negativeButton = new DialogButton(null, R.string.action_dont_allow, false, new PermissionCallbackAction(permissionCallback, (byte) 1), 11);
                PermissionCallbackAction cancelAction = new PermissionCallbackAction(permissionCallback, (byte) 2);
                String string = requireContext.getString(R.string.message_permission_request, Arrays.copyOf(formatArgs, 2));
                DialogBuilder dialogBuilder = new DialogBuilder(requireContext);
                DialogParams params = dialogBuilder.params;
                params.title = params.context.getText(R.string.title_permission_request);
                params.message = string;
                // Dismissing the dialog without pressing a button runs the cancel action.
                params.cancelListener = new CancelListener(cancelAction, (byte) 0);
                dialogBuilder.setPositiveButton(R.string.action_allow, new ButtonClickListener(positiveButton, (byte) 0));
                dialogBuilder.setNegativeButton(R.string.action_dont_allow, new ButtonClickListener(negativeButton, (byte) 1));
                AppDialog dialog = dialogBuilder.create();
                Context context = dialogBuilder.getContext();
                // The dialog is shown with the builder's context, not the chrome client's.
                FileUtils.showDialog(context, dialog);
                return;
            default:
                // Releases a preview surface after use, in this order: finish any pending release
                // callback, then release the surface, then clear stale references.
                TextureViewPreview preview = (TextureViewPreview) first;
                Surface surface = (Surface) second;
                PreviewSurfaceRequest surfaceRequest = (PreviewSurfaceRequest) third;
                SurfaceResult surfaceResult = (SurfaceResult) fourth;
                DebugFlags.debug("TextureViewImpl");
                // The callback is completed at most once, because it is cleared right after.
                ReleaseCallback releaseCallback = preview.releaseCallback;
                if (releaseCallback != null) {
                    releaseCallback.complete();
                    preview.releaseCallback = null;
                }
                surface.release();
                // Fields are cleared only if they still hold the request and result this task was
                // created with, so a newer request set in the meantime is not wiped.
                if (preview.surfaceRequest == surfaceRequest) {
                    preview.surfaceRequest = null;
                }
                if (preview.surfaceResult == surfaceResult) {
                    preview.surfaceResult = null;
                }
                return;
        }
    }
}
