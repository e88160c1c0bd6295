package com.zenveria.app.js;

import kotlin.Lazy;

/**
 * The extended element-hiding script: run at document start beside the filter lists' element
 * hiding when extended hiding is on, it hides common ad containers the lists may miss.
 */
public interface ElementHiding {
    Lazy<String> getContent();
}
