/*
 * Drives the QR scanner screen and the browser's handling of scanned text under Robolectric with
 * native graphics. Codes come from ZXing's QRCodeWriter. They are fed in two ways: as synthetic
 * luminance frames to a MultiCallback2 analyzer, or as PNG files returned through the page's
 * image-picker button. The scan's outcome is read from the activity's result code and intent. The
 * browser test hands that result back to the browser's shadow as the answer to the intent the
 * browser started, then checks what the current tab's WebView loaded. Outcomes that arrive after
 * later looper turns are waited for with Screens.await.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.media.Image;
import android.net.Uri;

import androidx.camera.core.ImageInfo;
import androidx.camera.core.ImageProxy;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.zenveria.app.DefaultBrowserActivity;
import com.zenveria.app.R;
import com.zenveria.app.scan.QrScanActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;

import kotlin.coroutines.Continuation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import stubs.AndroidKeyStoreProvider;

/**
 * The scanner: a camera frame with a code (handed to the analyzer bindCamera makes) or a picked image
 * ends the scan with the code's text as its result; a picked image without one says scan_not_found;
 * a refused camera permission is kept and the page offers the picked image. The browser acts on the
 * text (handleInput): a URL opens, other text is copied and offered as a search.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QrScanTest {
    static {
        // Runs once, when the class is initialized, ahead of every test in it.
        AndroidKeyStoreProvider.install();
    }

    private static BitMatrix qr(String text) throws Exception {
        // Gives a 200×200 matrix for the text, in which a set bit (true) marks a dark module.
        return new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
    }

    /** A camera frame as CameraX hands it to an analyzer: its first plane is the luminance (Y) plane. */
    private static ImageProxy frame(BitMatrix code, boolean[] closed) {
        // Each module becomes one byte, row by row: 0 for dark and 255 (stored as the byte -1) for
        // light. The module at x=3, y=2 lands at index 2*200+3 = 403.
        int w = code.getWidth();
        int h = code.getHeight();
        byte[] luminance = new byte[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                luminance[y * w + x] = (byte) (code.get(x, y) ? 0 : 255);
            }
        }
        // Pixel stride 1 and row stride w describe that tightly packed array. getBuffer wraps the
        // array afresh on each call, so every read starts at position 0.
        ImageProxy.PlaneProxy plane = new ImageProxy.PlaneProxy() {
            public int getRowStride() { return w; }
            public int getPixelStride() { return 1; }
            public ByteBuffer getBuffer() { return ByteBuffer.wrap(luminance); }
        };
        // Only what a reader of the first plane needs carries data: size, crop rect and the plane.
        // close sets the shared flag so the test can see that the frame was released, and image
        // info and the media Image are null.
        return new ImageProxy() {
            public void close() { closed[0] = true; }
            public Rect getCropRect() { return new Rect(0, 0, w, h); }
            public void setCropRect(Rect rect) { }
            public int getFormat() { return 35; }
            public int getHeight() { return h; }
            public int getWidth() { return w; }
            public ImageProxy.PlaneProxy[] getPlanes() { return new ImageProxy.PlaneProxy[] {plane}; }
            public ImageInfo getImageInfo() { return null; }
            public Image getImage() { return null; }
        };
    }

    /**
     * Draws the same modules as black and white pixels, writes them as a PNG into the app's cache
     * directory, and returns a file Uri to use as the picker's result.
     */
    private static Uri png(BitMatrix code, String name) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(code.getWidth(), code.getHeight(), Bitmap.Config.ARGB_8888);
        for (int y = 0; y < code.getHeight(); y++) {
            for (int x = 0; x < code.getWidth(); x++) {
                bitmap.setPixel(x, y, code.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    @Test
    public void cameraFrameWithACodeEndsTheScanWithItsText() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The manifest requests the camera, which a device grants to no app that does not.
        assertTrue(java.util.Arrays.asList(app.getPackageManager().getPackageInfo(app.getPackageName(),
                PackageManager.GET_PERMISSIONS).requestedPermissions).contains(Manifest.permission.CAMERA));
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        QrScanActivity activity = Robolectric.buildActivity(QrScanActivity.class, new Intent(app, QrScanActivity.class)).setup().get();
        assertNull("granted: nothing asked", shadowOf(activity).getLastRequestedPermission());
        // Frames are handed straight to this analyzer instead of coming from a camera, so the test
        // decides exactly what it sees.
        MultiCallback2 analyzer = new MultiCallback2(new v25((byte) 2), activity, (byte) 9);

        boolean[] closed = {false};
        // An all-light 200×200 matrix holds no code: the frame is still closed, and the activity
        // keeps running.
        analyzer.analyze(frame(new BitMatrix(200, 200), closed));
        assertTrue("each frame is closed", closed[0]);
        assertFalse(activity.isFinishing());

        // Two codes arrive back to back. The result checked below is the first code's text, so the
        // second frame, read after a code was found, does not replace it.
        analyzer.analyze(frame(qr("https://scan.test/page"), closed));
        analyzer.analyze(frame(qr("second code"), closed));
        // The result code and intent are read only once the activity is finishing.
        Screens.await(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("https://scan.test/page", shadowOf(activity).getResultIntent().getStringExtra(Intent.EXTRA_TEXT));
    }

    /** Picks the image through the page's button, as the system's photo picker hands it back. */
    private static void pick(QrScanActivity activity, Uri image) {
        // false asks for a plain click, not a long click. The picker's launch is then taken from
        // the shadow's queue of activities started for a result, and the image comes back as the
        // data Uri of an OK result.
        Screens.click(activity.getWindow().getDecorView(), activity.getString(R.string.scan_pick_image), false);
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(image));
    }

    @Test
    public void withTheCameraRefusedAPickedImageIsScannedAndTheBrowserOpensItsUrl() throws Exception {
        // Starts from the browser window, so the scan runs from the intent the browser itself
        // launches and its result can be routed back there.
        DefaultBrowserActivity browser = Screens.browser();
        AutomationViewModel presenter = browser.getPresenter();
        Screens.click(browser.getWindow().getDecorView(), browser.getString(R.string.scan_title), false);
        Intent scan = shadowOf(browser).getNextStartedActivityForResult().intent;
        QrScanActivity activity = Robolectric.buildActivity(QrScanActivity.class, scan).setup().get();
        // With no prior grant, building the activity asks for the camera; the denial echoes that
        // request's code and permissions so the activity matches it.
        org.robolectric.shadows.ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, request.requestedPermissions[0]);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[] {PackageManager.PERMISSION_DENIED});
        // getValue gives a boxed value, hence the cast to Boolean.
        assertFalse((Boolean) activity.hasCameraPermission.getValue());
        Screens.await("the refusal's message", () -> Screens.shows(activity.getWindow().getDecorView(), activity.getString(R.string.scan_camera_refused)));

        // Counting toasts before the pick makes the wait end on a new toast, not an earlier one.
        int toasts = ShadowToast.shownToastCount();
        // The blank image and the code image use different file names, so each pick reads its own
        // file.
        pick(activity, png(new BitMatrix(200, 200), "blank.png"));
        Screens.await(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals(activity.getString(R.string.scan_not_found), ShadowToast.getTextOfLatestToast());
        // When no code is found, the scan stays open for another pick.
        assertFalse(activity.isFinishing());

        pick(activity, png(qr("https://scan.test/page"), "code.png"));
        Screens.await(activity::isFinishing);
        // The scan's result is delivered to the browser as the answer to the exact intent it
        // started.
        shadowOf(browser).receiveResult(scan, shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
        // The URL loads after later looper turns, so the load is awaited before the final check.
        Screens.await(() -> "https://scan.test/page".equals(shadowOf(presenter.getCurrentTab().getWebView()).getLastLoadedUrl()));
        assertEquals("https://scan.test/page", shadowOf(presenter.getCurrentTab().getWebView()).getLastLoadedUrl());
    }

    @Test
    public void browserCopiesScannedTextAndOffersASearch() throws Exception {
        DefaultBrowserActivity browser = Screens.browser();
        AutomationViewModel presenter = browser.getPresenter();
        // handleInput is launched in the presenter's own scope, as its UI does, and the wait ends
        // once an ephemeral message appears in its state.
        Screens.run(presenter, (scope, cont) -> presenter.handleInput("Hello scanner", (Continuation) cont),
                () -> presenter.getStateFlow().getValue().ephemeral != null);
        ClipboardManager clipboard = (ClipboardManager) browser.getSystemService(Context.CLIPBOARD_SERVICE);
        // The text goes to the system clipboard as the clip's first item.
        assertEquals("Hello scanner", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        EphemeralState message = presenter.getStateFlow().getValue().ephemeral;
        // The message is scan_copied formatted with the text, and its action carries the
        // scan_search label.
        assertEquals(browser.getString(R.string.scan_copied, "Hello scanner"), message.getMessage());
        assertEquals(browser.getString(R.string.scan_search), message.getAction().getLabel());
    }
}
