/*
 * Packs one deferred tab action. The constructor used fixes a kind byte and stores the payload,
 * and dispatch later casts the payload back and calls the matching suspend method on a
 * WebTabController. A Bundle leads to restoreState, a Message to createWindow and a String to
 * loadUrl.
 */
package unnamed;

import android.os.Bundle;
import android.os.Message;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class DispatchTask implements UrlHandler {
    public final byte kind;
    public final Object payload;

    public DispatchTask(Bundle bundle) {
        this.kind = (byte) 0;
        this.payload = bundle;
    }

    public DispatchTask(Message message) {
        this.kind = (byte) 1;
        this.payload = message;
    }

    public DispatchTask(String str) {
        this.kind = (byte) 2;
        this.payload = str;
    }

    /** The URL that a kind 2 task loads; the other kinds load none. */
    public final String getUrl() {
        return this.kind == 2 ? (String) this.payload : null;
    }

    @Override
    public final Object dispatch(WebTabController tab, Continuation<? super Unit> continuation) {
        byte b = this.kind;
        Object obj = Unit.INSTANCE;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        Object obj2 = this.payload;
        Object access$restoreState;
        // The default branch serves kind 2, the only other value the constructors set.
        switch (b) {
            case 0:
                access$restoreState = tab.restoreState((Bundle) obj2, continuation);
                // When the tab method suspends, its marker is passed up so the caller can wait;
                // any finished result is dropped and Unit is returned instead.
                return access$restoreState == coroutineSingletons ? access$restoreState : obj;
            case 1:
                access$restoreState = tab.createWindow((Message) obj2, continuation);
                return access$restoreState == coroutineSingletons ? access$restoreState : obj;
            default:
                access$restoreState = tab.loadUrl((String) obj2, continuation);
                return access$restoreState == coroutineSingletons ? access$restoreState : obj;
        }
    }
}
