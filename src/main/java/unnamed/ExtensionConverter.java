/*
 * Runs as a suspendable two-argument function over one byte array, with the mode field choosing
 * the work. In mode 0 the bytes are searched for the zip signature and every file entry is read
 * into a path-to-bytes map. Then manifest.json and the best available locale messages are parsed,
 * and each content script entry becomes a userscript string holding a header, the manifest and
 * messages as JSON, a shim, its CSS and its JS. Problems with the input throw
 * InvalidExtensionException. In mode 1 the bytes are decoded as a bitmap, and calling n creates a
 * fresh instance through p and runs s on it.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonArray;
import kotlinx.serialization.json.JsonElement;
import kotlinx.serialization.json.JsonElementKt;
import kotlinx.serialization.json.JsonNull;
import kotlinx.serialization.json.JsonObject;
import kotlinx.serialization.json.JsonPrimitive;

// Mode 0 converts a Chrome extension crx/zip into one userscript per content script;
// mode 1 decodes an icon, scaled to 192x192 when larger.
public final class ExtensionConverter extends z86 implements Function2<Object, Object, Object> {
    /**
     * Selects the branch in n, p and s; p copies it into each new instance, mapping any value
     * other than 0 to 1.
     */
    public final byte mode;
    /**
     * Raw input bytes, kept as the reference passed to the constructor and only read here.
     */
    public final byte[] data;

    public ExtensionConverter(byte[] data, Continuation continuation, byte mode) {
        super(2, continuation);
        this.mode = mode;
        this.data = data;
    }

    @Override
    public final Object n(Object obj, Object obj2) {
        switch (mode) {
            case 0: return ((ExtensionConverter) p((Continuation) obj2, obj)).s(z07.a);
            default: return ((ExtensionConverter) p((Continuation) obj2, obj)).s(z07.a);
        }
    }

    @Override
    public final Continuation p(Continuation continuation, Object obj) {
        switch (mode) {
            case 0: return new ExtensionConverter(data, continuation, (byte) 0);
            default: return new ExtensionConverter(data, continuation, (byte) 1);
        }
    }

    @Override
    public final Object s(Object obj) {
        try {
            switch (mode) {
                case 0: {
                    ed2.X(obj);
                    byte[] data = this.data;
                    Json json = ManifestUtils.JSON;
                    Json jsonCodec = ManifestUtils.CODEC;
                    byte[] bytes = ManifestUtils.ZIP_SIGNATURE;
                    // Last offset at which the signature can still start; e.g. 100 bytes and a
                    // 4-byte signature give 96, so offsets 0 to 96 are tried. Input shorter than
                    // the signature makes it negative, leaving i at -1.
                    int length = data.length - bytes.length;
                    Integer num = null;
                    // Offset of the first zip signature; a crx file carries a header before the archive.
                    int i = -1;
                    if (length >= 0) {
                        i = 0;
                        search:
                        while (true) {
                            int length2 = bytes.length;
                            int i2 = 0;
                            while (i2 < length2) {
                                // On a mismatch the next offset is tried, and a mismatch at the
                                // last offset gives up with -1; a full match falls through to the
                                // break below with i at the match start.
                                if (data[i + i2] != bytes[i2]) {
                                    if (i == length) {
                                        i = -1;
                                        break search;
                                    }
                                    i++;
                                    continue search;
                                } else {
                                    i2++;
                                }
                            }
                            break;
                        }
                    }
                    Integer valueOf = Integer.valueOf(i);
                    // Only a non-negative offset is accepted, so a missing signature ends in the
                    // not-a-zip error.
                    if (valueOf.intValue() >= 0) {
                        num = valueOf;
                    }
                    if (num == null) {
                        throw new InvalidExtensionException("Not a zip or crx file");
                    }
                    int intValue = num.intValue();
                    LinkedHashMap linkedHashMap = new LinkedHashMap();
                    // The stream starts at the signature, skipping any bytes ahead of it.
                    ZipInputStream zipInputStream = new ZipInputStream(new ByteArrayInputStream(data, intValue, data.length - intValue));
                    try {
                        long j = 0;
                        while (true) {
                            ZipEntry nextEntry = zipInputStream.getNextEntry();
                            if (nextEntry == null) {
                                break;
                            }
                            // Directories and any name containing .. are skipped and never stored.
                            if (nextEntry.isDirectory()) {
                                continue;
                            } else {
                                String name = nextEntry.getName();
                                name.getClass();
                                if (StringsKt.contains(name, "..", false)) {
                                    continue;
                                } else {
                                    ByteArrayOutputStream entryOut = new ByteArrayOutputStream();
                                    byte[] buf = new byte[8192];
                                    // The limit counts the total bytes of all stored entries
                                    // (10485760 is 10 MiB). Reading stops as soon as the running
                                    // total would pass it.
                                    for (int n; (n = zipInputStream.read(buf)) != -1; ) {
                                        // E.g. with 10,480,000 bytes already stored, 4,000 bytes
                                        // of this entry read so far and a read of 8,192, the sum
                                        // is 10,492,192, over the limit, so the whole conversion
                                        // fails instead of truncating.
                                        if (j + entryOut.size() + n > 10485760) {
                                            throw new InvalidExtensionException("Too large");
                                        }
                                        entryOut.write(buf, 0, n);
                                    }
                                    byte[] readBytes = entryOut.toByteArray();
                                    j += readBytes.length;
                                    String name2 = nextEntry.getName();
                                    name2.getClass();
                                    // Keys drop one leading slash so they line up with manifest
                                    // paths, which are stripped the same way; a later entry with
                                    // the same key replaces the earlier one.
                                    linkedHashMap.put(StringsKt.removePrefix(name2, "/"), readBytes);
                                }
                            }
                        }
                    } catch (Throwable th) {
                        // On any failure the stream and the failure are passed to the helper in
                        // finally before the exception propagates; on success the stream is closed
                        // right after the loop.
                        try {
                            throw th;
                        } finally {
                            nb1.B(zipInputStream, th);
                        }
                    }
                    zipInputStream.close();
                    byte[] bytes2 = (byte[]) linkedHashMap.get("manifest.json");
                    if (bytes2 == null) {
                        throw new InvalidExtensionException("No manifest.json");
                    }
                    String[] strArr = new String[4];
                    // Decoded as UTF-8 with a leading byte order mark removed; this same text is
                    // parsed again later to embed the manifest in each script.
                    String utf8String = StringsKt.removePrefix(StringsKt.decodeToString(bytes2), "\uFEFF");
                    JsonObject jsonObject;
                    // A syntax error and a top-level value that is not an object both surface as
                    // IllegalArgumentException and become the invalid manifest error.
                    try {
                        jsonObject = JsonElementKt.getJsonObject(jsonCodec.parseToJsonElement(utf8String));
                    } catch (IllegalArgumentException unused) {
                        throw new InvalidExtensionException("Invalid manifest.json");
                    }
                    String stringField = ManifestUtils.getStringField(jsonObject, "default_locale");
                    // Locale candidates in priority order: device locale, zh_CN, en, then the
                    // manifest default_locale; a missing default_locale is dropped by the null
                    // filter below.
                    strArr[0] = Locale.getDefault().toString();
                    strArr[1] = "zh_CN";
                    strArr[2] = "en";
                    strArr[3] = stringField;
                    ArrayList arrayList = new ArrayList();
                    for (Object str : (Iterable) xd3.H(strArr)) {
                        if (str != null) {
                            arrayList.add(str);
                        }
                    }
                    byte[] messagesBytes = null;
                    // The first candidate with a _locales/<candidate>/messages.json entry wins;
                    // e.g. device locale fr_FR without such a file falls through to zh_CN, then
                    // en. If none exists the messages map stays empty.
                    for (Object str2 : arrayList) {
                        messagesBytes = (byte[]) linkedHashMap.get("_locales/" + (String) str2 + "/messages.json");
                        if (messagesBytes != null) {
                            break;
                        }
                    }
                    Map linkedHashMap2 = MapsKt.emptyMap();
                    if (messagesBytes != null) {
                        String utf8String2 = StringsKt.decodeToString(messagesBytes);
                        try {
                            JsonObject jsonObject4 = JsonElementKt.getJsonObject(jsonCodec.parseToJsonElement(StringsKt.removePrefix(utf8String2, "\uFEFF")));
                            ArrayList arrayList2 = new ArrayList();
                            for (Map.Entry entry : (Set<Map.Entry>) ((Map) jsonObject4).entrySet()) {
                                String key = (String) entry.getKey();
                                JsonElement jsonElement = (JsonElement) entry.getValue();
                                JsonObject jsonObject5 = jsonElement instanceof JsonObject ? (JsonObject) jsonElement : null;
                                String message;
                                // Only entries whose value is an object with a string message
                                // field are kept, as key to message; all others are skipped
                                // silently.
                                Pair messagePair = jsonObject5 != null && (message = ManifestUtils.getStringField(jsonObject5, "message")) != null ? new Pair(key, message) : null;
                                if (messagePair != null) {
                                    arrayList2.add(messagePair);
                                }
                            }
                            linkedHashMap2 = MapsKt.toMap(arrayList2);
                        } catch (IllegalArgumentException unused2) {
                            // Unparsable messages leave the names unlocalized.
                        }
                    }
                    Map map = linkedHashMap2;
                    // The name is run through localize with the messages; a null or blank result
                    // ends in the No name error at the bottom of this branch.
                    String localize = ManifestUtils.localize(ManifestUtils.getStringField(jsonObject, "name"), map);
                    if (localize != null && !StringsKt.isBlank(localize)) {
                        String localize2 = ManifestUtils.localize(ManifestUtils.getStringField(jsonObject, "description"), map);
                        if (localize2 == null) {
                            localize2 = "";
                        }
                        // A missing description became empty above and is later left out of the
                        // header; a missing version defaults to 1.0.
                        String stringField3 = ManifestUtils.getStringField(jsonObject, "version");
                        if (stringField3 == null) {
                            stringField3 = "1.0";
                        }
                        String lowerCase = localize.toLowerCase(Locale.ROOT);
                        lowerCase.getClass();
                        // Builds a slug for the namespace: each run of characters outside a-z, 0-9
                        // and U+4E00 to U+9FFF becomes one hyphen, then edge hyphens are trimmed.
                        // E.g. My Ext! 2 gives my-ext-2; a name of only punctuation trims to empty
                        // and falls back to extension.
                        String replaceAll = Pattern.compile("[^a-z0-9\\u4e00-\\u9fff]+").matcher(lowerCase).replaceAll("-");
                        replaceAll.getClass();
                        String trimChar = StringsKt.trim(replaceAll, '-');
                        if (trimChar.length() == 0) {
                            trimChar = "extension";
                        }
                        // A missing or non-array content_scripts counts as empty, and non-object
                        // elements are dropped; if nothing remains, the No content scripts error
                        // is thrown.
                        Object obj2 = jsonObject.get("content_scripts");
                        JsonArray jsonArray = obj2 instanceof JsonArray ? (JsonArray) obj2 : null;
                        Iterable iterable = jsonArray;
                        if (jsonArray == null) {
                            iterable = CollectionsKt.emptyList();
                        }
                        ArrayList arrayList3 = new ArrayList();
                        for (JsonElement jsonElement2 : (Iterable<JsonElement>) iterable) {
                            JsonObject jsonObject6 = jsonElement2 instanceof JsonObject ? (JsonObject) jsonElement2 : null;
                            if (jsonObject6 != null) {
                                arrayList3.add(jsonObject6);
                            }
                        }
                        if (!arrayList3.isEmpty()) {
                            ArrayList arrayList4 = new ArrayList(CollectionsKt.collectionSizeOrDefault(arrayList3, 10));
                            int i3 = 0;
                            for (Object obj3 : arrayList3) {
                                int i4 = i3 + 1;
                                if (i3 < 0) {
                                    xd3.T();
                                    throw null;
                                }
                                JsonObject jsonObject7 = (JsonObject) obj3;
                                // With several content scripts each name gets a one-based suffix,
                                // e.g. Foo #1 and Foo #2; a single script keeps the plain name.
                                // All of them share one namespace.
                                String concat = arrayList3.size() > 1 ? localize.concat(" #" + i4) : localize;
                                String concat2 = "zenveria-extension/".concat(trimChar);
                                ArrayList list = ManifestUtils.getList(jsonObject7, "matches");
                                ArrayList arrayList5 = new ArrayList(CollectionsKt.collectionSizeOrDefault(list, 10));
                                Iterator it = list.iterator();
                                while (it.hasNext()) {
                                    String str4 = (String) it.next();
                                    if (xd3.j(str4, "<all_urls>")) {
                                        str4 = "*://*/*";
                                    }
                                    arrayList5.add(str4);
                                }
                                ArrayList list2 = ManifestUtils.getList(jsonObject7, "exclude_matches");
                                // run_at defaults to document_idle; underscores become hyphens for
                                // the header, e.g. document_start gives document-start.
                                String stringField4 = ManifestUtils.getStringField(jsonObject7, "run_at");
                                if (stringField4 == null) {
                                    stringField4 = "document_idle";
                                }
                                Object obj4 = jsonObject7.get("all_frames");
                                JsonPrimitive jsonPrimitive = obj4 instanceof JsonPrimitive ? (JsonPrimitive) obj4 : null;
                                // A JsonNull or non-primitive all_frames passes null to the
                                // comparison with true; when the comparison fails, the header gets
                                // @noframes.
                                boolean equal = xd3.j(jsonPrimitive != null && !(jsonPrimitive instanceof JsonNull) ? jsonPrimitive.getContent() : null, "true");
                                ArrayList list3 = ManifestUtils.getList(jsonObject7, "css");
                                ArrayList arrayList6 = new ArrayList();
                                Iterator it2 = list3.iterator();
                                while (it2.hasNext()) {
                                    // A CSS path with no matching archive entry is skipped without
                                    // error.
                                    byte[] bytes3 = (byte[]) linkedHashMap.get(StringsKt.removePrefix((String) it2.next(), "/"));
                                    String utf8String4 = bytes3 != null ? StringsKt.decodeToString(bytes3) : null;
                                    if (utf8String4 != null) {
                                        arrayList6.add(utf8String4);
                                    }
                                }
                                ArrayList list4 = ManifestUtils.getList(jsonObject7, "js");
                                ArrayList arrayList7 = new ArrayList(CollectionsKt.collectionSizeOrDefault(list4, 10));
                                Iterator it3 = list4.iterator();
                                while (it3.hasNext()) {
                                    String str5 = (String) it3.next();
                                    byte[] bytes4 = (byte[]) linkedHashMap.get(StringsKt.removePrefix(str5, "/"));
                                    // Unlike CSS, a listed JS file missing from the archive aborts
                                    // the whole conversion with Missing and its path.
                                    if (bytes4 != null) {
                                        arrayList7.add(StringsKt.decodeToString(bytes4));
                                    } else {
                                        throw new InvalidExtensionException("Missing ".concat(str5));
                                    }
                                }
                                StringBuilder sb = new StringBuilder();
                                sb.append("// ==UserScript==\n");
                                ManifestUtils.appendField(sb, "name", concat);
                                ManifestUtils.appendField(sb, "namespace", concat2);
                                ManifestUtils.appendField(sb, "version", stringField3);
                                if (localize2.length() > 0) {
                                    ManifestUtils.appendField(sb, "description", localize2);
                                }
                                Iterator it4 = arrayList5.iterator();
                                while (it4.hasNext()) {
                                    ManifestUtils.appendField(sb, "match", (String) it4.next());
                                }
                                Iterator it5 = list2.iterator();
                                while (it5.hasNext()) {
                                    ManifestUtils.appendField(sb, "exclude-match", (String) it5.next());
                                }
                                String replace = stringField4.replace('_', '-');
                                replace.getClass();
                                ManifestUtils.appendField(sb, "run-at", replace);
                                if (!equal) {
                                    sb.append("// @noframes\n");
                                }
                                // Every script gets the same five grants, whether or not its code
                                // uses them.
                                Iterator it6 = xd3.H(new String[]{"GM_addStyle", "GM_getValue", "GM_setValue", "GM_deleteValue", "GM_listValues"}).iterator();
                                while (it6.hasNext()) {
                                    ManifestUtils.appendField(sb, "grant", (String) it6.next());
                                }
                                sb.append("// ==/UserScript==\n\n");
                                // The body is wrapped in a function expression that is called at
                                // once, so its var declarations stay local to that function.
                                sb.append("(function () {\n");
                                sb.append("var manifest = ");
                                // The manifest text is parsed again and re-encoded, so the script
                                // holds it as JSON written by the codec rather than the raw file
                                // text.
                                sb.append(jsonCodec.encodeToString((KSerializer) JsonElement.Companion.serializer(), jsonCodec.parseToJsonElement(utf8String)));
                                sb.append(";\n");
                                sb.append("var messages = ");
                                KSerializer serializer = (KSerializer) JsonObject.Companion.serializer();
                                // Messages are rebuilt as a JSON object of string values, empty
                                // when no messages file was found or it failed to parse.
                                Map linkedHashMap3 = new LinkedHashMap(MapsKt.mapCapacity(linkedHashMap2.size()));
                                for (Map.Entry entry2 : (Set<Map.Entry>) linkedHashMap2.entrySet()) {
                                    linkedHashMap3.put(entry2.getKey(), JsonElementKt.JsonPrimitive((String) entry2.getValue()));
                                }
                                sb.append(jsonCodec.encodeToString(serializer, new JsonObject(linkedHashMap3)));
                                sb.append(";\n");
                                sb.append(ManifestUtils.API_SHIM);
                                Iterator it7 = arrayList6.iterator();
                                while (it7.hasNext()) {
                                    String str6 = (String) it7.next();
                                    sb.append("GM_addStyle(");
                                    // Each stylesheet is written as a JSON string literal, so its
                                    // quotes, backslashes and newlines are escaped inside the
                                    // call.
                                    sb.append(jsonCodec.encodeToString((KSerializer) JsonPrimitive.Companion.serializer(), JsonElementKt.JsonPrimitive(str6)));
                                    sb.append(");\n");
                                }
                                Iterator it8 = arrayList7.iterator();
                                while (it8.hasNext()) {
                                    String str7 = (String) it8.next();
                                    sb.append(str7);
                                    // A newline and a semicolon after each file keep a trailing
                                    // line comment or a missing semicolon from running into the
                                    // next file.
                                    sb.append("\n;\n");
                                }
                                sb.append("})();\n");
                                arrayList4.add(sb.toString());
                                i3 = i4;
                            }
                            // One script per content script entry, in manifest order.
                            return arrayList4;
                        }
                        throw new InvalidExtensionException("No content scripts");
                    }
                    throw new InvalidExtensionException("No name");
                }
                default:
                    ed2.X(obj);
                    // Bytes that cannot be decoded give null here rather than an exception.
                    Bitmap decodeByteArray = BitmapFactory.decodeByteArray(this.data, 0, this.data.length);
                    if (decodeByteArray != null) {
                        // Scaling happens when either side exceeds 192 and always targets exactly
                        // 192x192, so the aspect ratio is not kept: 512x256 and 100x300 both
                        // become 192x192. Images within 192 on both sides are returned as decoded.
                        return (decodeByteArray.getWidth() > 192 || decodeByteArray.getHeight() > 192) ? Bitmap.createScaledBitmap(decodeByteArray, 192, 192, true) : decodeByteArray;
                    }
                    return null;
            }
        } catch (Throwable thrown) {
            // Any exception, InvalidExtensionException included, leaves unchanged and unwrapped.
            throw rethrowUnchecked(thrown);
        }
    }

    // Rethrows checked exceptions (such as those of the zip stream) without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
