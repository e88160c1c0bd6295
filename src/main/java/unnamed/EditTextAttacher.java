package unnamed;

import com.google.android.material.textfield.TextInputLayout;

/* Moves the text watcher from the previously attached EditText to the one the layout now holds,
 * clears the focus listener the delegate had set on the old one, and refreshes the delegate. */
public final class EditTextAttacher {

    public final InputLayoutState state;

    public EditTextAttacher(InputLayoutState state) {
        this.state = state;
    }

    /**
     * Reattaching the same EditText, or null twice, does nothing, and the delegate is not
     * refreshed.
     */
    public final void updateEditText(TextInputLayout layout) {
        if (this.state.editText == layout.editText) {
            return;
        }

        if (this.state.editText != null) {
            this.state.editText.removeTextChangedListener(this.state.textWatcher);
            // The focus listener is cleared only while it is still the delegate's, so a listener
            // set by other code survives the detach.
            if (this.state.editText.getOnFocusChangeListener() == this.state.delegate().getFocusChangeListener()) {
                this.state.editText.setOnFocusChangeListener(null);
            }
        }

        this.state.editText = layout.editText;
        if (this.state.editText != null) {
            this.state.editText.addTextChangedListener(this.state.textWatcher);
        }

        this.state.delegate().onEditTextAttached(this.state.editText);
        this.state.refreshDelegate(this.state.delegate());
    }
}
