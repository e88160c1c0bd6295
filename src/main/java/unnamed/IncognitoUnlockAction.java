package unnamed;

import com.zenveria.app.IncognitoBrowserActivity;

/**
 * Kind 14: what the incognito window's lock screen does once the check is passed; the window's
 * lock flag clears, so its content shows again.
 */
public final class IncognitoUnlockAction implements BiometricSession.Callback {
    public final IncognitoBrowserActivity activity;
    public final byte kind;

    public IncognitoUnlockAction(IncognitoBrowserActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onAuthenticated() {
        activity.incognitoLocked.setValue(Boolean.FALSE);
    }
}
