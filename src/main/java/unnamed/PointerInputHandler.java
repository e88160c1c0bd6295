/*
 * Runs a pointer-input session. Each invoke builds a PointerInputCoroutine from the captured
 * scope, modifier state and resume ref, plus a StateAction over the offset state. It then hands
 * both, with the input scope, to a RequestCoroutine run through CoroutineScopes.withScope.
 */
package unnamed;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;

public final class PointerInputHandler implements PointerInputEventHandler {
    public final CoroutineScope $this_AndroidEntryPoint;
    public final StateHolder $modifier;
    public final ScopeRef $resume;
    public final StateHolder $offsetState;

    public PointerInputHandler(CoroutineScope scope, StateHolder modifier, ScopeRef resume, StateHolder offsetState) {
        $this_AndroidEntryPoint = scope;
        $modifier = modifier;
        $resume = resume;
        $offsetState = offsetState;
    }

    @Override
    public final Object invoke(PointerInputScope pointerInputScope, Continuation continuation) {
        PointerInputCoroutine r1 = new PointerInputCoroutine(this.$this_AndroidEntryPoint, this.$modifier, this.$resume, null);
        StateAction stateAction = new StateAction(this.$offsetState, (byte) 14);
        GestureConfig gestureConfig = GestureDefaults.DEFAULT;
        Object result = CoroutineScopes.withScope(new RequestCoroutine(pointerInputScope, r1, stateAction, new PointerInputHolder(pointerInputScope), null), continuation);
        // A suspended marker is passed up unchanged; any completed result becomes Unit.
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
    }
}
