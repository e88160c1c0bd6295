/*
 * Reads entries from a zip archive as byte arrays, each read capped at a caller-given size. Image
 * entries can be turned into base64 data URLs, and a running byte total shared across those calls
 * limits how much is embedded overall. parseXml builds an XmlElement tree from an entry.
 * readRelationships uses it to load a part's _rels/<name>.rels file and maps each relationship Id
 * to a resolved target path and an external flag.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

import kotlin.Pair;
import kotlin.Triple;
import kotlin.collections.ArrayDeque;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.io.CloseableKt;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;
import okio.ByteString;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public final class ZipArchive implements Closeable {
    public final ZipFile zipFile;
    /**
     * Accumulates across every dataUrl call for the life of the archive and is never reset.
     */
    public long totalBytes = 0;

    public ZipArchive(File file) throws IOException {
        try {
            // ZipException is wrapped so callers see a plain IOException with a fixed message.
            this.zipFile = new ZipFile(file);
        } catch (ZipException e) {
            throw new IOException("Not a zip file", e);
        }
    }

    /**
     * Returns null when no entry has this path. Data is read in 64 KiB chunks, and the running
     * total is checked after each chunk. An entry of exactly maxBytes is accepted, while one byte
     * more throws.
     */
    public final byte[] readEntry(String path, long maxBytes) throws IOException {
        path.getClass();
        ZipFile zipFile = this.zipFile;
        ZipEntry entry = zipFile.getEntry(path);
        if (entry == null) return null;
        InputStream in = zipFile.getInputStream(entry);
        byte[] bytes;
        try {
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] tmp = new byte[65536];
            long read = 0;
            while (true) {
                int n = in.read(tmp);
                if (n < 0) break;
                if ((read += n) > maxBytes)
                    throw new IOException(path + " is too large");
                buf.write(tmp, 0, n);
            }
            bytes = buf.toByteArray();
        } catch (Throwable th) {
            try {
                throw th;
            } finally {
                CloseableKt.closeFinally(in, th);
            }
        }
        in.close();
        return bytes;
    }

    @Override
    public final void close() throws IOException {
        this.zipFile.close();
    }

    public final boolean hasEntry(String path) {
        return zipFile.getEntry(path) != null;
    }

    /**
     * The extension is taken after the last dot, or the whole path if there is none, and is
     * lowercased with Locale.ROOT so matching does not depend on the device language. Unlisted
     * extensions return null without reading the entry.
     */
    public final String dataUrl(String path) {
        String ext = StringUtils.substringAfterLast(path, '.', path);
        Locale locale = Locale.ROOT;
        String ext2 = ext.toLowerCase(locale);
        String mime;
        switch (ext2) {
            case "bmp": mime = "image/bmp"; break;
            case "jpeg": mime = "image/jpeg"; break;
            case "jpg": mime = "image/jpeg"; break;
            case "gif": mime = "image/gif"; break;
            case "svg": mime = "image/svg+xml"; break;
            case "png": mime = "image/png"; break;
            case "webp": mime = ""; break;
            default: return null;
        }
        byte[] bytes;
        try {
            // Each image is capped at 16 MiB, and any read error, including exceeding the cap,
            // turns into a null result.
            bytes = readEntry(path, 16777216);
        } catch (IOException exception) {
            bytes = null;
        }
        // The counter grows before the 48 MiB check, so the image that crosses the limit still
        // counts. Once over, every later image also returns null.
        if (bytes == null || (this.totalBytes += bytes.length) > 50331648) return null;
        return "data:" + mime + ";base64," + ByteString.of(bytes).base64();
    }

    public final Map readRelationships(String part) {
        String str = StringUtils.substringBeforeLast(part, '/', "");
        String directory = str.length() == 0 ? "" : str.concat("/");
        String basename = StringUtils.substringAfterLast(part, '/', part);
        // For "word/document.xml" the directory is "word/" and the file read is
        // "word/_rels/document.xml.rels". A part with no slash reads "_rels/<part>.rels".
        XmlElement xml = parseXml(directory + "_rels/" + basename + ".rels");
        // parseXml returns null when the .rels entry is absent, so parts without relationships
        // yield an empty map.
        if (xml == null) return MapsKt.emptyMap();
        List relationshipElements = xml.childrenNamed("Relationship");
        ArrayList list = new ArrayList();
        for (Object obj : relationshipElements) {
            XmlElement node = (XmlElement) obj;
            Pair pair = null;
            String id = (String) node.attributes.get("Id");
            // Relationship elements lacking an Id or a Target are skipped.
            if (id != null) {
                Map attributes = node.attributes;
                String target = (String) attributes.get("Target");
                if (target != null) {
                    String targetMode = (String) attributes.get("TargetMode");
                    boolean external = Objects2.areEqual(targetMode, "External");
                    String pathResolved;
                    if (external) {
                        // External targets are kept verbatim and not resolved as archive paths.
                        pathResolved = target;
                    } else {
                        // Resolve "." and ".." segments of the target against the part's directory
                        ArrayDeque normalized = new ArrayDeque();
                        // A target starting with "/" resolves from the archive root; otherwise the
                        // part's directory segments come first. With directory "word" and target
                        // "../media/a.png", the segments word, .., media, a.png normalize to
                        // "media/a.png".
                        List segments = CollectionsKt.plus((java.util.Collection) 
                                StringUtils.split(StringMatchUtils.startsWith(target, "/", false) ? "" : str, new char[]{'/'}),
                                StringUtils.split(target, new char[]{'/'}));
                        for (Object obj2 : segments) {
                            String part2 = (String) obj2;
                            switch (part2) {
                                default:
                                    normalized.addLast(part2);
                                    break;
                                case "": continue;
                                case ".": continue;
                                case "..":
                                    // A ".." with nothing left to pop is ignored, so paths cannot
                                    // climb above the archive root.
                                    if (normalized.isEmpty()) continue;
                                    normalized.removeLast();
                                    break;
                            }
                        }
                        pathResolved = CollectionsKt.joinToString(normalized, "/", "", "", -1, "...", null);
                    }
                    pair = new Pair(id, new ZipEntry2(pathResolved, external));
                }
            }
            if (pair != null) list.add(pair);
        }
        // If two relationships share an Id, toMap keeps the later one.
        return MapsKt.toMap(list);
    }

    /**
     * The entry is capped at 64 MiB and parsed namespace-aware. Everything up to the first colon
     * is stripped from tag and attribute names. Returns null when the entry does not exist.
     */
    public final XmlElement parseXml(String path) {
        try {
            byte[] bytes = readEntry(path, 67108864);
            if (bytes == null) return null;
            ByteArrayInputStream in = new ByteArrayInputStream(bytes);
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);
            XmlPullParser pp = factory.newPullParser();
            pp.setInput(in, null);
            ArrayDeque stack = new ArrayDeque();
            // A synthetic "#document" frame sits at the bottom of the stack and collects the
            // top-level nodes.
            stack.addLast(new Triple("#document", MapsKt.emptyMap(), new ArrayList()));
            try {
                while (true) {
                    // Event codes follow XmlPullParser: 1 END_DOCUMENT, 2 START_TAG, 3 END_TAG, 4
                    // TEXT; other events are ignored.
                    int event_type = pp.next();
                    if (event_type == 1) break;
                    else if (event_type == 2) {
                        IntRange range = RangesKt.until(0, pp.getAttributeCount());
                        int capacity = MapsKt.mapCapacity(CollectionMapper.sizeOrDefault(range, 10));
                        // Attribute maps get a capacity of at least 16, and LinkedHashMap keeps
                        // their document order.
                        if (capacity < 16) capacity = 16;
                        Map<String, String> attributes = new LinkedHashMap<String, String>(capacity);
                        for (Object obj : range) {
                            int i = (int) obj;
                            String name = pp.getAttributeName(i);
                            name.getClass();
                            attributes.put(StringUtils.substringAfter(name, ':', name), pp.getAttributeValue(i));
                        }
                        String tag = pp.getName();
                        tag.getClass();
                        stack.addLast(new Triple(StringUtils.substringAfter(tag, ':', tag), attributes, new ArrayList()));
                    } else if (event_type == 3) {
                        // Closing a tag pops its frame and appends it as an XmlElement to the
                        // parent frame's children, preserving document order.
                        Triple finished = (Triple) stack.removeLast();
                        ((List) ((Triple) stack.last()).getThird()).add(new XmlElement((String) finished.getFirst(), (Map) finished.getSecond(), (List) finished.getThird(), null));
                    } else if (event_type == 4) {
                        ((List) ((Triple) stack.last()).getThird()).add(new XmlElement("#text", MapsKt.emptyMap(), CollectionsKt.emptyList(), pp.getText()));
                    }
                }
            } catch (XmlPullParserException e) {
                throw new IOException("Malformed XML", e);
            }
            // Any frame beyond the document frame means a start tag was never matched.
            if (stack.size() != 1) {
                Failures.error("Unclosed XML elements");
                return null;
            } else {
                // The root element is the first non-text child of the document node
                Iterator iterator = ((Iterable) ((Triple) CollectionsKt.single((List) stack)).getThird()).iterator();
                XmlElement rootElement;
                while (true) {
                    if (!iterator.hasNext()) {
                        rootElement = null;
                        break;
                    } else {
                        Object next = iterator.next();
                        if (!Objects2.areEqual(((XmlElement) next).name, "#text")) {
                            rootElement = (XmlElement) next;
                            break;
                        }
                    }
                }
                // A document whose top level holds only text nodes is reported as empty.
                if (rootElement == null) Failures.error("Empty XML");
                return rootElement;
            }
        } catch (Throwable t) {
            // Every throwable, including the IOExceptions above, leaves unchanged and unchecked,
            // so parseXml needs no throws clause.
            throw rethrow(t);
        }
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to the type variable is erased at runtime, so a checked exception passes
        // through unwrapped; callers write "throw rethrow(t)" to satisfy flow analysis.
        throw (T) thrown;
    }
}
