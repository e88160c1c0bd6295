package unnamed;

import com.zenveria.app.js.AutomationJs;

/**
 * The implementation ViewHelpers.createJsBridge hands out for AutomationJs, the automation script.
 * The interface declares no members: the script itself is inlined where it is used.
 */
public final class AutomationJs2 implements AutomationJs {
}
