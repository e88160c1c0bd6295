/*
 * Reads a barcode from a Bitmap. The ARGB pixels are reduced to one brightness byte each, then
 * passed as a full-frame PlanarYUVLuminanceSource to a v25 reader. The reader's string, or null,
 * is returned. DECODE_HINTS is a fixed ZXing hint map: ten formats, TRY_HARDER and a UTF-8
 * character set.
 */
package unnamed;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.PlanarYUVLuminanceSource;

import kotlin.Pair;
import kotlin.collections.MapsKt;

import java.util.Map;

public abstract class BarcodeDecoder {
   /**
    * The format list is built by Objects2.H from the ten listed BarcodeFormat values and sits
    * under POSSIBLE_FORMATS.
    */
   public static final Map DECODE_HINTS = MapsKt.mapOf(new Pair[]{new Pair(DecodeHintType.POSSIBLE_FORMATS, Objects2.H(new BarcodeFormat[]{BarcodeFormat.QR_CODE, BarcodeFormat.DATA_MATRIX, BarcodeFormat.AZTEC, BarcodeFormat.PDF_417, BarcodeFormat.CODE_128, BarcodeFormat.CODE_39, BarcodeFormat.EAN_13, BarcodeFormat.EAN_8, BarcodeFormat.UPC_A, BarcodeFormat.ITF})), new Pair(DecodeHintType.TRY_HARDER, Boolean.TRUE), new Pair(DecodeHintType.CHARACTER_SET, "UTF-8")});

   public static String decodeBarcode(Bitmap bitmap) {
      int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
      bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
      v25 reader = new v25((byte)2);
      int count = bitmap.getWidth();
      int pixel = bitmap.getHeight();
      count *= pixel;
      // If the pixel array is shorter than width*height, v12.h receives a message and the method
      // returns null without decoding.
      if (pixels.length >= count) {
         byte[] luminance = new byte[count];

         // Example: pixel 0xFF102030 gives B=48, the masked shift 2G=64 and R=16, so
         // (48+64+16)/4=32. The largest sum, 255+510+255=1020, divides to 255, so the result
         // always fits in eight bits.
         for (int i = 0; i < count; i++) {
            pixel = pixels[i];
            // (R + 2G + B) / 4
            luminance[i] = (byte)(((pixel & 255) + (pixel >> 7 & 510) + (pixel >> 16 & 255)) / 4);
         }

         // The crop is the whole image from offset 0,0, and false means the data is not mirrored.
         return reader.A(new PlanarYUVLuminanceSource(luminance, bitmap.getWidth(), bitmap.getHeight(), 0, 0, bitmap.getWidth(), bitmap.getHeight(), false));
      } else {
         v12.h("Pixel array length is less than width * height");
         return null;
      }
   }
}
