package unnamed;

import androidx.compose.material3.ButtonKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.res.StringResources_androidKt;

import com.zenveria.app.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

/**
 * Composable pieces of the media hub's remove-from-history dialog (MediaHubActivity.hubScreen); kind
 * picks the piece: 6 the dismiss button (clears the selected entry held by state, which closes the
 * dialog), 7 the dialog's question, 8 the dismiss button's label, 9 the confirm button's label.
 */
public final class ValueLambda implements Function2, Function3 {
    /** The dialog's text slot: the question whether to remove the entry. */
    public static final Function2 DIALOG_TEXT = ComposableLambdaKt.composableLambdaInstance(-1186330583, false, new ValueLambda(null, (byte) 7));
    static final Function3 CANCEL_LABEL = ComposableLambdaKt.composableLambdaInstance(1523207496, false, label((byte) 8));
    /** The confirm button's label (FlowBlock 13). */
    public static final Function3 REMOVE_LABEL = ComposableLambdaKt.composableLambdaInstance(-402917233, false, label((byte) 9));

    public final Object state;
    public final byte kind;

    public ValueLambda(Object state, byte kind) {
        this.state = state;
        this.kind = kind;
    }

    /**
     * A label kind as a Function3 alone: Kotlin's cast to a function type checks the arity, and this
     * class, a Function2 too, counts as arity 2.
     */
    private static Function3 label(byte kind) {
        ValueLambda lambda = new ValueLambda(null, kind);
        return lambda::invoke;
    }

    @Override
    public Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        int changed = (Integer) changedArg;
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            if (this.kind == 6) {
                MutableState selected = (MutableState) this.state;
                Object dismiss = composer.rememberedValue();
                if (dismiss == Composer.Companion.getEmpty()) {
                    dismiss = (Function0) () -> {
                        selected.setValue(null);
                        return Unit.INSTANCE;
                    };
                    composer.updateRememberedValue(dismiss);
                }
                ButtonKt.TextButton((Function0) dismiss, null, false, null, null, null, null, null, null, CANCEL_LABEL, composer, 805306368, 510);
            } else {
                String question = StringResources_androidKt.stringResource(R.string.media_history_remove_question, composer, 0);
                in6.b(question, null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142);
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /** Kinds 8 and 9: the label inside the dismiss or the confirm button's row. */
    @Override
    public Object invoke(Object rowScope, Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        int changed = (Integer) changedArg;
        if (composer.shouldExecute((changed & 17) != 16, changed & 1)) {
            String label = StringResources_androidKt.stringResource(this.kind == 9 ? R.string.media_history_remove : R.string.action_cancel, composer, 0);
            in6.b(label, null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
