package unnamed;

import android.app.Dialog;
import android.content.Context;

/** Helpers the decompiled code reaches under this name. */
public final class CrashInitializer {
    private CrashInitializer() {
    }

    /** Shows a dialog built for the given context (an activity's), unless that activity is finishing. */
    public static void showDialog(Context context, Dialog dialog) {
        if (context instanceof android.app.Activity && ((android.app.Activity) context).isFinishing()) {
            return;
        }
        dialog.show();
    }
}
