package unnamed;

import com.zenveria.app.js.PasswordManagerJs;

/**
 * The implementation ViewHelpers.createJsBridge hands out for PasswordManagerJs, the password-
 * manager script. The interface declares no members: the script itself is inlined where it is
 * used.
 */
public final class PasswordManagerJs2 implements PasswordManagerJs {
}
