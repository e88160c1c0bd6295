/*
 * BrowserActivity subclass whose only addition is the constant initialMode, zero.
 */
package com.zenveria.app;

import com.zenveria.app.browser.BrowserActivity;

public final class IncognitoBrowserActivity extends BrowserActivity {
    public static final int initialMode = 0;
}
