/*
 * Immutable value holding the result of a resumed continuation, with its cancel handler, its
 * onCancellation callback, an idempotentResume value and the cancellation cause. The mask
 * constructor and copy use bit flags to choose, field by field, between a given argument and a
 * default. equals, hashCode and toString cover all five fields in declaration order.
 */
package unnamed;

import kotlin.jvm.functions.Function3;
import kotlinx.coroutines.CancelHandler;

public final class CompletedState {
   public final Object result;
   public final CancelHandler cancelHandler;
   public final Function3 onCancellation;
   public final Object idempotentResume;
   public final Throwable cancelCause;

   /**
    * A set bit drops the argument to null: 2 for cancelHandler, 4 for onCancellation, 16 for
    * cancelCause; idempotentResume is always null. Example: mask 6 keeps only result and
    * cancelCause, and mask 0 keeps all four given values.
    */
   public CompletedState(Object result, CancelHandler cancelHandler, Function3 onCancellation, Throwable cancelCause, int mask) {
      this(result, (mask & 2) != 0 ? null : cancelHandler, (mask & 4) != 0 ? null : onCancellation, null, (mask & 16) != 0 ? null : cancelCause);
   }

   public CompletedState(Object result, CancelHandler cancelHandler, Function3 onCancellation, Object idempotentResume, Throwable cancelCause) {
      this.result = result;
      this.cancelHandler = cancelHandler;
      this.onCancellation = onCancellation;
      this.idempotentResume = idempotentResume;
      this.cancelCause = cancelCause;
   }

   /**
    * Here the mask is read the other way round: a set bit keeps the old field and a clear bit
    * takes the argument. Bit 2 guards cancelHandler and bit 16 guards cancelCause, while result,
    * onCancellation and idempotentResume are always carried over. Example: copy(s, h, e, 2) keeps
    * s.cancelHandler and sets cancelCause to e.
    */
   public static CompletedState copy(CompletedState state, CancelHandler cancelHandler, Throwable cancelCause, int mask) {
      Object result = state.result;
      CancelHandler newCancelHandler = (mask & 2) != 0 ? state.cancelHandler : cancelHandler;
      Function3 onCancellation = state.onCancellation;
      Object idempotentResume = state.idempotentResume;
      Throwable newCancelCause = (mask & 16) != 0 ? state.cancelCause : cancelCause;
      return new CompletedState(result, newCancelHandler, onCancellation, idempotentResume, newCancelCause);
   }

   @Override
   public String toString() {
      return "CompletedContinuation(result=" + this.result + ", cancelHandler=" + this.cancelHandler + ", onCancellation=" + this.onCancellation + ", idempotentResume=" + this.idempotentResume + ", cancelCause=" + this.cancelCause + ")";
   }

   @Override
   public int hashCode() {
      // Each field's hash, 0 when null, is folded in as h = (h + field) * 31, except the last
      // field, which is added without the final multiply.
      Object result = this.result;
      int hash = (result == null ? 0 : result.hashCode()) * 31;
      CancelHandler cancelHandler = this.cancelHandler;
      hash = (hash + (cancelHandler == null ? 0 : cancelHandler.hashCode())) * 31;
      Function3 onCancellation = this.onCancellation;
      hash = (hash + (onCancellation == null ? 0 : onCancellation.hashCode())) * 31;
      Object idempotentResume = this.idempotentResume;
      hash = (hash + (idempotentResume == null ? 0 : idempotentResume.hashCode())) * 31;
      Throwable cancelCause = this.cancelCause;
      return hash + (cancelCause != null ? cancelCause.hashCode() : 0);
   }

   @Override
   public boolean equals(Object other) {
      // Fields are compared with Objects2.equal in declaration order, and the first mismatch
      // returns false.
      if (this == other) {
         return true;
      } else if (!(other instanceof CompletedState)) {
         return false;
      } else {
         CompletedState state = (CompletedState)other;
         if (!Objects2.equal(this.result, state.result)) {
            return false;
         } else if (!Objects2.equal(this.cancelHandler, state.cancelHandler)) {
            return false;
         } else if (!Objects2.equal(this.onCancellation, state.onCancellation)) {
            return false;
         } else if (!Objects2.equal(this.idempotentResume, state.idempotentResume)) {
            return false;
         } else {
            return Objects2.equal(this.cancelCause, state.cancelCause);
         }
      }
   }
}
