package unnamed;

import com.zenveria.app.js.TextReflow;

/**
 * The implementation ViewHelpers.createJsBridge hands out for TextReflow, the text-reflow script.
 * The interface declares no members: the script itself is inlined where it is used.
 */
public final class TextReflow2 implements TextReflow {
}
