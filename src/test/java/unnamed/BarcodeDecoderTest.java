/*
 * Renders ZXing-encoded QR and Code 128 matrices into Robolectric bitmaps and checks that
 * BarcodeDecoder returns their text, and null for a plain white image.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.Code128Writer;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BarcodeDecoderTest {
    /**
     * Converts a bit matrix into an ARGB_8888 bitmap of the same size, with set bits black and
     * unset bits white.
     */
    private static Bitmap image(BitMatrix matrix) {
        int w = matrix.getWidth();
        int h = matrix.getHeight();
        int[] pixels = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                // Pixels are stored row by row, so pixel (x, y) sits at y * w + x; for a 240-wide
                // matrix, (3, 2) lands at index 483.
                pixels[y * w + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        // The stride is w because each row in the array is exactly one image row wide.
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }

    @Test
    public void decodesQrAndBarcodeImagesAndNothingInABlankOne() throws Exception {
        String url = "https://example.test/scan?q=1";
        assertEquals(url, BarcodeDecoder.decodeBarcode(image(new QRCodeWriter().encode(url, BarcodeFormat.QR_CODE, 240, 240))));
        assertEquals("ZENVERIA-128", BarcodeDecoder.decodeBarcode(image(new Code128Writer().encode("ZENVERIA-128", BarcodeFormat.CODE_128, 300, 80))));
        // A white image with no code in it; the decoder is expected to return null rather than
        // throw.
        Bitmap blank = Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888);
        blank.eraseColor(Color.WHITE);
        assertNull(BarcodeDecoder.decodeBarcode(blank));
    }
}
