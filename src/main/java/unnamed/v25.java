package unnamed;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;

/**
 * A class the minifier merged from several; kind picks the part. Kind 2 is the app's barcode reader
 * (BarcodeDecoder, and QrScanActivity's frame analyzer): ZXing's MultiFormatReader with
 * BarcodeDecoder.DECODE_HINTS. A(source) gives the text of the code it finds in the image, or null.
 */
public final class v25 {
    public final byte kind;
    public final MultiFormatReader reader;

    public v25(byte kind) {
        this.kind = kind;
        this.reader = new MultiFormatReader();
        this.reader.setHints(BarcodeDecoder.DECODE_HINTS);
    }

    public final String A(LuminanceSource source) {
        try {
            return this.reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source))).getText();
        } catch (ReaderException e) {
            return null;
        } finally {
            this.reader.reset();
        }
    }
}
