package unnamed;

import com.zenveria.app.media.player.MediaHubActivity;
import com.zenveria.app.update.UpdateActivity;
import com.zenveria.app.userscript.manager.UserScriptsActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * Reference to a no-argument method of a screen's activity (the Function0 counterpart of
 * ActionHandler): the kind byte picks which receiver method invoke() calls. The name and signature
 * given to FunctionReferenceImpl are the method's own name in the app's source.
 */
public final class ActionTask extends FunctionReferenceImpl implements Function0 {

    // Selects which bound method this reference invokes.
    public final byte kind;

    public ActionTask(int arity, Object receiver, Class owner, String name, String signature, int flags, byte kind) {
        super(arity, receiver, owner, name, signature, flags);
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        Object target = this.receiver;
        switch (this.kind) {
            case 11:
                // MediaHubActivity's "finish".
                ((MediaHubActivity) target).finish();
                break;
            case 15:
                // UpdateActivity's "later": the update is snoozed and the screen closes.
                ((UpdateActivity) target).snoozeUpdate();
                break;
            case 16:
                // UpdateActivity's "confirm": download, or install what is downloaded.
                ((UpdateActivity) target).confirm();
                break;
            case 18:
                ((UserScriptsActivity) target).updateAll();
                break;
            case 21:
                ((UserScriptsActivity) target).finish();
                break;
            default:
                // 17, 19, 20: UserScriptsActivity's "back" from each of its screens.
                ((UserScriptsActivity) target).handleBack();
                break;
        }
        return Unit.INSTANCE;
    }
}
