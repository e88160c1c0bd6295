/*
 * Supplies the text of a page script, built on first use, that hides a fixed set of common ad
 * elements with a single injected CSS rule.
 */
package unnamed;

import com.zenveria.app.js.ElementHiding;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * The implementation ViewHelpers.createJsBridge hands out for ElementHiding: the extended hiding
 * script, which hides the common ad containers (ad slots, ad network frames, sponsored blocks).
 */
public final class ElementHiding2 implements ElementHiding {
    /**
     * The script returns early when its non-writable window flag is already set, so running it
     * twice on a page adds only one style element. All selectors share one display:none!important
     * rule, so ordinary page styles cannot show those elements again.
     */
    private final Lazy<String> content = LazyKt.lazy(() -> String.join("\n",
            "(function () {",
            "    'use strict';",
            "    if (window.bbExtendedHidingRan) {",
            "        return;",
            "    }",
            "    Object.defineProperty(window, 'bbExtendedHidingRan', { value: true });",
            "    var selectors = [",
            "        'ins.adsbygoogle',",
            "        '[id^=\"google_ads\"]',",
            "        '[id^=\"div-gpt-ad\"]',",
            "        'iframe[src*=\"doubleclick.net\"]',",
            "        'iframe[src*=\"googlesyndication.com\"]',",
            "        '[data-ad-slot]',",
            "        '[data-ad-unit]',",
            "        '.ad-container',",
            "        '.ad-banner',",
            "        '.sponsored-content'",
            "    ];",
            "    var style = document.createElement('style');",
            "    style.textContent = selectors.join(',') + '{display:none!important}';",
            "    (document.head || document.documentElement).appendChild(style);",
            "}());",
            ""));

    @Override
    public Lazy<String> getContent() {
        // The same Lazy is returned on every call, so the script string is built at most once per
        // instance.
        return content;
    }
}
