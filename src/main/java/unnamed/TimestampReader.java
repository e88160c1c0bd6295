/*
 * Returns the b field of a result read from source, choosing the call by kind: 0 calls j(true), 1
 * calls p(true, true), and any other value calls p(false, true).
 */
package unnamed;

public final class TimestampReader implements oh4 {
   public final byte kind;
   public final fm6 source;

   public TimestampReader(fm6 source, byte kind) {
      this.kind = kind;
      this.source = source;
   }

   @Override
   public final long a() {
      byte kind = this.kind;
      fm6 source = this.source;
      switch(kind) {
      case 0:
         return source.j(true).b;
      case 1:
         return source.p(true, true).b;
      default:
         return source.p(false, true).b;
      }
   }
}
