package unnamed;

import com.zenveria.app.js.ElementHiding;

/**
 * The implementation ViewHelpers.createJsBridge hands out for ElementHiding, the element-hiding
 * script. The interface declares no members: the script itself is inlined where it is used.
 */
public final class ElementHiding2 implements ElementHiding {
}
