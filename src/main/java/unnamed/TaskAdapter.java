/*
 * Single function whose work is chosen by kind: 0 builds a camera graph for the given config, 1
 * calls b on every job in the target list, and any other value returns a file in the target
 * directory named from the integer argument.
 */
package unnamed;

import java.io.File;
import java.util.List;

public final class TaskAdapter implements iq2 {
   public final byte kind;
   public final Object target;

   public TaskAdapter(Object target, byte kind) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final Object b(Object value) {
      byte kind = this.kind;
      Object target = this.target;
      switch(kind) {
      case 0: {
         v37 owner = (v37)target;
         sr0 config = (sr0)value;
         ct0 cameras = owner.a;
         as0 graph;
         // Under the c lock it fails if d is set, then names each graph with a freshly incremented
         // counter value.
         synchronized(cameras.c) {
            if(cameras.d) {
               throw new IllegalStateException("Check failed.");
            }

            Object counterRef = yr0.b;
            dv counter = yr0.b;
            String name = "CameraGraph-" + dv.b.incrementAndGet(counter);
            graph = cameras.c(config, new yr0(name));
         }

         return graph;
      }
      case 1: {
         for(gp1 job : (List<gp1>)target) {
            job.b();
         }

         return z07.a;
      }
      default: {
         File directory = (File)target;
         String name = MiscUtils.concatStringIntString("require-", (Integer)value, ".js");
         return new File(directory, name);
      }
      }
   }
}
