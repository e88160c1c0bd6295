package unnamed;

import java.io.Closeable;

import kotlin.coroutines.CoroutineContext;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

/**
 * Thin class: the name the decompiled Java code gives two library helpers, kotlinx.coroutines'
 * launch (with its defaults mask) and kotlin.io's closeFinally. Each member hands the call on.
 */
public final class Closeables {
    private Closeables() {
    }

    /** launch(scope, context, start, block); bit 1 of defaults takes the default context, bit 2 the default start. */
    public static Job launch(CoroutineScope scope, CoroutineContext context, CoroutineStart start, Function2 block, int defaults) {
        return nb1.Z(scope, context, start, block, defaults);
    }

    /** Closes the closeable after a failure, adding a failure of close to the first one. */
    public static void addSuppressed(Closeable closeable, Throwable cause) {
        CloseableKt.closeFinally(closeable, cause);
    }

    /** The same as addSuppressed (the name the background jobs give it). */
    public static void closeSuppressed(Closeable closeable, Throwable cause) {
        CloseableKt.closeFinally(closeable, cause);
    }
}
