/*
 * Abstract base for menu popups that are also their own presenter and list click listener.
 * Subclasses supply anchoring, gravity, offsets, icon forcing and dismiss wiring. The presenter
 * callbacks here do nothing: expand and collapse return false, getId returns 0 and initMenu is
 * empty. measureContentWidth sizes a popup from its adapter rows, and onItemClick sends a tapped
 * row back to the menu behind the adapter.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.PopupWindow;

public abstract class MenuPopupBase implements PopupMenu, MenuPresenter, AdapterView.OnItemClickListener {
    public Rect anchorBounds;

    /**
     * Measures each row unconstrained (mode 0 is UNSPECIFIED) and returns the widest, stopping at
     * maxWidth. Example: rows of 120, 300 and 90 with maxWidth 280 return 280 at the second row.
     * An empty adapter gives 0.
     */
    public static int measureContentWidth(ListAdapter listAdapter, Context context, int maxWidth) {
        int makeMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, 0);
        int makeMeasureSpec2 = View.MeasureSpec.makeMeasureSpec(0, 0);
        int count = listAdapter.getCount();
        int itemType = 0;
        View view = null;
        FrameLayout frameLayout = null;
        int width = 0;
        for (int position = 0; position < count; position++) {
            int itemViewType = listAdapter.getItemViewType(position);
            // A convertView is reused only between rows of the same view type, so getView never
            // gets a view built for another type.
            if (itemViewType != itemType) {
                view = null;
                itemType = itemViewType;
            }
            // One parent is created lazily and shared by every row, so getView can build layout
            // params.
            if (frameLayout == null) {
                frameLayout = new FrameLayout(context);
            }
            View itemView = listAdapter.getView(position, view, frameLayout);
            itemView.measure(makeMeasureSpec, makeMeasureSpec2);
            int measuredWidth = itemView.getMeasuredWidth();
            if (measuredWidth >= maxWidth) {
                return maxWidth;
            }
            if (measuredWidth > width) {
                width = measuredWidth;
            }
            // The measured row becomes the convertView for the next position.
            view = itemView;
        }
        return width;
    }

    @Override
    public final boolean collapseItem(MenuItem2 menuItem2) {
        return false;
    }

    @Override
    public final boolean expandItem(MenuItem2 menuItem2) {
        return false;
    }

    @Override
    public final int getId() {
        return 0;
    }

    @Override
    public final void initMenu(Context context, MenuBuilder menuBuilder) {
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        MenuAdapter menuAdapter;
        // A list with headers or footers wraps the menu adapter. The item is read from the outer
        // adapter so that position, which counts headers, lines up.
        ListAdapter listAdapter = (ListAdapter) adapterView.getAdapter();
        if (listAdapter instanceof HeaderViewListAdapter) {
            menuAdapter = (MenuAdapter) ((HeaderViewListAdapter) listAdapter).getWrappedAdapter();
        } else {
            menuAdapter = (MenuAdapter) listAdapter;
        }
        // Cascading popups keep the menu open when a submenu opens.
        menuAdapter.adapterMenu.performItemAction((MenuItem) listAdapter.getItem(position), this, !(this instanceof CascadingMenuPopup) ? 0 : 4);
    }

    /**
     * No-op by default; subclasses may override it.
     */
    public void setMenu(MenuBuilder menuBuilder) {
    }

    public abstract void setAnchorView(View view);

    public abstract void setForceShowIcon(boolean forceShow);

    public abstract void setGravity(int gravity);

    public abstract void setHorizontalOffset(int offset);

    public abstract void setOnDismissListener(PopupWindow.OnDismissListener onDismissListener);

    public abstract void setOverlapAnchor(boolean overlapAnchor);

    public abstract void setVerticalOffset(int offset);
}
