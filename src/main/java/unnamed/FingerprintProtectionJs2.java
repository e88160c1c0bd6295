package unnamed;

import com.zenveria.app.js.FingerprintProtectionJs;

/**
 * The implementation ViewHelpers.createJsBridge hands out for FingerprintProtectionJs, the
 * fingerprint-protection script. The interface declares no members: the script itself is inlined
 * where it is used.
 */
public final class FingerprintProtectionJs2 implements FingerprintProtectionJs {
}
