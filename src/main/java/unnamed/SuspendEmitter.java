/*
 * Adapts a SendChannel to a FlowCollector, sending each emitted value to the channel. emit passes
 * back the suspension marker when send suspends and returns Unit otherwise.
 */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.channels.SendChannel;
import kotlinx.coroutines.flow.FlowCollector;

public final class SuspendEmitter implements FlowCollector {
   public final SendChannel delegate;

   public SuspendEmitter(SendChannel delegate) {
      this.delegate = delegate;
   }

   @Override
   public final Object emit(Object value, Continuation continuation) {
      Object result = this.delegate.send(value, continuation);
      return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
   }
}
