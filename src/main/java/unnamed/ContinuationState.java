/*
 * Suspend frame for Coroutines.execute: on resume it stores the result, sets the top bit of label,
 * and calls execute again with four null arguments and this frame.
 */
package unnamed;

public final class ContinuationState extends SuspendFrame {
  public Object capturedFirst;
  public SuspendTarget capturedTarget;
  public Object capturedSecond;
  public Object result;
  public int label;

  @Override
  public final Object invokeSuspend(Object obj) {
    this.result = obj;
    this.label |= Integer.MIN_VALUE;
    return Coroutines.execute(null, null, null, null, this);
  }

  public ContinuationState(ContinuationRef continuation) {
    super(continuation);
  }
}
