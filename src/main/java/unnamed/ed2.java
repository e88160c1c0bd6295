package unnamed;

import android.view.View;

import com.google.android.material.internal.ViewUtils;

import kotlin.ResultKt;

/**
 * The minified name of a merged helper class: each member hands the call on to the library
 * function it stands for.
 */
public final class ed2 {
    private ed2() {
    }

    /** kotlin.ResultKt.throwOnFailure: rethrows the failure a suspend call resumed with. */
    public static void X(Object result) {
        ResultKt.throwOnFailure(result);
    }

    /** Material's ViewUtils.isLayoutRtl. */
    public static boolean G(View view) {
        return ViewUtils.isLayoutRtl(view);
    }
}
