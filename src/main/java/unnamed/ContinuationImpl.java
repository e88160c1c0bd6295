/*
 * Saved state for a suspended navigateToNeighbor call on AutomationViewModel: the spilled fields
 * keep its locals across suspension, and resumeWith re-enters that method with this object.
 */
package unnamed;

public final class ContinuationImpl extends Continuation2 {

  public int spilledInt0;

  public int spilledInt1;

  public int spilledInt2;

  public int spilledInt3;

  public NeighborNode spilledNode;

  public AutomationViewModel spilledViewModel;

  /**
   * Value delivered through resumeWith, for the resumed call to read.
   */
  public Object result;

  // The sign bit marks the call as a resumption of the suspended call
  public int resumeBits;

  public final AutomationViewModel dispatcher;

  public ContinuationImpl(AutomationViewModel dispatcher, Continuation2 completion) {
    super(completion);
    this.dispatcher = dispatcher;
  }

  @Override
  public final Object resumeWith(Object obj) {
    this.result = obj;
    this.resumeBits |= Integer.MIN_VALUE;
    return this.dispatcher.navigateToNeighbor(0, this);
  }
}
