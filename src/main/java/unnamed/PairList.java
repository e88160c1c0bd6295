/*
 * Keeps keys and int-array values in two parallel lists: put appends to both so that index i pairs
 * them, and the second constructor takes the given lists as they are.
 */
package unnamed;

import java.util.ArrayList;

public final class PairList {
   public final ArrayList values;
   public final ArrayList keys;

   public PairList() {
      this.values = new ArrayList();
      this.keys = new ArrayList();
   }

   public void put(String key, int[] value) {
      this.values.add(value);
      this.keys.add(key);
   }

   public PairList(ArrayList values, ArrayList keys) {
      this.values = values;
      this.keys = keys;
   }
}
