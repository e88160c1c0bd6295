/*
 * Passes a successful biometric authentication on to the owning session's callback; other prompt
 * events keep the base-class behavior.
 */
package unnamed;

import android.hardware.biometrics.BiometricPrompt;

public final class BiometricAuthCallback extends BiometricPrompt.AuthenticationCallback {
    public final BiometricSession owner;

    public BiometricAuthCallback(BiometricSession session) {
        owner = session;
    }

    public final void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult authenticationResult) {
        authenticationResult.getClass();
        owner.callback.onAuthenticated();
    }
}
