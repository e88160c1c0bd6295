/*
 * When a() runs, copies the stored config, listener, result and keepJob flag into a FilterRequest.
 * If keepJob is false, it first cancels the job held by the request's node. The owner is only
 * null-checked.
 */
package unnamed;

public final class StateApplier implements gq2 {
   public final TextSelection2 owner;
   public final FilterRequest request;
   public final ot4 config;
   public final ne listener;
   public final LaunchParams result;
   public final boolean keepJob;

   public StateApplier(TextSelection2 owner, FilterRequest request, ot4 config, ne listener, s30 session, LaunchParams result, boolean keepJob) {
      this.owner = owner;
      this.request = request;
      this.config = config;
      this.listener = listener;
      this.result = result;
      this.keepJob = keepJob;
   }

   @Override
   public final Object a() {
      // Throws NullPointerException if owner is null, before any state changes.
      this.owner.getClass();
      FilterRequest request = this.request;
      boolean keepJob = this.keepJob;
      if (!keepJob) {
         // cancel the running job before the new state is applied
         hi6 node = request.d.a;
         if (node != null) {
            rf3 job = node.u0;
            if (job != null) {
               // The job is cancelled with no cause, and u0 is cleared so the node holds no stale
               // job.
               job.e(null);
               node.u0 = null;
            }
         }
      }

      // These writes happen after the cancellation, so the cancelled job never runs alongside the
      // new settings.
      request.j = this.config;
      request.g = this.listener;
      request.c = this.result;
      request.i = keepJob;
      return z07.a;
   }
}
