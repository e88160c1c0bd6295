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
 * Runs one of many unrelated actions, picked by kind at construction. The target is cast to the
 * type that kind expects, so a mismatched pair fails with ClassCastException only when run.
 * Actions with no value to give return z07.a.
 */
public final class SwitchTask implements Function0<Object> {
    public final byte kind;
    public final Object target;

    public SwitchTask(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        byte kind = this.kind;
        // Starts at 3 because state ordinal 3 returns this value unchanged. Together with the
        // other branches, ordinals 0 to 4 each map to the same number.
        int index = 3;
        Object result = null;
        int j = 0;
        Object t = this.target;
        switch (kind) {
            case 0:
                ((ResourceHandle) t).close();
                return z07.a;
            case 1:
                ((MutableState) ((DocumentViewerActivity) t).pendingEntry).setValue(null);
                return z07.a;
            case 2:
                int flags = DownloadsActivity.defaultFlags;
                DownloadsActivity activity = (DownloadsActivity) t;
                nb1.Z(LifecycleOwnerKt.getLifecycleScope(activity), null, null, new DownloadsJob(activity, null, (byte)1), 3);
                return z07.a;
            case 3:
                return new BoundAction((ActionOwner) t, (byte)1);
            case 4:
                i12 drawerState = (i12) t;
                ScreenDensity density = (ScreenDensity) ((by5) drawerState.c).getValue();
                if (density != null) {
                    LocalKey local = CompositionUtils.defaultLocal;
                    // Converts 400 through the drawer's density. A drawer whose density was never
                    // set goes to Failures.fail with a hint about the required composables, and
                    // null is returned if that call returns.
                    result = density.toPixels(400.0f);
                } else {
                    Failures.fail("The density on DrawerState (", drawerState,
                            ") was not set. Did you use DrawerState with the ModalNavigationDrawer or DismissibleNavigationDrawer composables?");
                }
                return result;
            case 5:
                File file = (File)t;
                // The path is removed while holding FileLocks.lock. Every other reader or writer
                // of paths must hold the same lock for this to exclude it.
                synchronized (FileLocks.lock) {
                    FileLocks.paths.remove(file.getAbsolutePath());
                }
                return z07.a;
            case 6:
                FingerprintProtectionHandler fingerprint = (FingerprintProtectionHandler)t;
                fingerprint.owner.getClass();
                // The script text is a function expression that takes the session seed. The script
                // derives a separate seed per site from it, so one site sees stable noise for the
                // session while other sites see different noise.
                String script = StringsKt.removeSuffix(StringsKt.trim((CharSequence) "/*\n * Makes the canvas, WebGL and audio fingerprints of the browser useless for tracking across\n * sites, the way Brave does: what scripts read back is changed very slightly, the same way for a\n * site for the rest of the session, and differently on other sites. The WebGL graphics card is\n * reported as a generic one. FingerprintProtection.kt appends the session seed as the argument.\n */\n(function (sessionSeed) {\n    'use strict';\n\n    if (window.bbFingerprintProtected) {\n        return;\n    }\n    Object.defineProperty(window, 'bbFingerprintProtected', { value: true });\n\n    /* A seed per site, so that a site sees the same values every time during the session. */\n    var host = location.hostname.split('.').slice(-2).join('.');\n    var seed = sessionSeed;\n    for (var i = 0; i < host.length; i++) {\n        seed = (Math.imul(seed ^ host.charCodeAt(i), 2654435761) >>> 0);\n    }\n\n    function random(state) {\n        /* mulberry32 */\n        var t = (state + 0x6D2B79F5) >>> 0;\n        t = Math.imul(t ^ (t >>> 15), t | 1);\n        t ^= t + Math.imul(t ^ (t >>> 7), t | 61);\n        return ((t ^ (t >>> 14)) >>> 0);\n    }\n\n    /* Flip the lowest bit of a few color values, chosen by the seed. */\n    function perturbPixels(data) {\n        var length = data.length;\n        if (!length) {\n            return;\n        }\n        var count = Math.max(1, Math.min(16, length >> 10));\n        var state = seed ^ length;\n        for (var n = 0; n < count; n++) {\n            state = random(state);\n            var index = state % length;\n            if ((index & 3) === 3) {\n                index -= 1; /* Leave alpha alone. */\n            }\n            data[index] ^= 1;\n        }\n    }\n\n    var nativeToString = Function.prototype.toString;\n    var disguised = new WeakMap();\n\n    /* Replace a method so that its source still reads as native code. */\n    function replace(object, name, makeReplacement) {\n        var original = object && object[name];\n        if (typeof original !== 'function') {\n            return;\n        }\n        var replacement = makeReplacement(original);\n        disguised.set(replacement, nativeToString.call(original));\n        Object.defineProperty(object, name, {\n            value: replacement,\n            writable: true,\n            configurable: true,\n            enumerable: false\n        });\n    }\n\n    replace(Function.prototype, 'toString', function (original) {\n        return function toString() {\n            return disguised.has(this) ? disguised.get(this) : original.call(this);\n        };\n    });\n\n    var context2d = window.CanvasRenderingContext2D && CanvasRenderingContext2D.prototype;\n    var originalGetImageData = context2d && context2d.getImageData;\n\n    replace(context2d, 'getImageData', function (original) {\n        return function getImageData() {\n            var imageData = original.apply(this, arguments);\n            perturbPixels(imageData.data);\n            return imageData;\n        };\n    });\n\n    /* A copy of the canvas with the changed pixels, to export instead of the canvas itself. */\n    function perturbedCopy(canvas) {\n        if (!originalGetImageData || !canvas.width || !canvas.height) {\n            return null;\n        }\n        try {\n            var copy = document.createElement('canvas');\n            copy.width = canvas.width;\n            copy.height = canvas.height;\n            var context = copy.getContext('2d');\n            context.drawImage(canvas, 0, 0);\n            var imageData = originalGetImageData.call(context, 0, 0, copy.width, copy.height);\n            perturbPixels(imageData.data);\n            context.putImageData(imageData, 0, 0);\n            return copy;\n        } catch (e) {\n            /* A canvas tainted by another origin can't be read anyway. */\n            return null;\n        }\n    }\n\n    var canvasPrototype = window.HTMLCanvasElement && HTMLCanvasElement.prototype;\n    replace(canvasPrototype, 'toDataURL', function (original) {\n        return function toDataURL() {\n            var copy = perturbedCopy(this);\n            return original.apply(copy || this, arguments);\n        };\n    });\n    replace(canvasPrototype, 'toBlob', function (original) {\n        return function toBlob() {\n            var copy = perturbedCopy(this);\n            return original.apply(copy || this, arguments);\n        };\n    });\n\n    var UNMASKED_VENDOR = 0x9245;\n    var UNMASKED_RENDERER = 0x9246;\n    [window.WebGLRenderingContext, window.WebGL2RenderingContext].forEach(function (type) {\n        if (!type) {\n            return;\n        }\n        replace(type.prototype, 'getParameter', function (original) {\n            return function getParameter(name) {\n                if (name === UNMASKED_VENDOR) {\n                    return 'Google Inc.';\n                }\n                if (name === UNMASKED_RENDERER) {\n                    return 'ANGLE (Generic GPU)';\n                }\n                return original.apply(this, arguments);\n            };\n        });\n        replace(type.prototype, 'readPixels', function (original) {\n            return function readPixels() {\n                var result = original.apply(this, arguments);\n                var pixels = arguments[6];\n                if (pixels && pixels.length) {\n                    perturbPixels(pixels);\n                }\n                return result;\n            };\n        });\n    });\n\n    /* Audio fingerprints read samples that the device computes with tiny differences. */\n    function perturbSamples(samples) {\n        var state = seed ^ samples.length;\n        for (var n = 0; n < samples.length; n += 97) {\n            state = random(state);\n            samples[n] += ((state & 0xFF) - 128) * 1e-9;\n        }\n    }\n\n    var audioBuffer = window.AudioBuffer && AudioBuffer.prototype;\n    replace(audioBuffer, 'getChannelData', function (original) {\n        return function getChannelData() {\n            var samples = original.apply(this, arguments);\n            if (!samples.bbPerturbed) {\n                perturbSamples(samples);\n                Object.defineProperty(samples, 'bbPerturbed', { value: true });\n            }\n            return samples;\n        };\n    });\n\n    var analyser = window.AnalyserNode && AnalyserNode.prototype;\n    replace(analyser, 'getFloatFrequencyData', function (original) {\n        return function getFloatFrequencyData(array) {\n            var result = original.apply(this, arguments);\n            if (array && array.length) {\n                perturbSamples(array);\n            }\n            return result;\n        };\n    });\n})\n")
                        .toString(), ";");
                int seed = fingerprint.sessionSeed;
                // Appending "(seed);" calls that function. For example, seed 42 ends the script
                // with "(42);".
                return new StringBuilder(script).append("(").append(seed).append(");").toString();
            case 7:
                ((Refreshable)t).refresh();
                return z07.a;
            case 8:
                switch (((StateSource)t).getState().ordinal()) {
                    case 0:
                        index = 0;
                        result = index;
                        return result;
                    case 1:
                        result = 1;
                        return result;
                    case 2:
                        result = 2;
                        return result;
                    case 3:
                        result = index;
                        return result;
                    case 4:
                        result = 4;
                        return result;
                    default:
                        // Any ordinal past 4 is reported as unreachable, and null is returned if
                        // that call returns.
                        PlaceholderKt.unreachable();
                        return result;
                }
            case 9:
                return (List)t;
            case 10:
                return ((HomeConfigManager)t).application.getSharedPreferences("home_config", 0);
            case 11:
                PeerConnection connection = (PeerConnection)t;
                connection.getClass();
                try {
                    if (false) {
                        throw (IOException)null;
                    }
                    // If the ping throws IOException, the whole connection fails with
                    // PROTOCOL_ERROR given as both codes, and the exception is passed along.
                    connection.writer.ping(2, 0, false);
                } catch (IOException e) {
                    StreamError code = StreamError.PROTOCOL_ERROR;
                    connection.fail(code, code, e);
                }

                return z07.a;
            case 12:
                Object context = ((StateHolder2)t).secondary;
                double percent;
                try {
                    // The cache budget is 15% of the app's memory class on low-RAM devices and 20%
                    // otherwise. It is also 20% when the service lookup throws.
                    Object service = ((Context)context).getSystemService(ActivityManager.class);
                    percent = ((ActivityManager)service).isLowRamDevice() ? 0.15 : 0.2;
                } catch (Exception e) {
                    percent = 0.2;
                }

                // Since percent can only be 0.15 or 0.2, this range check always passes.
                if (0.0 <= percent && percent <= 1.0) {
                    MultiCallback callback = new MultiCallback((byte)10);
                    int memoryClass;
                    try {
                        Object service = ((Context)context).getSystemService(ActivityManager.class);
                        ActivityManager manager = (ActivityManager)service;
                        // 1048576 is ApplicationInfo.FLAG_LARGE_HEAP, so apps that request a large
                        // heap size the cache from getLargeMemoryClass. Both classes are in
                        // megabytes, and 256 is used when the lookup throws.
                        memoryClass = (((Context)context).getApplicationInfo().flags & 1048576) != 0 ? manager.getLargeMemoryClass() : manager.getMemoryClass();
                    }
                    catch (Exception e) {
                        memoryClass = 256;
                    }

                    // Worked values: memory class 256 at 0.2 gives 0.2 × 256 × 1048576 =
                    // 53,687,091 bytes after truncation, and at 0.15 gives 40,265,318 bytes.
                    long maxSize = (long)(percent * ((long)memoryClass * 1048576L));
                    MemoryCache cache = new MemoryCache();
                    cache.maxSize = maxSize;
                    cache.callback = callback;
                    LruEntries entries = new LruEntries();
                    entries.cache = cache;
                    // With access order set to true, the least recently used entries come first,
                    // which is the order an LRU cache evicts from.
                    entries.map = new LinkedHashMap<>(0, 0.75F, true);
                    entries.maxSize = maxSize;
                    // A size of zero or less is rejected. Only a memory class of 0 or less can
                    // produce it.
                    if (maxSize <= 0L) {
                        CoroutineErrors.illegalArgument("maxSize <= 0");
                        throw null;
                    }

                    cache.entries = entries;
                    result = new MemoryCacheHandle(cache, callback);
                } else {
                    CoroutineErrors.illegalArgument("percent must be in the range [0.0, 1.0].");
                }

                return result;
            case 13:
                return Flow3.from(((ScopeProvider)t).getScope());
            case 14:
                Object inputService = ((HostView)((StateHolder2)t).secondary).getContext().getSystemService("input_method");
                return (InputMethodManager)inputService;
            case 15:
                Object viewInputService = ((View)((SettingsRepository)t).owner).getContext().getSystemService("input_method");
                return (InputMethodManager)viewInputService;
            case 16:
                TreeNode node = (TreeNode)t;
                LayoutState layoutState = node.layoutState;
                // The measure pass is always marked dirty; the lookahead pass is marked only for
                // nodes that have one.
                layoutState.measurePass.dirty = true;
                LookaheadPass lookahead = layoutState.lookaheadPass;
                if (lookahead != null) {
                    lookahead.dirty = true;
                }

                return z07.a;
            case 17:
                ToggleState toggle = (ToggleState)t;
                // Pending work is cancelled only when the toggle is inactive; while it is active
                // the work is left alone.
                if (!(Boolean)((by5)toggle.active).getValue()) {
                    PendingWork pending = toggle.pending;
                    if (pending != null) {
                        pending.cancel();
                    }
                }

                return z07.a;
            case 18:
                WorkHandle job = ((JobOwner)t).job;
                if (job != null) {
                    nb1.T(job);
                }

                return z07.a;
            case 19:
                InputTarget inputTarget = (InputTarget)t;
                return new BaseInputConnection(inputTarget.view, false);
            case 20:
                ValuesStore store = (ValuesStore)((StoreOwner)t).store.value;
                // A store that is not yet installed enters once and is then marked entered.
                // Finding it already entered here means it was installed twice, which is reported
                // as an illegal state.
                if (!store.installed) {
                    if (store.entered) {
                        ComposeErrors.illegalState("ManagedValuesStore tried to enter composition twice. Did you attempt to install the same store multiple times or into two compositions?");
                    }

                    store.enter();
                    store.entered = true;
                }

                return z07.a;
            case 21:
                ((ResourceOwner)t).resource.release();
                return z07.a;
            case 22:
                ((CallbackOwner)t).callback.invoke();
                return z07.a;
            case 23:
                NodeUpdater updater = (NodeUpdater)t;
                updater.scheduled = false;
                HashSet<ElementNode> refreshed = new HashSet<>();
                ItemVector nodes = updater.nodes;
                if (nodes != null) {
                    Object[] nodeItems = nodes.items;
                    int nodeCount = nodes.size;

                    for(int n = 0; n < nodeCount; ++n) {
                        TreeNode treeNode = (TreeNode)nodeItems[n];
                        // The snapshot vector is created on first need. slot(n) gives the snapshot
                        // at the same index as the node, so both vectors must stay aligned.
                        ItemVector snapshots = updater.nodeSnapshots;
                        if (snapshots == null) {
                            snapshots = new ItemVector();
                            updater.nodeSnapshots = snapshots;
                        }

                        NodeSnapshot snapshot = (NodeSnapshot)snapshots.slot(n);
                        ChainNode head = (ChainNode)treeNode.nodeChain.head;
                        // Detached chain heads are skipped, but they are still cleared from the
                        // queue below.
                        if (head.attached) {
                            NodeUpdater.update(head, snapshot);
                        }
                    }

                    // Clearing both the queue and its snapshots lets the next pass start empty
                    // with indexes aligned again.
                    nodes.clear();
                    ItemVector nodeSnapshots = updater.nodeSnapshots;
                    if (nodeSnapshots != null) {
                        nodeSnapshots.clear();
                    }
                }

                ItemVector elements = updater.elements;
                if (elements != null) {
                    Object[] elementItems = elements.items;
                    int elementCount = elements.size;

                    // j is still 0 here, so every queued element is visited. Each element is
                    // itself the chain node checked for attachment.
                    for(int k = j; k < elementCount; ++k) {
                        ChainNode element = (ChainNode)((ElementNode) elementItems[k]);
                        ItemVector snapshots = updater.elementSnapshots;
                        if (snapshots == null) {
                            snapshots = new ItemVector();
                            updater.elementSnapshots = snapshots;
                        }

                        NodeSnapshot snapshot = (NodeSnapshot)snapshots.slot(k);
                        if (element.attached) {
                            NodeUpdater.update(element, snapshot);
                        }
                    }

                    elements.clear();
                    ItemVector elementSnapshots = updater.elementSnapshots;
                    if (elementSnapshots != null) {
                        elementSnapshots.clear();
                    }
                }

                for (ElementNode refreshedNode : refreshed) {
                    refreshedNode.refresh();
                }

                return z07.a;
            case 24:
                return (ScopeProvider)((ServiceHolder)t).scopeProvider;
            case 25:
                return ((NestedScrollDelegate)t).getCoroutineScope();
            case 26:
                return (CachedValue)((ValueOwner)t).source.cached.getValue();
            case 27:
                return new ItemSourceAdapter((ItemSource)t);
            case 28:
                // The device's default WebView user agent, for the loader's context.
                return WebSettings.getDefaultUserAgent(((PageLoader)t).context);
            default:
                // The password-form script is returned as is. It does nothing outside the top
                // frame, without the bbPasswords bridge, or when it has already run in that
                // window.
                return "/*\n * Finds login forms in the top frame for the password manager: tells the browser when a page has\n * a password field, sends the username and password when a form is submitted, and fills a saved\n * login when the user picks one. It talks to the browser through window.bbPasswords, a\n * WebMessageListener object, so the browser knows which origin it is talking to.\n */\n(function () {\n    'use strict';\n\n    var bridge = window.bbPasswords;\n    if (window !== window.top || !bridge || window.bbPasswordsReady) {\n        return;\n    }\n    Object.defineProperty(window, 'bbPasswordsReady', { value: true });\n\n    function isVisible(element) {\n        return !element.disabled && element.getClientRects().length > 0;\n    }\n\n    function passwordField(root) {\n        var fields = (root || document).querySelectorAll('input[type=\"password\"]');\n        for (var i = 0; i < fields.length; i++) {\n            if (isVisible(fields[i])) {\n                return fields[i];\n            }\n        }\n        return null;\n    }\n\n    /* The text field before the password field, in its form or else in the page. */\n    function usernameField(password) {\n        var inputs = Array.prototype.slice.call((password.form || document).querySelectorAll('input'));\n        for (var i = inputs.indexOf(password) - 1; i >= 0; i--) {\n            var type = (inputs[i].getAttribute('type') || 'text').toLowerCase();\n            if ((type === 'text' || type === 'email' || type === 'tel') && isVisible(inputs[i])) {\n                return inputs[i];\n            }\n        }\n        return null;\n    }\n\n    var announced = false;\n    function announceForm() {\n        if (!announced && passwordField()) {\n            announced = true;\n            bridge.postMessage(JSON.stringify({ type: 'form' }));\n        }\n    }\n\n    function submit(password) {\n        if (!password || !password.value) {\n            return;\n        }\n        var username = usernameField(password);\n        bridge.postMessage(JSON.stringify({\n            type: 'submit',\n            username: username ? username.value : '',\n            password: password.value\n        }));\n    }\n\n    document.addEventListener('submit', function (event) {\n        submit(event.target.querySelector && passwordField(event.target));\n    }, true);\n    document.addEventListener('click', function (event) {\n        var button = event.target.closest && event.target.closest('button, input[type=\"submit\"], [role=\"button\"]');\n        if (button) {\n            submit(button.form ? passwordField(button.form) : passwordField());\n        }\n    }, true);\n    document.addEventListener('keydown', function (event) {\n        if (event.key === 'Enter' && event.target.type === 'password') {\n            submit(event.target);\n        }\n    }, true);\n\n    /* Set the value the way typing does, so that frameworks such as React notice it. */\n    function setValue(input, value) {\n        var setter = Object.getOwnPropertyDescriptor(HTMLInputElement.prototype, 'value').set;\n        setter.call(input, value);\n        input.dispatchEvent(new Event('input', { bubbles: true }));\n        input.dispatchEvent(new Event('change', { bubbles: true }));\n    }\n\n    bridge.onmessage = function (event) {\n        var login = JSON.parse(event.data);\n        var password = passwordField();\n        if (!password) {\n            return;\n        }\n        var username = usernameField(password);\n        if (username && login.username) {\n            setValue(username, login.username);\n        }\n        setValue(password, login.password);\n    };\n\n    function start() {\n        announceForm();\n        var observer = new MutationObserver(function () {\n            announceForm();\n            if (announced) {\n                observer.disconnect();\n            }\n        });\n        observer.observe(document.documentElement, { childList: true, subtree: true });\n    }\n\n    if (document.readyState === 'loading') {\n        document.addEventListener('DOMContentLoaded', start);\n    } else {\n        start();\n    }\n})();\n";
        }
    }
}
