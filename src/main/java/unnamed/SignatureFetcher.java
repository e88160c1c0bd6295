package unnamed;

import android.content.pm.PackageManager;
import android.content.pm.Signature;

public final class SignatureFetcher extends Base642 {
    public SignatureFetcher(byte b) {
        super(b);
    }

    // 64 is PackageManager.GET_SIGNATURES
    @Override
    public final Signature[] getSignatures(PackageManager packageManager, String str) throws PackageManager.NameNotFoundException {
        // An uninstalled package name makes getPackageInfo throw NameNotFoundException, which
        // reaches the caller unchanged.
        return packageManager.getPackageInfo(str, 64).signatures;
    }
}
