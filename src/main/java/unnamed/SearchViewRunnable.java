/*
 * Performs one of four actions on a Material SearchView, chosen by kind, so one Runnable type can
 * be posted for each action.
 */
package unnamed;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.google.android.material.search.SearchView;

public final class SearchViewRunnable implements Runnable {
    public final byte kind;
    public final SearchView searchView;

    public SearchViewRunnable(SearchView searchView, byte kind) {
        this.kind = kind;
        this.searchView = searchView;
    }

    @Override
    public final void run() {
        byte kind = this.kind;
        SearchView searchView = this.searchView;
        switch (kind) {
            // Kind 0 focuses the edit text and, only if it took focus, sends event type 8,
            // TYPE_VIEW_FOCUSED, for accessibility services.
            case 0: {
                View editText = searchView.getEditText();
                if (editText.requestFocus()) {
                    editText.sendAccessibilityEvent(8);
                }
                break;
            }
            // Kind 1 does the same and then asks the input method manager to show the keyboard
            // with flag 1, SHOW_IMPLICIT, whether or not focus succeeded.
            case 1: {
                View editText = searchView.getEditText();
                if (editText.requestFocus()) {
                    editText.sendAccessibilityEvent(8);
                }
                InputMethodManager imm = editText.getContext().getSystemService(InputMethodManager.class);
                imm.showSoftInput(editText, 1);
                break;
            }
            case 2: {
                searchView.show();
                break;
            }
            // Any kind other than 0–2 calls hide().
            default: {
                searchView.hide();
            }
        }
    }
}
