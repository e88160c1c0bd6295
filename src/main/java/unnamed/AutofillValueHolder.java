/*
 * Wraps an Android AutofillValue in a holder whose reference cannot be reassigned.
 */
package unnamed;

import android.view.autofill.AutofillValue;

public final class AutofillValueHolder {

    public final AutofillValue value;

    public AutofillValueHolder(AutofillValue value) {
        this.value = value;
    }
    
}
