package com.zenveria.app.js;

/**
 * The text-reflow script: run after the page was zoomed, it fits the text to the visible width.
 */
public interface TextReflow {
    String provideJs();
}
