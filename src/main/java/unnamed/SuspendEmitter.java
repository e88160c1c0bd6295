package unnamed;

public final class SuspendEmitter implements EmittedValue {
   public final Scope delegate;

   public SuspendEmitter(ChannelScope delegate) {
      this.delegate = delegate;
   }

   @Override
   public final Object emit(Object value, Continuation continuation) {
      Object result = this.delegate.send(continuation, value);
      // The suspension marker passes through so the caller suspends. Any completed result is
      // reported as Unit.
      return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
   }
}
