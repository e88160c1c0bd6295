/*
 * Supplies the emoji-compat config helper with a package's signing certificates, read from the
 * signatures field of its PackageManager package info.
 */
package unnamed;

import android.content.pm.PackageManager;
import android.content.pm.Signature;
import androidx.emoji2.text.DefaultEmojiCompatConfig;

public final class SignatureFetcher extends DefaultEmojiCompatConfig.DefaultEmojiCompatConfigHelper_API19 {
    public SignatureFetcher(byte b) {
        super();
    }

    // 64 is PackageManager.GET_SIGNATURES
    @Override
    public final Signature[] getSigningSignatures(PackageManager packageManager, String str) throws PackageManager.NameNotFoundException {
        // Throws NameNotFoundException if no package with that name is installed.
        return packageManager.getPackageInfo(str, 64).signatures;
    }
}
