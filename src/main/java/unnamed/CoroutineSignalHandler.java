package unnamed;

public final class CoroutineSignalHandler extends BackCallbackBase {
   public final ScopeProvider scope;
   public final PageOwner PageOwner;
   public final SwitchTask listener;

   public CoroutineSignalHandler(ScopeProvider scope, PageOwner owner, SwitchTask callback) {
      super(true);
      this.scope = scope;
      this.PageOwner = owner;
      this.listener = callback;
   }

   @Override
   public void onCommit() {
      // The commit work runs in a coroutine launched in scope.
      SuspendTaskLambda3 body = new SuspendTaskLambda3(this, null, (byte) 23);
      Closeables.launch(this.scope, null, null, body, 3);
   }

   @Override
   public void onCancel() {
      // The listener runs directly on the calling thread.
      this.listener.run();
   }

   @Override
   public void onStart(BackGesture gesture) {
      // Kind 0 handles the gesture start and kind 1 its progress. Each event launches a separate
      // coroutine.
      CornerRadiusAnimator task = new CornerRadiusAnimator(this, gesture, null, (byte) 0);
      Closeables.launch(this.scope, null, null, task, 3);
   }

   @Override
   public void onProgress(BackGesture gesture) {
      CornerRadiusAnimator task = new CornerRadiusAnimator(this, gesture, null, (byte) 1);
      Closeables.launch(this.scope, null, null, task, 3);
   }
}
