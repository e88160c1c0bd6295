@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER") // JsonArrayBuilder's constructor and build() and JsonLiteral are @PublishedApi internal: the inlined buildJsonArray names them
package unnamed

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonArrayBuilder
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonLiteral
import kotlinx.serialization.json.JsonObjectBuilder
import kotlinx.serialization.json.JsonPrimitive

/*
 * The names the decompiled Kotlin code gives kotlinx.serialization.json's element builders (what
 * buildJsonArray inlines to): each hands the call on to the library.
 */

/** put(key, element) with the arguments the other way round. */
fun JsonObjectBuilder.putElement(element: JsonElement, key: String): JsonElement? = put(key, element)

/** A new JsonArrayBuilder (buildJsonArray's receiver). */
fun ArrayValueBuilder(): JsonArrayBuilder = JsonArrayBuilder()

/** What the builder holds, as the JsonArray build() makes of it. */
val JsonArrayBuilder.content: JsonArray get() = build()

/** A JSON string. */
fun jsonValue(value: String?): JsonPrimitive = JsonPrimitive(value)

/** A JSON literal: a number or boolean (isString false) or a string. */
fun LiteralValue(body: Any, isString: Boolean): JsonPrimitive = JsonLiteral(body, isString)

/** One recorded step of a macro: the JSON object the page's automation script made, kept as it is. */
typealias AutomationStep = kotlinx.serialization.json.JsonObject
