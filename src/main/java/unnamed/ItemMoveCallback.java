/*
 * RecyclerView item callback: moves must be handled, attach events are ignored unless overridden.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

public abstract class ItemMoveCallback {
    public void onItemAttached(RecyclerView recyclerView, int position) {}

    public abstract void onItemMoved(RecyclerView recyclerView, int oldPosition, int newPosition);
}
