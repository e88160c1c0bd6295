/*
 * Supplies values to Compose and WebView code through one Function0 whose result depends on a byte
 * kind fixed at construction. Each call of invoke reads the kind, casts the stored target to the
 * type that branch expects, and returns that branch's value. Kind 1 clears a document viewer's
 * pending entry. Kind 6 builds the fingerprint-protection script for one session seed. Kind 9
 * returns its target, kind 28 returns the default user agent, and every other kind returns the
 * password-manager script.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;

import com.zenveria.app.download.manager.DownloadsActivity;
import com.zenveria.app.js.PasswordManagerJs;
import com.zenveria.app.viewer.DocumentViewerActivity;

import java.io.File;
import java.io.IOException;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;

import androidx.compose.runtime.MutableState;
import androidx.lifecycle.LifecycleOwnerKt;

import kotlin.jvm.functions.Function0;
import kotlin.text.StringsKt;

/**
 * One class serves several unrelated zero-argument callbacks, so the kind alone decides what
 * invoke does and how it treats the target.
 */
public final class SwitchTask implements Function0<Object> {
    /**
     * Selects the branch in invoke: 1, 6, 9 and 28 have their own cases, and any other value, 0
     * included, gives the password-manager script.
     */
    public final byte kind;
    /**
     * Its runtime type must match what the branch for kind expects. Otherwise the cast in invoke
     * throws ClassCastException, for example a PageLoader passed with kind 1.
     */
    public final Object target;

    /**
     * Stores both values unchecked, so a wrong pairing of target and kind only fails when invoke
     * runs.
     */
    public SwitchTask(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        byte kind = this.kind;
        Object t = this.target;
        // The fields are copied into locals first, so each branch reads the same pair of values.
        switch (kind) {
            case 1:
                ((MutableState) ((DocumentViewerActivity) t).pendingEntry).setValue(null);
                // This branch is run for its side effect, and the value it returns is the same on
                // every call.
                return z07.a;
            case 6:
                FingerprintProtectionHandler fingerprint = (FingerprintProtectionHandler)t;
                // getClass on owner throws NullPointerException when owner is null, so the script
                // is never built without an owner.
                fingerprint.owner.getClass();
                // The script returns at once if window.bbFingerprintProtected is set, so a second
                // injection changes nothing. It mixes the session seed with the last two labels of
                // the host name, so one site sees stable noise for the whole session. Canvas
                // readback flips the lowest bit of between 1 and 16 colour bytes, length>>10
                // clamped, and never the alpha byte. A 100x100 canvas (40000 bytes) gets 16 flips,
                // and a 16x16 canvas (1024 bytes) gets 1. toDataURL and toBlob export a perturbed
                // copy, and replaced methods still print as native code.
                String script = StringsKt.removeSuffix(StringsKt.trim((CharSequence) "/*\n * Makes the canvas, WebGL and audio fingerprints of the browser useless for tracking across\n * sites, the way Brave does: what scripts read back is changed very slightly, the same way for a\n * site for the rest of the session, and differently on other sites. The WebGL graphics card is\n * reported as a generic one. FingerprintProtection.kt appends the session seed as the argument.\n */\n(function (sessionSeed) {\n    'use strict';\n\n    if (window.bbFingerprintProtected) {\n        return;\n    }\n    Object.defineProperty(window, 'bbFingerprintProtected', { value: true });\n\n    /* A seed per site, so that a site sees the same values every time during the session. */\n    var host = location.hostname.split('.').slice(-2).join('.');\n    var seed = sessionSeed;\n    for (var i = 0; i < host.length; i++) {\n        seed = (Math.imul(seed ^ host.charCodeAt(i), 2654435761) >>> 0);\n    }\n\n    function random(state) {\n        /* mulberry32 */\n        var t = (state + 0x6D2B79F5) >>> 0;\n        t = Math.imul(t ^ (t >>> 15), t | 1);\n        t ^= t + Math.imul(t ^ (t >>> 7), t | 61);\n        return ((t ^ (t >>> 14)) >>> 0);\n    }\n\n    /* Flip the lowest bit of a few color values, chosen by the seed. */\n    function perturbPixels(data) {\n        var length = data.length;\n        if (!length) {\n            return;\n        }\n        var count = Math.max(1, Math.min(16, length >> 10));\n        var state = seed ^ length;\n        for (var n = 0; n < count; n++) {\n            state = random(state);\n            var index = state % length;\n            if ((index & 3) === 3) {\n                index -= 1; /* Leave alpha alone. */\n            }\n            data[index] ^= 1;\n        }\n    }\n\n    var nativeToString = Function.prototype.toString;\n    var disguised = new WeakMap();\n\n    /* Replace a method so that its source still reads as native code. */\n    function replace(object, name, makeReplacement) {\n        var original = object && object[name];\n        if (typeof original !== 'function') {\n            return;\n        }\n        var replacement = makeReplacement(original);\n        disguised.set(replacement, nativeToString.call(original));\n        Object.defineProperty(object, name, {\n            value: replacement,\n            writable: true,\n            configurable: true,\n            enumerable: false\n        });\n    }\n\n    replace(Function.prototype, 'toString', function (original) {\n        return function toString() {\n            return disguised.has(this) ? disguised.get(this) : original.call(this);\n        };\n    });\n\n    var context2d = window.CanvasRenderingContext2D && CanvasRenderingContext2D.prototype;\n    var originalGetImageData = context2d && context2d.getImageData;\n\n    replace(context2d, 'getImageData', function (original) {\n        return function getImageData() {\n            var imageData = original.apply(this, arguments);\n            perturbPixels(imageData.data);\n            return imageData;\n        };\n    });\n\n    /* A copy of the canvas with the changed pixels, to export instead of the canvas itself. */\n    function perturbedCopy(canvas) {\n        if (!originalGetImageData || !canvas.width || !canvas.height) {\n            return null;\n        }\n        try {\n            var copy = document.createElement('canvas');\n            copy.width = canvas.width;\n            copy.height = canvas.height;\n            var context = copy.getContext('2d');\n            context.drawImage(canvas, 0, 0);\n            var imageData = originalGetImageData.call(context, 0, 0, copy.width, copy.height);\n            perturbPixels(imageData.data);\n            context.putImageData(imageData, 0, 0);\n            return copy;\n        } catch (e) {\n            /* A canvas tainted by another origin can't be read anyway. */\n            return null;\n        }\n    }\n\n    var canvasPrototype = window.HTMLCanvasElement && HTMLCanvasElement.prototype;\n    replace(canvasPrototype, 'toDataURL', function (original) {\n        return function toDataURL() {\n            var copy = perturbedCopy(this);\n            return original.apply(copy || this, arguments);\n        };\n    });\n    replace(canvasPrototype, 'toBlob', function (original) {\n        return function toBlob() {\n            var copy = perturbedCopy(this);\n            return original.apply(copy || this, arguments);\n        };\n    });\n\n    var UNMASKED_VENDOR = 0x9245;\n    var UNMASKED_RENDERER = 0x9246;\n    [window.WebGLRenderingContext, window.WebGL2RenderingContext].forEach(function (type) {\n        if (!type) {\n            return;\n        }\n        replace(type.prototype, 'getParameter', function (original) {\n            return function getParameter(name) {\n                if (name === UNMASKED_VENDOR) {\n                    return 'Google Inc.';\n                }\n                if (name === UNMASKED_RENDERER) {\n                    return 'ANGLE (Generic GPU)';\n                }\n                return original.apply(this, arguments);\n            };\n        });\n        replace(type.prototype, 'readPixels', function (original) {\n            return function readPixels() {\n                var result = original.apply(this, arguments);\n                var pixels = arguments[6];\n                if (pixels && pixels.length) {\n                    perturbPixels(pixels);\n                }\n                return result;\n            };\n        });\n    });\n\n    /* Audio fingerprints read samples that the device computes with tiny differences. */\n    function perturbSamples(samples) {\n        var state = seed ^ samples.length;\n        for (var n = 0; n < samples.length; n += 97) {\n            state = random(state);\n            samples[n] += ((state & 0xFF) - 128) * 1e-9;\n        }\n    }\n\n    var audioBuffer = window.AudioBuffer && AudioBuffer.prototype;\n    replace(audioBuffer, 'getChannelData', function (original) {\n        return function getChannelData() {\n            var samples = original.apply(this, arguments);\n            if (!samples.bbPerturbed) {\n                perturbSamples(samples);\n                Object.defineProperty(samples, 'bbPerturbed', { value: true });\n            }\n            return samples;\n        };\n    });\n\n    var analyser = window.AnalyserNode && AnalyserNode.prototype;\n    replace(analyser, 'getFloatFrequencyData', function (original) {\n        return function getFloatFrequencyData(array) {\n            var result = original.apply(this, arguments);\n            if (array && array.length) {\n                perturbSamples(array);\n            }\n            return result;\n        };\n    });\n})\n")
                        .toString(), ";");
                // The script ends with "})\n". trim turns that into "})", and removeSuffix finds
                // no ";" to strip, so the text is still an unevaluated function expression.
                int seed = fingerprint.sessionSeed;
                // Appending "(seed);" turns the expression into an immediate call. A seed of 42
                // gives "...})(42);", and a negative seed such as -7 gives "(-7)", which is still
                // valid JavaScript. In the page, WebGL reports fixed names for the unmasked vendor
                // and renderer, readPixels perturbs its seventh argument, and audio samples get a
                // seeded offset below 1.3e-7 at every 97th index.
                return new StringBuilder(script).append("(").append(seed).append(");").toString();
            case 9:
                // Returns the target unchanged, as a List.
                return (List)t;
            case 28:
                // Asks WebSettings for the default WebView user agent of the PageLoader's context.
                // Each call queries again rather than caching the value.
                return WebSettings.getDefaultUserAgent(((PageLoader)t).context);
            default:
                // The password script runs only in the top frame, only when window.bbPasswords
                // exists, and only once per page. It posts {type:'form'} the first time a visible
                // password field appears, and a MutationObserver keeps watching until then. On
                // submit, on a click on a button, or on Enter in a password field, it posts the
                // non-empty password with the nearest visible text, email or tel input before it.
                // A message from the browser is parsed as a login and filled through the native
                // value setter, followed by input and change events.
                return "/*\n * Finds login forms in the top frame for the password manager: tells the browser when a page has\n * a password field, sends the username and password when a form is submitted, and fills a saved\n * login when the user picks one. It talks to the browser through window.bbPasswords, a\n * WebMessageListener object, so the browser knows which origin it is talking to.\n */\n(function () {\n    'use strict';\n\n    var bridge = window.bbPasswords;\n    if (window !== window.top || !bridge || window.bbPasswordsReady) {\n        return;\n    }\n    Object.defineProperty(window, 'bbPasswordsReady', { value: true });\n\n    function isVisible(element) {\n        return !element.disabled && element.getClientRects().length > 0;\n    }\n\n    function passwordField(root) {\n        var fields = (root || document).querySelectorAll('input[type=\"password\"]');\n        for (var i = 0; i < fields.length; i++) {\n            if (isVisible(fields[i])) {\n                return fields[i];\n            }\n        }\n        return null;\n    }\n\n    /* The text field before the password field, in its form or else in the page. */\n    function usernameField(password) {\n        var inputs = Array.prototype.slice.call((password.form || document).querySelectorAll('input'));\n        for (var i = inputs.indexOf(password) - 1; i >= 0; i--) {\n            var type = (inputs[i].getAttribute('type') || 'text').toLowerCase();\n            if ((type === 'text' || type === 'email' || type === 'tel') && isVisible(inputs[i])) {\n                return inputs[i];\n            }\n        }\n        return null;\n    }\n\n    var announced = false;\n    function announceForm() {\n        if (!announced && passwordField()) {\n            announced = true;\n            bridge.postMessage(JSON.stringify({ type: 'form' }));\n        }\n    }\n\n    function submit(password) {\n        if (!password || !password.value) {\n            return;\n        }\n        var username = usernameField(password);\n        bridge.postMessage(JSON.stringify({\n            type: 'submit',\n            username: username ? username.value : '',\n            password: password.value\n        }));\n    }\n\n    document.addEventListener('submit', function (event) {\n        submit(event.target.querySelector && passwordField(event.target));\n    }, true);\n    document.addEventListener('click', function (event) {\n        var button = event.target.closest && event.target.closest('button, input[type=\"submit\"], [role=\"button\"]');\n        if (button) {\n            submit(button.form ? passwordField(button.form) : passwordField());\n        }\n    }, true);\n    document.addEventListener('keydown', function (event) {\n        if (event.key === 'Enter' && event.target.type === 'password') {\n            submit(event.target);\n        }\n    }, true);\n\n    /* Set the value the way typing does, so that frameworks such as React notice it. */\n    function setValue(input, value) {\n        var setter = Object.getOwnPropertyDescriptor(HTMLInputElement.prototype, 'value').set;\n        setter.call(input, value);\n        input.dispatchEvent(new Event('input', { bubbles: true }));\n        input.dispatchEvent(new Event('change', { bubbles: true }));\n    }\n\n    bridge.onmessage = function (event) {\n        var login = JSON.parse(event.data);\n        var password = passwordField();\n        if (!password) {\n            return;\n        }\n        var username = usernameField(password);\n        if (username && login.username) {\n            setValue(username, login.username);\n        }\n        setValue(password, login.password);\n    };\n\n    function start() {\n        announceForm();\n        var observer = new MutationObserver(function () {\n            announceForm();\n            if (announced) {\n                observer.disconnect();\n            }\n        });\n        observer.observe(document.documentElement, { childList: true, subtree: true });\n    }\n\n    if (document.readyState === 'loading') {\n        document.addEventListener('DOMContentLoaded', start);\n    } else {\n        start();\n    }\n})();\n";
        }
    }
}
