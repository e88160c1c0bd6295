package unnamed;

import java.io.Closeable;
import java.util.concurrent.CancellationException;

import androidx.compose.foundation.layout.Arrangement;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Deferred;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;

/**
 * The minified name of a merged helper class (kotlinx.coroutines builders, kotlin.io's closeFinally,
 * Compose's Arrangement): each member hands the call on to the library. The int after the
 * arguments of Z, v and q is the mask of the Kotlin default arguments the call left out.
 */
public final class nb1 {
    /** Arrangement.Start. */
    public static final Arrangement.Horizontal a = Arrangement.INSTANCE.getStart();
    /** Arrangement.End. */
    public static final Arrangement.Horizontal b = Arrangement.INSTANCE.getEnd();
    /** Arrangement.Top. */
    public static final Arrangement.Vertical c = Arrangement.INSTANCE.getTop();

    private nb1() {
    }

    /** launch(scope, context, start, block). */
    public static Job Z(CoroutineScope scope, CoroutineContext context, CoroutineStart start, Function2 block, int defaults) {
        return BuildersKt.launch(scope, (defaults & 1) != 0 ? EmptyCoroutineContext.INSTANCE : context,
                (defaults & 2) != 0 ? CoroutineStart.DEFAULT : start, block);
    }

    /** async(scope, context, start, block). */
    public static Deferred v(CoroutineScope scope, CoroutineContext context, Function2 block, int defaults) {
        return BuildersKt.async(scope, (defaults & 1) != 0 ? EmptyCoroutineContext.INSTANCE : context,
                CoroutineStart.DEFAULT, block);
    }

    /** withContext(context, block). */
    public static Object x0(CoroutineContext context, Function2 block, Continuation continuation) {
        return BuildersKt.withContext(context, block, continuation);
    }

    /** MutableSharedFlow(replay, extraBufferCapacity = 0, onBufferOverflow). */
    public static MutableSharedFlow q(int replay, int defaults, BufferOverflow onBufferOverflow) {
        return SharedFlowKt.MutableSharedFlow((defaults & 1) != 0 ? 0 : replay, 0,
                (defaults & 4) != 0 ? BufferOverflow.SUSPEND : onBufferOverflow);
    }

    /** Job.cancel() with no cause. */
    public static void T(Job job) {
        job.cancel((CancellationException) null);
    }

    /** kotlin.io.closeFinally: closes after use, keeping the first failure. */
    public static void B(Closeable closeable, Throwable cause) {
        CloseableKt.closeFinally(closeable, cause);
    }

    /** Arrangement.Center's placement. */
    public static void j0(int totalSize, int[] sizes, int[] positions, boolean reverse) {
        Arrangement.INSTANCE.placeCenter$foundation_layout(totalSize, sizes, positions, reverse);
    }

    /** Arrangement.SpaceAround's placement. */
    public static void k0(int totalSize, int[] sizes, int[] positions, boolean reverse) {
        Arrangement.INSTANCE.placeSpaceAround$foundation_layout(totalSize, sizes, positions, reverse);
    }

    /** Arrangement.SpaceBetween's placement. */
    public static void l0(int totalSize, int[] sizes, int[] positions, boolean reverse) {
        Arrangement.INSTANCE.placeSpaceBetween$foundation_layout(totalSize, sizes, positions, reverse);
    }

    /** Arrangement.SpaceEvenly's placement. */
    public static void m0(int totalSize, int[] sizes, int[] positions, boolean reverse) {
        Arrangement.INSTANCE.placeSpaceEvenly$foundation_layout(totalSize, sizes, positions, reverse);
    }
}
