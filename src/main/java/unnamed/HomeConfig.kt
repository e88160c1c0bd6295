package unnamed

import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

/**
 * The home page's configuration (the bundled home/config_cn.json, or the "home" section the
 * home-config server sends, cached as home_config.json): a JSON object.
 */
class HomeConfig(val json: JsonObject) {
    /**
     * The search engine the config offers (ItemCatalog slot 0): its "searchEngine" object's "name"
     * and search address "url" (%s for the query).
     */
    fun getSearchEngine(): SearchEngine {
        val engine = json["searchEngine"]?.jsonObject ?: error("The home config names no search engine")
        return SearchEngine(engine.getValue("name").jsonPrimitive.content, engine.getValue("url").jsonPrimitive.content)
    }

    companion object {
        /** The config a text holds, or null when it is not a JSON object. */
        @JvmStatic
        fun parse(text: String): HomeConfig? = try {
            (Json.parseToJsonElement(text) as? JsonObject)?.let(::HomeConfig)
        } catch (e: SerializationException) {
            null
        }
    }
}
