/*
 * Measures and draws one page of the PDFBox document that ShadowPdfRenderer loaded, using the
 * page's crop box.
 */
package stubs;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.pdf.PdfRenderer;
import java.awt.image.BufferedImage;
import java.io.IOException;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.rendering.PDFRenderer;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;

/**
 * Stand-in (host): a page of ShadowPdfRenderer. Sizes are in points, as PdfRenderer gives them;
 * render draws the page with Apache PDFBox, scaled to the bitmap's width (or by the transform's
 * scale), into the bitmap.
 */
@Implements(PdfRenderer.Page.class)
public class ShadowPdfRendererPage {
    private PDDocument document;
    private int index;

    @Implementation
    protected void __constructor__(PdfRenderer renderer, int index) {
        this.document = ((ShadowPdfRenderer) Shadow.extract(renderer)).document;
        this.index = index;
    }

    private PDRectangle box() {
        return document.getPage(index).getCropBox();
    }

    @Implementation
    protected int getIndex() {
        return index;
    }

    @Implementation
    protected int getWidth() {
        return Math.round(box().getWidth());
    }

    @Implementation
    protected int getHeight() {
        return Math.round(box().getHeight());
    }

    /**
     * This stub ignores destClip, renderMode and all of the transform except its x scale, whereas
     * PdfRenderer.Page applies them in full.
     */
    @Implementation
    protected void render(Bitmap destination, Rect destClip, Matrix transform, int renderMode) {
        float scale = destination.getWidth() / box().getWidth();
        if (transform != null) {
            float[] values = new float[9];
            transform.getValues(values);
            scale = values[Matrix.MSCALE_X];
        }
        BufferedImage image;
        try {
            image = new PDFRenderer(document).renderImage(index, scale);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        int width = Math.min(image.getWidth(), destination.getWidth());
        int height = Math.min(image.getHeight(), destination.getHeight());
        int[] pixels = image.getRGB(0, 0, width, height, null, 0, width);
        destination.setPixels(pixels, 0, width, 0, 0, width, height);
    }

    @Implementation
    protected void close() {
    }
}
