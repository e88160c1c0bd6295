package unnamed;

import kotlin.coroutines.intrinsics.IntrinsicsKt;

/** Thin name for the marker a suspending call returns when it suspended. */
public final class CoroutineMarker {
    private CoroutineMarker() {
    }

    public static final Object COROUTINE_SUSPENDED = IntrinsicsKt.getCOROUTINE_SUSPENDED();
}
