/*
 * Opens a PDF file for rendering and reads every page's size when it is built. Construction opens
 * a file descriptor, wraps it in a PdfRenderer, and sets up a mutex, a single-threaded IO
 * dispatcher and a page cache. It then opens each page in turn to record its width and height. If
 * any step fails, whatever was already opened is closed before the error is rethrown. close()
 * hands the work to PdfPages.close.
 */
package unnamed;

import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import kotlin.jdk7.AutoCloseableKt;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.ranges.IntProgressionIterator;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.sync.Mutex;
import kotlinx.coroutines.sync.MutexKt;

public final class PdfPageRenderer implements Closeable {
    /**
     * Closed flag, for the close helper to use.
     */
    public boolean closed;
    public final ParcelFileDescriptor fileDescriptor;
    public final PdfRenderer renderer;
    /**
     * A mutex and a dispatcher with parallelism 1, so users can run renderer calls one at a time.
     */
    public final Mutex mutex;
    public final CoroutineDispatcher dispatcher;
    public final PageCache cache;
    public final int pageCount;
    /**
     * (width, height) pairs in page order, with index i for page i.
     */
    public final ArrayList pageSizes;

    public PdfPageRenderer(File file) throws IOException {
        fileDescriptor = ParcelFileDescriptor.open(file, 268435456);
        PdfRenderer pdfRenderer;
        try {
            pdfRenderer = new PdfRenderer(fileDescriptor);
        } catch (Exception e) {
            // If the renderer cannot be built, the descriptor opened just before is closed so it
            // does not leak.
            fileDescriptor.close();
            throw e;
        }
        renderer = pdfRenderer;
        mutex = MutexKt.Mutex(false);
        CoroutineDispatcher defaultDispatcher = Dispatchers.getDefault();
        dispatcher = Dispatchers.getIO().limitedParallelism(1, null);
        cache = new PageCache(67108864);
        try {
            pageCount = renderer.getPageCount();
            // Reads the size of every page up front
            IntRange pages = RangesKt.until(0, pageCount);
            ArrayList arrayList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(pages, 10));
            Iterator iterator = pages.iterator();
            while (true) {
                IntProgressionIterator it = (IntProgressionIterator) iterator;
                if (!it.hasNext()) {
                    break;
                }
                // Pages are opened one at a time and closed before the next one opens, because a
                // PdfRenderer allows only one open page at a time.
                PdfRenderer.Page openPage = renderer.openPage(it.nextInt());
                Pair size;
                try {
                    Integer width = openPage.getWidth();
                    Integer height = openPage.getHeight();
                    size = new Pair(width, height);
                } catch (Throwable e) {
                    try {
                        throw e;
                    } finally {
                        // When reading a size fails, the page is still closed, and the first error
                        // is kept.
                        AutoCloseableKt.closeFinally(openPage, e);
                    }
                }
                // On success the page is closed before its size is stored.
                AutoCloseableKt.closeFinally(openPage, null);
                arrayList.add(size);
            }
            pageSizes = arrayList;
        } catch (Throwable e) {
            // If reading the pages fails, the renderer and descriptor are closed before rethrowing.
            renderer.close();
            fileDescriptor.close();
            throw e;
        }
    }

    @Override
    public final void close() {
        // Closing goes through PdfPages.close, which receives this whole object.
        PdfPages.close(this);
    }
}
