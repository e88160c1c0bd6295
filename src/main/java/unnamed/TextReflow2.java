/*
 * Gives the page script that pins the body's width to the window's current inner width.
 */
package unnamed;

import com.zenveria.app.js.TextReflow;

/**
 * The implementation ViewHelpers.createJsBridge hands out for TextReflow, the text-reflow script.
 */
public final class TextReflow2 implements TextReflow {
    @Override
    public String provideJs() {
        // An immediately invoked function keeps body out of the page's globals, and a page without
        // a body is left alone.
        return "(function () {\n"
                + "    'use strict';\n"
                + "    /* After a zoom, lay the text out again at the width that is now visible. */\n"
                + "    var body = document.body;\n"
                + "    if (body) {\n"
                + "        body.style.width = window.innerWidth + 'px';\n"
                + "    }\n"
                + "}());\n";
    }
}
