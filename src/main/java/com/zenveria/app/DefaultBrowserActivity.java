/*
 * Activity entry point that adds nothing to the inherited BrowserActivity.
 */
package com.zenveria.app;

import com.zenveria.app.browser.BrowserActivity;

public final class DefaultBrowserActivity extends BrowserActivity {}
