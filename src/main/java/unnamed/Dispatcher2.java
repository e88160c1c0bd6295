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

/**
 * Shared callback body for several lambdas; {@code kind} selects which one runs.
 */
public final class Dispatcher2 implements Mapper {
	
	public final byte kind;
	/**
	 * The roles of first, second and captured depend on kind. Each branch casts them to its own
	 * types, so a mismatched combination fails with ClassCastException when apply runs, not at
	 * construction.
	 */
	public final Object captured;
	public final Object first;
	public final Object second;
	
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
			MessageBuilder builder1 = (MessageBuilder) value;
			builder1.getClass();
			UserScript userScript = (UserScript) firstVal4;
			String str16 = (String) userScript.metadata.get("");
			String str17 = str16 != null ? str16 : "";
			FilterIndexBuilder.put(builder1, "name", str17);
			FilterIndexBuilder.put(builder1, "namespace", userScript.namespace);
			FilterIndexBuilder.put(builder1, "version", userScript.version);
			String str18 = UserScript.describe(userScript);
			FilterIndexBuilder.put(builder1, "description", str18);
			FilterIndexBuilder.put(builder1, "author", userScript.author);
			FilterIndexBuilder.put(builder1, "homepage", userScript.homepage);
			FilterIndexBuilder.put(builder1, "icon", userScript.icon);
			RunAt runAt = userScript.runAt;
			String str19 = runAt.kind;
			FilterIndexBuilder.put(builder1, "run-at", str19);
			ArrayList toJsonArray = userScript.matches;
			UserScriptBridge bridge0 = (UserScriptBridge) secondVal4;
			bridge0.getClass();
			JsonArray jsonArray5 = UserScriptBridge.toJsonArray(toJsonArray);
			builder1.put(jsonArray5, "matches");
			ArrayList jsonArray6 = userScript.includes;
			JsonArray jsonArray7 = UserScriptBridge.toJsonArray(jsonArray6);
			builder1.put(jsonArray7, "includes");
			ArrayList jsonArray8 = userScript.excludes;
			JsonArray jsonArray9 = UserScriptBridge.toJsonArray(jsonArray8);
			builder1.put(jsonArray9, "excludes");
			JsonArray jsonArray10 = UserScriptBridge.toJsonArray(userScript.grant);
			builder1.put(jsonArray10, "grant");
			ArrayList arrayList10 = new ArrayList();
			// Each resource becomes a JSON object with name then url; LinkedHashMap keeps that key
			// order in the output.
			Iterator<ResourceEntry> iterator7 = ((List<ResourceEntry>) ((UpdateRequest) capturedVal4).request.resources).iterator();
			while (true) {
				boolean hasNext7 = iterator7.hasNext();
				if (!hasNext7) break;
				ResourceEntry next4 = iterator7.next();
				Map linkedHashMapOf7 = new LinkedHashMap();
				JsonString jsonString3 = JsonFactory.of(next4.name);
				jsonString3.getClass();
				linkedHashMapOf7.put("name", jsonString3);
				JsonString jsonString4 = JsonFactory.of(next4.url);
				jsonString4.getClass();
				linkedHashMapOf7.put("url", jsonString4);
				JsonObject jsonObject4 = new JsonObject(linkedHashMapOf7);
				arrayList10.add(jsonObject4);
			}
			JsonArray jsonArray11 = new JsonArray(arrayList10);
			builder1.put(jsonArray11, "resources");
			Unit unit9 = Unit.INSTANCE;
			return unit9;
		}
	}
}
