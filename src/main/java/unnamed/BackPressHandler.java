package unnamed;

import androidx.activity.OnBackPressedCallback;

import com.zenveria.app.update.UpdateActivity;

/**
 * The back-press callback a screen registers with its OnBackPressedDispatcher. Kind 3 is the
 * update screen (UpdateActivity): back puts a non-forced update off as "later" does (snooze and
 * close); a forced update is not put off: back sends the app to the background and the screen
 * stays. The flag is the registering screen's own (the update screen passes false and reads none).
 */
public final class BackPressHandler extends OnBackPressedCallback {
    public final byte kind;
    public final Object owner;
    public final boolean flag;

    public BackPressHandler(byte kind, Object owner, boolean flag) {
        super(true);
        this.kind = kind;
        this.owner = owner;
        this.flag = flag;
    }

    @Override
    public final void handleOnBackPressed() {
        UpdateActivity activity = (UpdateActivity) this.owner;
        UpdateInfo update = activity.update;
        if (update != null && update.forced) {
            activity.moveTaskToBack(true);
        } else {
            activity.snoozeUpdate();
        }
    }
}
