/*
 * Handles three kinds of click on the h instance held in picker, chosen by the action byte. For 0
 * it reads only the first element of p1, calling N(false, false) when p1 is empty and vx3.b() when
 * that element is non-null. For 1 it passes the clicked view to every listener in q1 and then
 * calls N(false, false). For any other value it sets P1's enabled state from P().k(), toggles N1,
 * flips C1, refreshes N1's content description and tooltip, and ends with S().
 */
package unnamed;

import android.view.View;

import com.zenveria.app.R;

import java.util.Iterator;

public final class DatePickerClickListener implements View.OnClickListener {
    public final byte action;
    public final com.google.android.material.datepicker.h picker;

    public DatePickerClickListener(com.google.android.material.datepicker.h h, byte b) {
        this.action = b;
        this.picker = h;
    }

    @Override
    public final void onClick(View view) {
        byte b = this.action;
        int i = 0;
        com.google.android.material.datepicker.h h = this.picker;
        switch (b) {
            case 0:
                Iterator it = h.p1.iterator();
                if (!it.hasNext()) {
                    h.N(false, false);
                    return;
                } else {
                    if (it.next() == null) {
                        h.P().getClass();
                        throw null;
                    }
                    vx3.b();
                    return;
                }
            case 1:
                Iterator it2 = h.q1.iterator();
                while (it2.hasNext()) {
                    ((View.OnClickListener) it2.next()).onClick(view);
                }
                h.N(false, false);
                return;
            default:
                h.P1.setEnabled(h.P().k());
                h.N1.toggle();
                // C1 becomes 1 unless it was already 1, in which case it becomes 0. So 0 gives 1,
                // 1 gives 0, and any other value such as 2 also gives 1.
                if (h.C1 != 1) {
                    i = 1;
                }
                h.C1 = i;
                View view2 = h.N1;
                String description;
                // The strings named for calendar input are chosen when C1 is 1, and those named
                // for text input otherwise. The tooltip below uses the same test.
                if (h.C1 == 1) {
                    description = view2.getContext().getString(R.string.mtrl_picker_toggle_to_calendar_input_mode);
                } else {
                    description = view2.getContext().getString(R.string.mtrl_picker_toggle_to_text_input_mode);
                }
                h.N1.setContentDescription(description);
                View view3 = h.N1;
                String tooltip;
                if (h.C1 == 1) {
                    tooltip = view3.getContext().getString(R.string.mtrl_picker_toggle_to_calendar_input_mode_tooltip);
                } else {
                    tooltip = view3.getContext().getString(R.string.mtrl_picker_toggle_to_text_input_mode_tooltip);
                }
                ViewHelpers.b0(h.N1, tooltip);
                h.S();
                return;
        }
    }
}
