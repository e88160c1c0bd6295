/*
 * Single-method listener that receives a RecyclerEvent via onResult.
 */
package unnamed;

public interface ResultCallback {
   void onResult(RecyclerEvent event);
}
