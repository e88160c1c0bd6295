/*
 * Builds a two-page PDF with PDFBox in a temporary folder, then checks that PdfPageRenderer
 * reports the page count and each page's size, draws a page scaled to a requested width, hands
 * back the same Bitmap for a repeated request, and marks itself closed. render turns the suspend
 * PdfPages.render into a blocking call.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;
import android.graphics.Color;
import java.io.File;
import kotlin.Pair;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PdfPageRendererTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private static Bitmap render(PdfPageRenderer pdf, int index, int width) throws Exception {
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, cont) -> PdfPages.render(pdf, index, width, (Continuation<? super Bitmap>) cont));
    }

    @Test
    public void pagesAreMeasuredAndDrawnToTheAskedWidth() throws Exception {
        File file = tmp.newFile("a.pdf");
        try (PDDocument document = new PDDocument()) {
            PDPage page = new PDPage(new PDRectangle(200, 100));
            document.addPage(page);
            try (PDPageContentStream content = new PDPageContentStream(document, page)) {
                // PDF coordinates start at the bottom left, so this fills the right half of the
                // 200 × 100 page at full height.
                content.addRect(100, 0, 100, 100);
                content.fill();
            }
            document.addPage(new PDPage(new PDRectangle(100, 300)));
            document.save(file);
        }
        PdfPageRenderer pdf = new PdfPageRenderer(file);
        assertEquals(2, pdf.pageCount);
        assertEquals(new Pair(200, 100), pdf.pageSizes.get(0));
        assertEquals(new Pair(100, 300), pdf.pageSizes.get(1));

        // A width of 400 scales the 200-wide page by 2, so the height is 100 × 2 = 200. Pixel x 50
        // maps back to PDF x 25, in the empty left half (white); x 300 maps to 150, in the filled
        // right half (black).
        Bitmap bitmap = render(pdf, 0, 400);
        assertEquals(400, bitmap.getWidth());
        assertEquals(200, bitmap.getHeight());
        assertEquals(Color.WHITE, bitmap.getPixel(50, 100));
        assertEquals(Color.BLACK, bitmap.getPixel(300, 100));
        // The same page at the same width must return the very same Bitmap instance.
        assertSame(bitmap, render(pdf, 0, 400));
        pdf.close();
        assertEquals(true, pdf.closed);
    }
}
