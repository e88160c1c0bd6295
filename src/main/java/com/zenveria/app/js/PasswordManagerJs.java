package com.zenveria.app.js;

import kotlin.Lazy;

/**
 * The password-manager script: run at document start in a tab's pages, it reports login forms to
 * the browser (bbPasswords) and fills the login the browser sends back.
 */
public interface PasswordManagerJs {
    Lazy<String> getScript();
}
