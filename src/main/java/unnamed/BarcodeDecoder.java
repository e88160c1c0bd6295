package unnamed;

import android.graphics.Bitmap;

import java.util.Map;

public abstract class BarcodeDecoder {
   /**
    * Limits scanning to ten formats, turns on the slower, more thorough search and reads text as
    * UTF-8.
    */
   public static final Map DECODE_HINTS = sx3.d0(new FilterOption[]{new FilterOption(lj1.POSSIBLE_FORMATS, Objects2.H(new i10[]{i10.QR_CODE, i10.DATA_MATRIX, i10.AZTEC, i10.PDF_417, i10.CODE_128, i10.CODE_39, i10.EAN_13, i10.EAN_8, i10.UPC_A, i10.ITF})), new FilterOption(lj1.TRY_HARDER, Boolean.TRUE), new FilterOption(lj1.CHARACTER_SET, "UTF-8")});

   public static String decodeBarcode(Bitmap bitmap) {
      int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
      bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
      v25 reader = new v25((byte)2);
      int count = bitmap.getWidth();
      int pixel = bitmap.getHeight();
      count *= pixel;
      // Returns null rather than reading past the pixel array.
      if (pixels.length >= count) {
         byte[] luminance = new byte[count];

         for (int i = 0; i < count; i++) {
            pixel = pixels[i];
            // (R + 2G + B) / 4
            luminance[i] = (byte)(((pixel & 255) + (pixel >> 7 & 510) + (pixel >> 16 & 255)) / 4);
         }

         return reader.A(new j55(luminance, bitmap.getWidth(), bitmap.getHeight()));
      } else {
         Logger3.j("Pixel array length is less than width * height");
         return null;
      }
   }
}
