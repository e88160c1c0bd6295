package unnamed

import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject

/**
 * The home page's configuration (the bundled home/config_cn.json, or the "home" section the
 * home-config server sends, cached as home_config.json): a JSON object.
 */
class HomeConfig(val json: JsonObject) {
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
