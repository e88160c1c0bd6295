/*
 * Runs a two-argument suspend lambda whose kind byte picks what it builds. invoke turns its first
 * argument into an int, create copies this lambda with that int stored in label, and invokeSuspend
 * on the copy returns a RunAction. Kind 1 wraps a ProviderPickSaver over an AiSettingsContent and
 * a List; any other kind wraps a MacroModeSaver over an AutomationItemsBuilder and a Macro.
 */
package unnamed;

import java.util.List;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class LambdaCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Carries the int argument rather than a resume point: create sets it on the new instance
     * before invokeSuspend reads it, so a copy made any other way would pass 0.
     */
    public int label;
    public final Object firstArg;
    public final Object secondArg;
    public final byte kind;

    public LambdaCoroutine(Object arg1, Object arg2, Continuation continuation, byte kind) {
        super(2, continuation);
        this.kind = kind;
        this.firstArg = arg1;
        this.secondArg = arg2;
    }

    @Override
    public final Object invoke(Object arg1, Object arg2) {
        byte kind = this.kind;
        Unit unit = Unit.INSTANCE;
        int intValue = ((Number) arg1).intValue();
        Continuation continuation = (Continuation) arg2;
        // Every kind takes the same path: a fresh copy from create, holding arg1's int value, runs
        // once with Unit. For example, invoke(3, cont) yields a RunAction built with 3.
        switch (kind) {
            case 0:
                LambdaCoroutine lambdaCoroutine = (LambdaCoroutine) create(continuation, intValue);
                return lambdaCoroutine.invokeSuspend(unit);
            case 1:
                LambdaCoroutine lambdaCoroutine2 = (LambdaCoroutine) create(continuation, intValue);
                return lambdaCoroutine2.invokeSuspend(unit);
            default:
                LambdaCoroutine lambdaCoroutine3 = (LambdaCoroutine) create(continuation, intValue);
                return lambdaCoroutine3.invokeSuspend(unit);
        }
    }

    @Override
    public final Continuation create(Object arg, Continuation continuation) {
        return create(continuation, arg);
    }

    /**
     * Kind 1 copies itself with the same AiSettingsContent and List. Every other kind, 0 included,
     * yields a kind-2 instance that casts its first argument to AutomationItemsBuilder and its
     * second to Macro; arg must be a Number.
     */
    public final Continuation create(Continuation continuation, Object arg) {
        byte kind = this.kind;
        Object firstArg = this.firstArg;
        Object secondArg = this.secondArg;
        switch (kind) {
            case 1:
                LambdaCoroutine lambdaCoroutine2 = new LambdaCoroutine((AiSettingsContent) firstArg, (List) secondArg, continuation, (byte) 1);
                lambdaCoroutine2.label = ((Number) arg).intValue();
                return lambdaCoroutine2;
            default:
                LambdaCoroutine lambdaCoroutine3 = new LambdaCoroutine((AutomationItemsBuilder) firstArg, (Macro) secondArg, continuation, (byte) 2);
                lambdaCoroutine3.label = ((Number) arg).intValue();
                return lambdaCoroutine3;
        }
    }

    @Override
    public final Object invokeSuspend(Object arg) {
        byte kind = this.kind;
        Object firstArg = this.firstArg;
        Object secondArg = this.secondArg;
        switch (kind) {
            case 1:
                int value2 = this.label;
                // Rethrows the exception if arg holds a failed Result, before anything is built.
                ResultKt.throwOnFailure(arg);
                return new RunAction(new ProviderPickSaver((AiSettingsContent) firstArg, (List) secondArg, value2, null));
            default:
                int value3 = this.label;
                ResultKt.throwOnFailure(arg);
                return new RunAction(new MacroModeSaver(value3, (AutomationItemsBuilder) firstArg, (Macro) secondArg, null));
        }
    }
}
