/*
 * Turns a user-script update request into one JavaScript string. A lazily built prefix is called
 * with the path, the global name, a JSON descriptor of the script, and a function whose parameters
 * are the GM API names and whose body is the prelude items followed by the script source. The
 * descriptor holds the id, name, run-at value, noFrames, include and exclude patterns, the raw
 * metadata block and an info object filled by Dispatcher2.
 */
package unnamed;

import com.zenveria.app.js.UserScripts;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import kotlinx.serialization.json.JsonArray;
import kotlinx.serialization.json.JsonElementBuildersKt;
import kotlinx.serialization.json.JsonElementKt;
import kotlinx.serialization.json.JsonObjectBuilder;

public final class UserScriptBridge {

  public final Lazy lazyPrefix;

  public final UserScripts userScripts;

  public UserScriptBridge(UserScripts userScripts1) {
    this.userScripts = userScripts1;
    // Kotlin's lazy runs the factory on the first getValue and reuses its string for every later
    // build.
    BoundLambda prefixFactory = new BoundLambda(this, (byte) 7);
    lazyPrefix = LazyKt.lazy(prefixFactory);
  }

  public static JsonArray toJsonArray(List list) {
    ArrayList elements = new ArrayList<>(CollectionMapper.sizeOrDefault(list, 10));
    Iterator iterator = list.iterator();
    while (iterator.hasNext()) {
      String value = (String) iterator.next();
      elements.add(JsonElementKt.JsonPrimitive(value));
    }
    return new JsonArray(elements);
  }

  public String buildScriptInjection(
    UpdateRequest request,
    String path,
    String globalName
  ) {
    Objects.requireNonNull(request);
    String source = request.source;
    Lazy patterns = request.patterns;
    Objects.requireNonNull(path);
    Objects.requireNonNull(globalName);

    StringBuilder fun = new StringBuilder();
    fun.append((String) lazyPrefix.getValue());
    fun.append('(');
    // A string JsonPrimitive prints as a quoted, escaped JSON string, so path and name become
    // JavaScript string literals.
    fun.append(JsonElementKt.JsonPrimitive(path));
    fun.append(',');
    fun.append(JsonElementKt.JsonPrimitive(globalName));
    fun.append(',');

    final UserScript header = request.metadata;

    final JsonObjectBuilder jsObject = new JsonObjectBuilder();

    JsonElementBuildersKt.put(jsObject, "id", request.id);

    LinkedHashMap metadata = header.metadata;
    // The plain @name: the header keeps it under "", the localized ones under their locale.
    String name = (String) metadata.get("");
    // A missing plain name becomes an empty string instead of null in the JSON.
    if (name == null) name = "";

    JsonElementBuildersKt.put(jsObject, "name", name);

    JsonElementBuildersKt.put(jsObject, "runAt", header.runAt.value);

    JsonElementBuildersKt.put(jsObject, "noFrames", header.noFrames);

    ArrayList includes = ((ScriptPatterns) patterns.getValue()).includes;
    jsObject.put("includes", toJsonArray(includes));

    ArrayList excludes = ((ScriptPatterns) patterns.getValue()).excludes;
    jsObject.put("excludes", toJsonArray(excludes));

    int metaStart = StringUtils.indexOf(source, "// ==UserScript==", 0, false, 6);
    int metaEnd = StringUtils.indexOf(source, "// ==/UserScript==", 0, false, 6);
    String metaString = "";
    if (metaStart >= 0 && metaEnd > metaStart) {
      // include the closing marker itself
      metaEnd += 18;
      metaString = source.substring(metaStart, metaEnd);
    }

    JsonElementBuildersKt.put(jsObject, "metaString", metaString);

    Dispatcher2 info = new Dispatcher2(header, this, request, (byte) 11);

    JsonObjectBuilder jsObject2 = new JsonObjectBuilder();
    info.apply(jsObject2);
    jsObject.put("info", jsObject2.build());

    fun.append(jsObject.build().toString());
    fun.append(",function (");
    // Parameters follow the GM_API_NAMES order, joined by a comma and a space, giving GM_info, GM,
    // unsafeWindow and so on.
    fun.append(CollectionsKt.joinToString(GM_API_NAMES, ", ", "", "", -1, "...", null));
    fun.append(") {\n");

    Iterable prelude = request.items;
    Iterator iterator = prelude.iterator();
    while (iterator.hasNext()) {
      String str = (String) iterator.next();
      fun.append(str);
      // The semicolon line after each prelude item ends its last statement, so the next item is
      // not parsed as its continuation.
      fun.append("\n;\n");
    }

    // The closing text ends the function body and the prefix call opened above.
    return FormatBits.finish(fun, source, "\n});");
  }

  public static final List GM_API_NAMES = Objects2.listOf(new String[]{
    "GM_info",
    "GM",
    "unsafeWindow",
    "GM_getValue",
    "GM_setValue",
    "GM_deleteValue",
    "GM_listValues",
    "GM_addValueChangeListener",
    "GM_removeValueChangeListener",
    "GM_addStyle",
    "GM_addElement",
    "GM_xmlhttpRequest",
    "GM_openInTab",
    "GM_setClipboard",
    "GM_notification",
    "GM_registerMenuCommand",
    "GM_unregisterMenuCommand",
    "GM_getResourceText",
    "GM_getResourceURL",
    "GM_log"
  });
}
