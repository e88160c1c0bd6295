/*
 * Exposes methods that scripts in a web page call through the WebView JavaScript interface. Every
 * method ignores a call whose first argument differs from ownerId. ran, registerMenuCommand,
 * request and setValue also need an enabled script, which they look up through findScript in
 * scriptStore's current list. Network work is split: request starts a RequestTask and returns its
 * id, then poll and abort read and clear the activeRequests and responses maps in asyncState. Menu
 * data sits in one MutableStateFlow, which ran and both menu-command methods update with
 * compare-and-set retry loops; clipboard, tab and notification work is posted to the main thread
 * as a BridgeAction.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.webkit.JavascriptInterface;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.io.FilesKt;
import kotlin.jvm.functions.Function0;
import kotlin.text.StringsKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;
import kotlinx.serialization.DeserializationStrategy;
import kotlinx.serialization.SerializationException;
import kotlinx.serialization.json.JsonElementKt;
import kotlinx.serialization.json.JsonObject;
import okhttp3.HttpUrl;

/**
 * JavaScript interface for installed scripts. Every call carries the caller token, and calls whose
 * token does not match {@link #ownerId} are ignored.
 */
public final class GmApiBridge {
    public final String ownerId;
    public final ScriptRepository scriptStore;
    public final WebRequestExecutor asyncState;
    public final CoroutineScope scope;
    public final Context context;
    public final String origin;
    public final boolean persistValues;
    public final BridgeOptions options;
    /**
     * Returns the current time as a Number when invoked. ran stores that time in the fresh
     * MenuState it builds when the tab changes.
     */
    public final Function0 clock;
    /**
     * Bound to the main looper, so BridgeAction work runs on the UI thread rather than on the
     * thread that delivered the JavaScript call.
     */
    public final Handler mainHandler;
    public final MutableStateFlow _menuState;
    /**
     * This is the same object as _menuState, not a read-only copy, so holders of either see the
     * same value and can change it.
     */
    public final MutableStateFlow menuState;

    public GmApiBridge(String ownerId, ScriptRepository scriptStore, WebRequestExecutor asyncState, CoroutineScope scope,
            Context context, String origin, boolean persistValues, BridgeOptions options) {
        ClockSource clockSource = ClockSource.INSTANCE;
        this.ownerId = ownerId;
        this.scriptStore = scriptStore;
        this.asyncState = asyncState;
        this.scope = scope;
        this.context = context;
        this.origin = origin;
        this.persistValues = persistValues;
        this.options = options;
        clock = clockSource;
        mainHandler = new Handler(Looper.getMainLooper());
        // Starts with no url, no tab and a zero timestamp. As a result, the first ran call with
        // any non-null tabId replaces it.
        _menuState = StateFlowKt.MutableStateFlow(new MenuState(null, null, 0L, 15));
        menuState = _menuState;
    }

    /** Returns the enabled script with the given id, or null. */
    public final UpdateRequest findScript(String scriptId) {
        // Reads the current snapshot once. A null list, no match and a disabled match all give
        // null, so callers treat a disabled script as absent.
        List scripts = (List) scriptStore.getStateFlow().getValue();
        if (scripts != null) {
            for (Object candidate : scripts) {
                UpdateRequest script = (UpdateRequest) candidate;
                if (script.id.equals(scriptId) && script.state.enabled) {
                    return script;
                }
            }
        }
        return null;
    }

    @JavascriptInterface
    public final void abort(String caller, int id) {
        if (!caller.equals(ownerId)) {
            return;
        }
        WebRequestExecutor executor = this.asyncState;
        // Cancels the job that request stored and also drops any response already buffered for the
        // id. A later poll then finds neither and returns the abort object.
        Job task = (Job) executor.activeRequests.remove(Integer.valueOf(id));
        if (task != null) {
            task.cancel(null);
        }
        executor.responses.remove(Integer.valueOf(id));
    }

    @JavascriptInterface
    public final void notification(String caller, String text, String title) {
        if (!caller.equals(ownerId)) {
            return;
        }
        // A non-blank title is put in front of the text: title "Done" and text "saved" give "Done:
        // saved". A blank title leaves only the text.
        String message = !StringsKt.isBlank(title) ? MiscUtils.concatThreeStrings(title, ": ", text) : text;
        // The byte 2 is what distinguishes this post from those in openInTab (1) and setClipboard
        // (0), which pass the same bridge and a string.
        mainHandler.post(new BridgeAction(this, message, (byte) 2));
    }

    @JavascriptInterface
    public final void openInTab(String caller, String url) {
        if (caller.equals(ownerId) && (StringMatchUtils.startsWith(url, "http://", false)
                || StringMatchUtils.startsWith(url, "https://", false))) {
            mainHandler.post(new BridgeAction(this, url, (byte) 1));
        }
    }

    @JavascriptInterface
    public final String poll(String caller, int id) {
        if (caller.equals(ownerId)) {
            WebRequestExecutor executor = this.asyncState;
            // remove hands out each buffered response only once; a second poll for the same id no
            // longer finds it.
            String response = (String) executor.responses.remove(Integer.valueOf(id));
            if (response != null) {
                return response;
            }
            // An id that is neither buffered nor active, such as one after abort or one never
            // issued, gets {"type":"abort"}. An active id with no response yet falls through to
            // "null".
            if (!executor.activeRequests.containsKey(id)) {
                Map map = new LinkedHashMap<>();
                map.put("type", JsonElementKt.JsonPrimitive("abort"));
                return new JsonObject(map).toString();
            }
        }
        // The reply here is the string "null", not a Java null, for both a wrong caller and a
        // pending request.
        return "null";
    }

    @JavascriptInterface
    public final void ran(String caller, String scriptId, String url, String tabId) {
        if (caller.equals(ownerId)) {
            UpdateRequest script = findScript(scriptId);
            if (script != null) {
                // Retries until compareAndSet wins. Each pass rebuilds the menu from a fresh read,
                // so a concurrent update from another interface call is not lost.
                while (true) {
                    MutableStateFlow state = this._menuState;
                    Object current = state.getValue();
                    MenuState menu = (MenuState) current;
                    if (!Objects2.areEqual(menu.tabId, tabId)) {
                        // a new page starts with a fresh menu
                        menu = new MenuState(url, tabId, ((Number) clock.invoke()).longValue(), 8);
                    }
                    // Entries are keyed by script id, so a script that runs twice on the same tab
                    // is listed only once.
                    List entries = menu.pendingActions;
                    boolean listed = false;
                    for (Object entry : entries) {
                        if (((MenuEntry) entry).id.equals(scriptId)) {
                            listed = true;
                            break;
                        }
                    }
                    if (!listed) {
                        menu = MenuState.copyWithActions(menu, CollectionsKt.plus(entries,
                                new MenuEntry(scriptId, ScriptLabels.displayName(script.metadata), EmptyList.INSTANCE)));
                    }
                    // When nothing changed, menu is still current and the swap succeeds on the
                    // first try.
                    if (state.compareAndSet(current, menu)) {
                        return;
                    }
                }
            }
        }
    }

    @JavascriptInterface
    public final void registerMenuCommand(String caller, String scriptId, int id, String caption, String tabId) {
        // The menu changes only when its tabId equals the given one. Otherwise the loop writes the
        // same state back and exits.
        if (caller.equals(this.ownerId) && findScript(scriptId) != null) {
            MutableStateFlow state;
            Object current;
            MenuState menu;
            do {
                state = this._menuState;
                current = state.getValue();
                menu = (MenuState) current;
                if (Objects2.areEqual(menu.tabId, tabId)) {
                    List entries = menu.pendingActions;
                    ArrayList updated = new ArrayList<>(CollectionMapper.sizeOrDefault(entries, 10));
                    for (MenuEntry entry : (Iterable<MenuEntry>) entries) {
                        // Commands go only to an entry that ran has already added; with no entry
                        // for scriptId the list is copied unchanged. The same command id can be
                        // appended more than once.
                        if (entry.id.equals(scriptId)) {
                            List commands = CollectionsKt.plus(entry.commands, new MenuCommand(id, caption));
                            entry = new MenuEntry(entry.id, entry.name, commands);
                        }
                        updated.add(entry);
                    }
                    menu = MenuState.copyWithActions(menu, updated);
                }
            } while (!state.compareAndSet(current, menu));
        }
    }

    @JavascriptInterface
    public final String request(String caller, String scriptId, String pageUrl, String details) {
        if (caller.equals(this.ownerId)) {
            UpdateRequest script = findScript(scriptId);
            if (script != null) {
                WebRequestExecutor executor = this.asyncState;
                CoroutineScope scope = this.scope;
                RequestDetails requestDetails;
                try {
                    // Malformed JSON and values the serializer rejects both come back as the same
                    // "Invalid request" reply.
                    requestDetails = (RequestDetails) executor.getJson().decodeFromString(
                            (DeserializationStrategy) RequestDetails.Companion.serializer(), details);
                } catch (SerializationException e) {
                    return WebRequestExecutor.errorJson("Invalid request");
                } catch (IllegalArgumentException e) {
                    return WebRequestExecutor.errorJson("Invalid request");
                }
                HttpUrl url = null;
                try {
                    HttpUrl.Builder builder = new HttpUrl.Builder();
                    // A parse failure, caught below, leaves url null and produces "Invalid URL".
                    builder.parse$okhttp(null, requestDetails.url);
                    url = builder.build();
                } catch (IllegalArgumentException e) {
                }
                if (url == null) {
                    return WebRequestExecutor.errorJson("Invalid URL");
                }
                HttpUrl page = null;
                try {
                    HttpUrl.Builder builder = new HttpUrl.Builder();
                    // An unparseable page URL does not stop the request. pageHost just becomes
                    // null, so the same-host and "self" rules can never match.
                    builder.parse$okhttp(null, pageUrl);
                    page = builder.build();
                } catch (IllegalArgumentException e) {
                }
                String host = url.host();
                String pageHost = page != null ? page.host() : null;
                if (Objects2.areEqual(url.scheme(), "http") || Objects2.areEqual(url.scheme(), "https")) {
                    // hosts allowed by the script's @connect entries
                    List connects = script.metadata.connects;
                    // Any one of these lets the request through without the loop: no @connect
                    // entries at all, a "*" entry, or a target host equal to the page host.
                    boolean allowed = connects.isEmpty() || connects.contains("*") || Objects2.areEqual(host, pageHost);
                    if (!allowed) {
                        for (int index = 0; index < connects.size(); index++) {
                            String connect = (String) connects.get(index);
                            // Stripping "*." makes a wildcard and a bare domain behave alike. For
                            // "*.example.com", the host "example.com" matches the domain itself
                            // and "api.example.com" matches by suffix, while "badexample.com"
                            // fails because the suffix includes the dot.
                            String domain = StringsKt.removePrefix(connect, "*.");
                            if ((connect.equals("self") && Objects2.areEqual(host, pageHost))
                                    || StringMatchUtils.equalsText(host, domain)
                                    || StringMatchUtils.endsWith(host, ".".concat(domain), true)) {
                                allowed = true;
                                break;
                            }
                        }
                    }
                    if (allowed) {
                        // getAndIncrement gives concurrent requests distinct ids.
                        int requestId = executor.nextId.getAndIncrement();
                        // The value nb1.Z returns for the RequestTask is stored under the id.
                        // abort later casts it to Job to cancel it, and poll uses its presence to
                        // tell a pending request from an aborted one.
                        executor.activeRequests.put(requestId, nb1.Z(scope, executor.getScope(), null,
                                new RequestTask(executor, requestId, requestDetails, url, origin, null), 2));
                        Map map = new LinkedHashMap<>();
                        map.put("id", JsonElementKt.JsonPrimitive(Integer.valueOf(requestId)));
                        // The page gets only {"id":n} here and must poll with that id for the
                        // result.
                        return new JsonObject(map).toString();
                    }
                }
                // Also reached when the scheme is neither http nor https, so that case gets the
                // same @connect message.
                return WebRequestExecutor.errorJson("Refused to connect to " + url.host() + ": not allowed by @connect");
            }
        }
        return "null";
    }

    @JavascriptInterface
    public final String resource(String caller, String scriptId, String name) {
        if (caller.equals(ownerId)) {
            ScriptRepository store = this.scriptStore;
            List scripts = (List) store.getStateFlow().getValue();
            Pair loaded = null;
            if (scripts != null) {
                UpdateRequest script = null;
                // Unlike findScript, this lookup matches the id whether or not the script is
                // enabled.
                for (Object candidate : scripts) {
                    if (((UpdateRequest) candidate).id.equals(scriptId)) {
                        script = (UpdateRequest) candidate;
                        break;
                    }
                }
                if (script != null) {
                    ResourceState resource = null;
                    for (Object candidate : script.state.resources) {
                        // The resource name is mapped through metadata.resourceUrls to a URL,
                        // which is matched against the cached entries. A name missing from the map
                        // gives null, which matches only an entry whose url is null.
                        if (Objects2.areEqual(((ResourceState) candidate).url, script.metadata.resourceUrls.get(name))) {
                            resource = (ResourceState) candidate;
                            break;
                        }
                    }
                    if (resource != null) {
                        try {
                            if (false) {
                                throw (IOException) null;
                            }
                            // The bytes are read from the script's directory under the entry's
                            // cacheKey, not under its name or URL.
                            byte[] bytes = FilesKt.readBytes(new File(store.getDirectory(scriptId), resource.cacheKey));
                            loaded = new Pair(resource, bytes);
                        } catch (IOException e) {
                            // an unreadable resource is reported as missing
                        }
                    }
                }
            }
            if (loaded != null) {
                ResourceState resource = (ResourceState) loaded.getFirst();
                byte[] bytes = (byte[]) loaded.getSecond();
                Map map = new LinkedHashMap<>();
                map.put("mimeType", JsonElementKt.JsonPrimitive(resource.media));
                // NO_WRAP keeps the base64 text free of line breaks inside the JSON string.
                map.put("base64", JsonElementKt.JsonPrimitive(Base64.encodeToString(bytes, Base64.NO_WRAP)));
                return new JsonObject(map).toString();
            }
        }
        return "null";
    }

    @JavascriptInterface
    public final void setClipboard(String caller, String data) {
        if (!caller.equals(ownerId)) {
            return;
        }
        mainHandler.post(new BridgeAction(this, data, (byte) 0));
    }

    @JavascriptInterface
    public final void setValue(String caller, String scriptId, String key, String value) {
        if (caller.equals(this.ownerId) && findScript(scriptId) != null) {
            ScriptRepository store = this.scriptStore;
            // This is the live map that values() reads, so the change shows there at once, whether
            // or not it is saved.
            ConcurrentHashMap values = store.getValues(scriptId);
            // A null value removes the key instead, since ConcurrentHashMap rejects null values.
            if (value == null) {
                values.remove(key);
            } else {
                values.put(key, value);
            }
            if (persistValues) {
                // A SaveValuesTask holding the whole map goes to nb1.Z along with the store's IO
                // dispatcher. When persistValues is false, nothing here writes the values out.
                nb1.Z(store.getScopes(), store.getDispatchers().getIo(), null, new SaveValuesTask(store, scriptId, values, null), 2);
            }
        }
    }

    @JavascriptInterface
    public final void unregisterMenuCommand(String caller, String scriptId, int id) {
        // Unlike registerMenuCommand, this checks neither the script nor the tab, so it edits the
        // current menu whatever tab that menu belongs to.
        if (caller.equals(this.ownerId)) {
            MutableStateFlow state;
            Object current;
            MenuState menu;
            ArrayList updated;
            do {
                state = this._menuState;
                current = state.getValue();
                menu = (MenuState) current;
                List entries = menu.pendingActions;
                updated = new ArrayList<>(CollectionMapper.sizeOrDefault(entries, 10));
                for (MenuEntry entry : (Iterable<MenuEntry>) entries) {
                    if (entry.id.equals(scriptId)) {
                        ArrayList commands = new ArrayList<>();
                        for (Object command : entry.commands) {
                            if (((MenuCommand) command).id != id) {
                                commands.add(command);
                            }
                        }
                        // The entry stays in the menu even after its last command is removed.
                        entry = new MenuEntry(entry.id, entry.name, commands);
                    }
                    updated.add(entry);
                }
            } while (!state.compareAndSet(current, MenuState.copyWithActions(menu, updated)));
        }
    }

    @JavascriptInterface
    public final String values(String caller, String scriptId) {
        // areEqual is used instead of equals, so a null caller gets "null" rather than an
        // exception. No script lookup is made, so values come back for any scriptId, enabled or
        // not.
        if (!Objects2.areEqual(caller, ownerId)) {
            return "null";
        }
        Map map = new LinkedHashMap<>();
        ScriptRepository store = this.scriptStore;
        for (Map.Entry entry : (Set<Map.Entry>) (Set) store.getValues(scriptId).entrySet()) {
            String key = (String) entry.getKey();
            String value = (String) entry.getValue();
            // Each value becomes a JSON string, in the map's iteration order.
            map.put(key, JsonElementKt.JsonPrimitive(value));
        }
        return new JsonObject(map).toString();
    }
}
