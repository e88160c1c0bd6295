/*
 * Adapts three kinds of host view to the ActionViewHolder overrides, and the kind byte picks which
 * one. Kind 0 is an ActionMenuItemView and kind 1 is an OverflowMenuButton. In getPopup and
 * onLongPress any other kind is an ActivityChooserView. Each method casts hostView by kind without
 * checking it, so a constructor pairing a kind with the wrong view type fails with
 * ClassCastException on first use. onLongPress relies on getPopup to tell whether a popup ended up
 * showing.
 */
package unnamed;

import android.view.View;

import androidx.appcompat.view.menu.ActionMenuItemView;
import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.ActivityChooserView;

public final class ActionViewItemHolder extends ActionViewHolder {
    /**
     * View whose state each method reads and acts on; it may differ from the anchor given to the
     * superclass.
     */
    public final View hostView;
    /**
     * dismissPopup handles only 1 and 2 itself; 0 and values above 2 go to the superclass there,
     * while getPopup and onLongPress treat any value other than 0 or 1 as a chooser.
     */
    public final byte kind;

    @Override
    public final PopupMenu getPopup() {
        MenuPopupBase menuPopupBase = null;
        byte kind = this.kind;
        View view = hostView;
        switch (kind) {
            case 0:
                // A null p0 or a null s0 helper leaves the result null.
                PopupCallback itemData = ((ActionMenuItemView) view).p0;
                if (itemData != null) {
                    MenuPopupHelper popupHelper = itemData.presenter.s0;
                    if (popupHelper != null) {
                        menuPopupBase = popupHelper.getPopup();
                    }
                }
                return menuPopupBase;
            case 1:
                MenuPopupHelper overflowPopup = ((OverflowMenuButton) view).presenter.r0;
                return overflowPopup != null ? overflowPopup.getPopup() : menuPopupBase;
            default:
                return ((ActivityChooserView) view).b();
        }
    }

    @Override
    public final boolean onLongPress() {
        boolean result;
        byte kind = this.kind;
        boolean started = false;
        View view = hostView;
        switch (kind) {
            case 0:
                ActionMenuItemView actionMenuItemView = (ActionMenuItemView) view;
                ActionMenuView actionMenuView = actionMenuItemView.n0;
                if (actionMenuView != null) {
                    MenuItem2 menuItem2 = actionMenuItemView.k0;
                    // A popup is checked for only after the menu view accepts the item action; the
                    // result is true only if a popup is showing afterwards.
                    if (actionMenuView.s0.performItemAction(menuItem2, null, 0)) {
                        PopupMenu popup = getPopup();
                        if (popup != null && popup.isShowing()) {
                            started = true;
                        }
                    }
                }
                result = started;
                break;
            case 1:
                ((OverflowMenuButton) view).presenter.n();
                result = true;
                break;
            default:
                ActivityChooserView activityChooserView = (ActivityChooserView) view;
                // True when the chooser popup is already showing or k0 is false; otherwise
                // failState is called about the missing data model, and false is returned only if
                // that call returns.
                if (activityChooserView.b().z0.isShowing() || !activityChooserView.k0) {
                    result = true;
                } else {
                    activityChooserView.d0.getClass();
                    CoroutineErrors.failState("No data model. Did you call #setDataModel?");
                    result = false;
                }
                break;
        }
        return result;
    }

    @Override
    public boolean dismissPopup() {
        boolean result;
        byte kind = this.kind;
        result = true;
        View view = hostView;
        switch (kind) {
            case 1:
                androidx.appcompat.widget.b presenter = ((OverflowMenuButton) view).presenter;
                // While t0 is set the result is false and f() is not called.
                if (presenter.t0 != null) {
                    result = false;
                } else {
                    presenter.f();
                }
                return result;
            case 2:
                ((ActivityChooserView) view).a();
                return true;
            default:
                return super.dismissPopup();
        }
    }

    public ActionViewItemHolder(ActionMenuItemView actionMenuItemView) {
        super(actionMenuItemView);
        this.kind = (byte) 0;
        this.hostView = actionMenuItemView;
    }

    /**
     * The anchor goes to the superclass while hostView is the view cast by kind.
     */
    public ActionViewItemHolder(View view, View anchorView, byte kind) {
        super(anchorView);
        this.kind = kind;
        this.hostView = view;
    }
}
