package unnamed;

import com.zenveria.app.js.UserScripts;

/**
 * The implementation ViewHelpers.createJsBridge hands out for UserScripts, the user-script
 * runtime. The interface declares no members: the script itself is inlined where it is used.
 */
public final class UserScripts2 implements UserScripts {
}
