package unnamed;

/**
 * Mapper that mirrors a toggle value into the sheet state's dragging flag and starts or stops
 * auto-save to match.
 */
public final class ToggleCollector implements Mapper {
   public final SheetState2 toggleState;
   public final boolean enabled;
   public final ToggleScope scope;
   public final Settings settings;
   public final Prefs prefs;
   public final Store store;
   public final Listener listener;
   public final ScopeProvider jobScope;
   public final EventDispatcher ioDispatcher;

   public ToggleCollector(SheetState2 state, boolean enabled, ToggleScope scope, Settings settings, Prefs prefs, Store store, Listener listener, ScopeProvider jobScope, EventDispatcher ioDispatcher) {
      this.toggleState = state;
      this.enabled = enabled;
      this.scope = scope;
      this.settings = settings;
      this.prefs = prefs;
      this.store = store;
      this.listener = listener;
      this.jobScope = jobScope;
      this.ioDispatcher = ioDispatcher;
   }

   @Override
   public final Object apply(Object input) {
      ToggleValue value = (ToggleValue)input;
      SheetState2 state = this.toggleState;
      // Acts only when the value differs from the current flag, so repeated equal values never
      // restart or stop auto-save.
      if (state.isDragging() != value.isOn()) {
         boolean on = value.isOn();
         ((MutableValue)state.isDragging).setValue(on);
         // Auto-save needs both the flag now on and this collector enabled; in every other case it
         // is stopped.
         if (state.isDragging() && this.enabled) {
            CoroutineScopes.startAutoSave(this.scope, state, this.settings, this.prefs, this.store);
         } else {
            CoroutineScopes.stopAutoSave(state);
         }

         if (value.isOn()) {
            Anchor recent = state.getAnchor();
            // Without an anchor, no request is launched.
            if (recent != null) {
               RequestCoroutine interceptor = new RequestCoroutine(this.ioDispatcher, this.settings, state, recent, this.store, null, (byte)2);
               CoroutineScopes.launch$default(this.jobScope, null, null, interceptor, 3);
            }
         }

         if (!value.isOn()) {
            this.listener.onDisabled(null);
         }
      }

      return VoidResult.INSTANCE;
   }
}
