/*
 * Fills a kotlinx JSON object builder with one user script's header fields and its resource list,
 * and returns Unit. Case 11 shares the default branch, so every kind value runs this same body.
 * The first field must be a UserScript and supplies the name, namespace, version, description,
 * author, homepage, icon, run-at and the four pattern lists. The captured field must be an
 * UpdateRequest and supplies the resources.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.util.Base64;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlinx.serialization.json.JsonArray;
import kotlinx.serialization.json.JsonElementBuildersKt;
import kotlinx.serialization.json.JsonElementKt;
import kotlinx.serialization.json.JsonObject;
import kotlinx.serialization.json.JsonObjectBuilder;
import kotlinx.serialization.json.JsonPrimitive;

/**
 * Shared callback body for several lambdas; {@code kind} selects which one runs.
 */
public final class Dispatcher2 implements Mapper {
	
	public final byte kind;
	public final Object captured;
	public final Object first;
	public final Object second;
	
	/**
	 * The constructor takes captured as its third argument, after first and second, and kind last.
	 */
	public Dispatcher2(Object first, Object second, Object captured, byte kind) {
		this.kind = kind;
		this.first = first;
		this.second = second;
		this.captured = captured;
	}
	

	@Override
	public final Object apply(Object value) {
		byte kind = this.kind;
		switch (kind) {
		
		case 11:
		default:
			Object secondVal4 = second;
			Object capturedVal4 = this.captured;
			Object firstVal4 = first;
			// A null builder makes getClass() throw NullPointerException, so the call doubles as a
			// null check before any put.
			JsonObjectBuilder builder1 = (JsonObjectBuilder) value;
			builder1.getClass();
			UserScript userScript = (UserScript) firstVal4;
			String str16 = (String) userScript.metadata.get("");
			// A missing name is written as an empty string rather than omitted.
			String str17 = str16 != null ? str16 : "";
			JsonElementBuildersKt.put(builder1, "name", str17);
			JsonElementBuildersKt.put(builder1, "namespace", userScript.namespace);
			JsonElementBuildersKt.put(builder1, "version", userScript.version);
			String str18 = UserScript.describe(userScript);
			JsonElementBuildersKt.put(builder1, "description", str18);
			JsonElementBuildersKt.put(builder1, "author", userScript.author);
			JsonElementBuildersKt.put(builder1, "homepage", userScript.homepage);
			JsonElementBuildersKt.put(builder1, "icon", userScript.icon);
			RunAt runAt = userScript.runAt;
			String str19 = runAt.value;
			JsonElementBuildersKt.put(builder1, "run-at", str19);
			ArrayList toJsonArray = userScript.matches;
			// Casting and null-checking second fails fast on a wrong or null bridge, even though
			// toJsonArray is then called statically.
			UserScriptBridge bridge0 = (UserScriptBridge) secondVal4;
			bridge0.getClass();
			JsonArray jsonArray5 = UserScriptBridge.toJsonArray(toJsonArray);
			builder1.put("matches", jsonArray5);
			ArrayList jsonArray6 = userScript.includes;
			JsonArray jsonArray7 = UserScriptBridge.toJsonArray(jsonArray6);
			builder1.put("includes", jsonArray7);
			ArrayList jsonArray8 = userScript.excludes;
			JsonArray jsonArray9 = UserScriptBridge.toJsonArray(jsonArray8);
			builder1.put("excludes", jsonArray9);
			JsonArray jsonArray10 = UserScriptBridge.toJsonArray(userScript.grants);
			builder1.put("grant", jsonArray10);
			ArrayList arrayList10 = new ArrayList();
			// Each resource map entry becomes one object in the map's iteration order; an entry
			// ("lib", "u") yields {"name":"lib","url":"u"}, and an empty map yields an empty
			// "resources" array.
			Iterator<Map.Entry<String, String>> iterator7 = ((UpdateRequest) capturedVal4).metadata.resourceUrls.entrySet().iterator();
			while (true) {
				boolean hasNext7 = iterator7.hasNext();
				if (!hasNext7) break;
				Map.Entry<String, String> next4 = iterator7.next();
				Map linkedHashMapOf7 = new LinkedHashMap();
				JsonPrimitive jsonString3 = JsonElementKt.JsonPrimitive(next4.getKey());
				jsonString3.getClass();
				linkedHashMapOf7.put("name", jsonString3);
				JsonPrimitive jsonString4 = JsonElementKt.JsonPrimitive(next4.getValue());
				jsonString4.getClass();
				linkedHashMapOf7.put("url", jsonString4);
				JsonObject jsonObject4 = new JsonObject(linkedHashMapOf7);
				arrayList10.add(jsonObject4);
			}
			JsonArray jsonArray11 = new JsonArray(arrayList10);
			builder1.put("resources", jsonArray11);
			// The builder is the real output; the returned Unit carries no data.
			Unit unit9 = Unit.INSTANCE;
			return unit9;
		}
	}
}
