package unnamed;

import android.app.KeyguardManager;
import android.content.Intent;
import android.hardware.biometrics.BiometricManager;
import android.hardware.biometrics.BiometricPrompt;
import android.os.Build;
import android.os.CancellationSignal;

import com.zenveria.app.browser.BrowserActivity;

/**
 * The incognito window's lock screen (BrowserActivity.incognitoLockScreen, shown by onStart while
 * the window is locked): the system prompt for a biometric or the device's screen lock, titled
 * with the window's lock title. A passed check runs the callback (BiometricAuthCallback). Before
 * Android 11 the prompt can't offer the screen lock, so the device credential screen is started
 * through the window's permission launcher instead (its result unlocks the window).
 */
public final class BiometricSession {
    public final BrowserActivity activity;
    public final String title;
    public final Callback callback;

    /** What a passed check does. */
    public interface Callback {
        void onAuthenticated();
    }

    public BiometricSession(BrowserActivity activity, String title, Callback callback) {
        this.activity = activity;
        this.title = title;
        this.callback = callback;
    }

    public final void show() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            BiometricPrompt prompt = new BiometricPrompt.Builder(activity)
                    .setTitle(title)
                    .setAllowedAuthenticators(BiometricManager.Authenticators.BIOMETRIC_WEAK
                            | BiometricManager.Authenticators.DEVICE_CREDENTIAL)
                    .build();
            prompt.authenticate(new CancellationSignal(), activity.getMainExecutor(), new BiometricAuthCallback(this));
            return;
        }
        KeyguardManager keyguard = activity.getSystemService(KeyguardManager.class);
        Intent intent = keyguard.createConfirmDeviceCredentialIntent(title, null);
        // Without a secure screen lock there is no credential to ask for.
        if (intent != null) {
            activity.permissionLauncher.launch(intent);
        }
    }
}
