package unnamed

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

/**
 * What ExtensionConverter reads a Chrome extension's manifest.json with, and writes each content
 * script's user-script header with: the JSON codec, the zip signature a crx carries its archive
 * behind, string and list fields, __MSG_name__ localization, and the chrome.* shim the script runs
 * behind (the manifest and messages variables, storage over the GM values the header grants).
 */
object ManifestUtils {
    @JvmField
    val JSON: Json = Json { ignoreUnknownKeys = true }

    @JvmField
    val CODEC: Json = JSON

    /** "PK\u0003\u0004", a zip local file header. */
    @JvmField
    val ZIP_SIGNATURE: ByteArray = byteArrayOf(0x50, 0x4B, 0x03, 0x04)

    /** A string field of the object, or null when it is missing or not a string. */
    @JvmStatic
    fun getStringField(json: JsonObject, key: String): String? {
        val value = json[key] as? JsonPrimitive ?: return null
        return if (value.isString) value.content else null
    }

    /** The strings of an array field; a missing field or another type gives an empty list. */
    @JvmStatic
    fun getList(json: JsonObject, key: String): ArrayList<String> {
        val list = ArrayList<String>()
        for (element in json[key] as? JsonArray ?: return list) {
            if (element is JsonPrimitive && element.isString) {
                list.add(element.content)
            }
        }
        return list
    }

    /**
     * "__MSG_name__" becomes the message of that name (names are matched without case, as Chrome
     * does); any other text, or a message that is missing, stays as it is.
     */
    @JvmStatic
    fun localize(value: String?, messages: Map<String, String>): String? {
        if (value == null) return null
        val match = Regex("__MSG_(\\w+)__").matchEntire(value) ?: return value
        val name = match.groupValues[1]
        return messages[name] ?: messages.entries.firstOrNull { it.key.equals(name, ignoreCase = true) }?.value ?: value
    }

    /** One header line: "// @name         value". */
    @JvmStatic
    fun appendField(sb: StringBuilder, key: String, value: String) {
        sb.append("// ").append("@$key".padEnd(13)).append(' ').append(value).append('\n')
    }

    /** chrome.runtime.getManifest, chrome.i18n.getMessage and chrome.storage.local for the script. */
    @JvmField
    val API_SHIM: String = """
        var chrome = {
            runtime: {
                getManifest: function () { return manifest; }
            },
            i18n: {
                getMessage: function (name, substitutions) {
                    var text = messages[name] || '';
                    [].concat(substitutions || []).forEach(function (value, i) {
                        text = text.split('$' + (i + 1)).join(value);
                    });
                    return text;
                }
            },
            storage: {
                local: {
                    get: function (keys, callback) {
                        var names = keys == null ? GM_listValues() : typeof keys === 'string' ? [keys] : Array.isArray(keys) ? keys : Object.keys(keys);
                        var items = {};
                        names.forEach(function (name) {
                            var value = GM_getValue(name, keys && typeof keys === 'object' && !Array.isArray(keys) ? keys[name] : undefined);
                            if (value !== undefined) {
                                items[name] = value;
                            }
                        });
                        if (callback) {
                            callback(items);
                        }
                        return Promise.resolve(items);
                    },
                    set: function (items, callback) {
                        Object.keys(items).forEach(function (name) { GM_setValue(name, items[name]); });
                        if (callback) {
                            callback();
                        }
                        return Promise.resolve();
                    },
                    remove: function (keys, callback) {
                        [].concat(keys).forEach(function (name) { GM_deleteValue(name); });
                        if (callback) {
                            callback();
                        }
                        return Promise.resolve();
                    }
                }
            }
        };

    """.trimIndent()
}

/** An extension archive that cannot be turned into user scripts (the message says why). */
class InvalidExtensionException(message: String) : java.io.IOException(message)
