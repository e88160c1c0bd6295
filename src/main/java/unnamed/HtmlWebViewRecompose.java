/*
 * Holds the arguments of one HtmlWebView call so the Compose runtime can run it again. invoke
 * reads the int it receives but does not use it, and passes the stored reader state, string, int
 * value and mapper on unchanged, with the saved changed bits plus bit 0.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * A restart block whose kind picks the composable it runs again with the arguments it had. Kind 12:
 * ReaderScreens.HtmlWebView.
 */
public final class HtmlWebViewRecompose implements Function2 {
    public final byte kind;
    public final Object first;
    public final Object second;
    public final int value;
    public final Object third;
    public final int changed;

    public HtmlWebViewRecompose(Object first, Object second, int value, Object third, int changed, byte kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.value = value;
        this.third = third;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composer, Object flags) {
        ((Number) flags).intValue();
        // The switch has only a default branch, so every kind, not just 12, reaches the
        // HtmlWebView call.
        switch (this.kind) {
            default: {
                ReaderScreens.HtmlWebView((ReaderState) this.first, (String) this.second, this.value, (Mapper) this.third,
                        (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            }
        }
    }
}
