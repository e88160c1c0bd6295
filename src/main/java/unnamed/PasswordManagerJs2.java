package unnamed;

import com.zenveria.app.js.PasswordManagerJs;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * The implementation ViewHelpers.createJsBridge hands out for PasswordManagerJs. The script tells
 * the browser of a login form ({"type":"fill"}) once the page has a password field, and of a sent
 * login ({"type":"save", username, password}); a reply {username, password} fills the form.
 */
public final class PasswordManagerJs2 implements PasswordManagerJs {
    private final Lazy<String> script = LazyKt.lazy(() -> String.join("\n",
            "(function () {",
            "    'use strict';",
            "    var bridge = window.bbPasswords;",
            "    if (!bridge || window.top !== window) {",
            "        return;",
            "    }",
            "    function passwordField(root) {",
            "        return (root || document).querySelector('input[type=password]');",
            "    }",
            "    function usernameField(password) {",
            "        var inputs = Array.prototype.slice.call((password.form || document).querySelectorAll('input'));",
            "        var index = inputs.indexOf(password);",
            "        for (var i = index - 1; i >= 0; i--) {",
            "            var type = (inputs[i].type || 'text').toLowerCase();",
            "            if (type === 'text' || type === 'email' || type === 'tel') {",
            "                return inputs[i];",
            "            }",
            "        }",
            "        return null;",
            "    }",
            "    function set(input, value) {",
            "        input.value = value;",
            "        input.dispatchEvent(new Event('input', { bubbles: true }));",
            "        input.dispatchEvent(new Event('change', { bubbles: true }));",
            "    }",
            "    bridge.onmessage = function (event) {",
            "        var login = JSON.parse(event.data);",
            "        var password = passwordField();",
            "        if (!password) {",
            "            return;",
            "        }",
            "        var username = usernameField(password);",
            "        if (username && login.username) {",
            "            set(username, login.username);",
            "        }",
            "        set(password, login.password);",
            "    };",
            "    var asked = false;",
            "    function ask() {",
            "        if (!asked && passwordField()) {",
            "            asked = true;",
            "            bridge.postMessage(JSON.stringify({ type: 'fill' }));",
            "        }",
            "    }",
            "    document.addEventListener('submit', function (event) {",
            "        var password = passwordField(event.target);",
            "        if (!password || !password.value) {",
            "            return;",
            "        }",
            "        var username = usernameField(password);",
            "        bridge.postMessage(JSON.stringify({",
            "            type: 'save',",
            "            username: username ? username.value : '',",
            "            password: password.value",
            "        }));",
            "    }, true);",
            "    if (document.readyState === 'loading') {",
            "        document.addEventListener('DOMContentLoaded', ask);",
            "    } else {",
            "        ask();",
            "    }",
            "}());",
            ""));

    @Override
    public Lazy<String> getScript() {
        return script;
    }
}
