/*
 * Supplies a value for its owner client when invoked, chosen by mode. Mode 0 returns the owner's
 * page URL directly. Any other mode runs a DispatchContinuation built with byte 0 or 1 and blocks
 * the calling thread until it yields a File.
 */
package unnamed;

import java.io.File;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.BuildersKt;

public final class CacheFileSupplier implements Function0 {
    
    public final BrowserWebViewClient owner;
    public final byte mode;

    public CacheFileSupplier(BrowserWebViewClient owner, byte mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        // Only mode 1 takes the byte-0 lookup; mode 2 and every other value fall to the default
        // branch and take the byte-1 lookup.
        switch (mode) {
            case 0:
                return this.owner.pageUrl;
            case 1:
                DispatchContinuation dispatchContinuation = new DispatchContinuation(this.owner, null, (byte) 0);
                return (File) runBlocking(dispatchContinuation);
            default:
                DispatchContinuation dispatchContinuation2 = new DispatchContinuation(this.owner, null, (byte) 1);
                return (File) runBlocking(dispatchContinuation2);
        }
    }

    /** Finds the folder on the calling thread, waiting for the suspending lookup. */
    private static Object runBlocking(DispatchContinuation block) {
        try {
            return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, block);
        } catch (InterruptedException e) {
            // Restores the interrupt flag before wrapping, so code further up the stack can still
            // see that the thread was interrupted.
            Thread.currentThread().interrupt();
            throw new IllegalStateException(e);
        }
    }
}
