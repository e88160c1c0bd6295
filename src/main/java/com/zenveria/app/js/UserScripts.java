package com.zenveria.app.js;

/**
 * The user-script runtime: the function each injected user script is called through (UserScriptBridge).
 */
public interface UserScripts {
    String provideJs();
}
