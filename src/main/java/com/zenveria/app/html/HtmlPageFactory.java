package com.zenveria.app.html;

import unnamed.ContinuationHandle;

public interface HtmlPageFactory {
    /**
     * Returns the page as an untyped Object, so callers must cast it.
     */
    Object createPage(ContinuationHandle continuation);
}
