package unnamed;

import androidx.compose.ui.text.LinkAnnotation;
import androidx.compose.ui.text.LinkInteractionListener;

import kotlin.jvm.functions.Function0;

/**
 * A link of the privacy consent text (ConsentContent 3): a click runs its action. Kind 0 is the
 * user agreement's link, 1 the privacy policy's.
 */
public final class ConsentLink implements LinkInteractionListener {
    public final Function0 action;
    public final byte kind;

    public ConsentLink(Function0 action, byte kind) {
        this.action = action;
        this.kind = kind;
    }

    @Override
    public void onClick(LinkAnnotation link) {
        this.action.invoke();
    }
}
