package unnamed;

public final class ScopedFactory implements HandlerFactory {
   public final DispatchSource dispatcher;
   public final ContextSource contextHolder;

   public ScopedFactory(DispatchSource dispatcher, ContextSource contextHolder) {
      this.dispatcher = dispatcher;
      this.contextHolder = contextHolder;
   }

   @Override
   public ScopedHandler create(ScopeKey key, HandlerOptions options) {
      // Each call builds a new handler. The dispatcher and context source are shared by every
      // handler made here.
      return new ScopedHandler(key.value, options, this.dispatcher, this.contextHolder);
   }
}
