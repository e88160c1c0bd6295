/*
 * Scaffold content lambda: it receives the padding values and the composer as untyped arguments,
 * casts them, and has LegalText.show draw the string resource the state names inside that padding.
 */
package unnamed;

import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

/**
 * The legal document screen's body (LegalDocumentContent's scaffold content, kind 0): the
 * document's text inside the scaffold's padding, scrolling.
 */
public final class LegalBodyContent implements Function3 {
    public final LegalDocumentState state;
    public final byte kind;

    public LegalBodyContent(LegalDocumentState state, byte kind) {
        this.state = state;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object first, Object second, Object third) {
        // Only kind 0 is handled; any other kind throws rather than drawing nothing.
        if (this.kind != 0) {
            throw new IllegalArgumentException("No legal document body of kind " + this.kind);
        }
        LegalText.show((PaddingValues) first, this.state.getText(), (Composer) second, 0);
        return Unit.INSTANCE;
    }
}
