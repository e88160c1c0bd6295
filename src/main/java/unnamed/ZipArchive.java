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

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public final class ZipArchive implements Closeable {
    public final ZipFile zipFile;
    public long totalBytes = 0;

    public ZipArchive(File file) throws IOException {
        try {
            this.zipFile = new ZipFile(file);
        } catch (ZipException e) {
            throw new IOException("Not a zip file", e);
        }
    }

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
                Closeables.closeFinally(in, th);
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
            bytes = readEntry(path, 16777216);
        } catch (IOException exception) {
            bytes = null;
        }
        if (bytes == null || (this.totalBytes += bytes.length) > 50331648) return null;
        return "data:" + mime + ";base64," + Base642.wrap(bytes).base64();
    }

    public final Map readRelationships(String part) {
        String str = StringUtils.substringBeforeLast(part, '/', "");
        String directory = str.length() == 0 ? "" : str.concat("/");
        String basename = StringUtils.substringAfterLast(part, '/', part);
        XmlElement xml = parseXml(directory + "_rels/" + basename + ".rels");
        if (xml == null) return t62.X;
        List relationshipElements = xml.childElements("Relationship");
        ArrayList list = new ArrayList();
        for (Object obj : relationshipElements) {
            XmlElement node = (XmlElement) obj;
            eo4 pair = null;
            String id = (String) node.attributes.get("");
            if (id != null) {
                Map attributes = node.attributes;
                String target = (String) attributes.get("Target");
                if (target != null) {
                    String targetMode = (String) attributes.get("TargetMode");
                    boolean external = Objects2.areEqual(targetMode, "External");
                    String pathResolved;
                    if (external) {
                        pathResolved = target;
                    } else {
                        // Resolve "." and ".." segments of the target against the part's directory
                        ElementStack normalized = new ElementStack();
                        ArrayList segments = x41.t0(
                                StringUtils.split(StringChecks.startsWith(target, "/", false) ? "" : str, new char[]{}),
                                StringUtils.split(target, new char[]{}));
                        for (Object obj2 : segments) {
                            String part2 = (String) obj2;
                            switch (part2) {
                                default:
                                    normalized.addLast(part2);
                                    break;
                                case "": continue;
                                case ".": continue;
                                case "..":
                                    if (normalized.isEmpty()) continue;
                                    normalized.removeLast();
                                    break;
                            }
                        }
                        pathResolved = x41.p0(normalized, "/", null, null, null, 62);
                    }
                    pair = new eo4(id, new ZipEntry2(pathResolved, external));
                }
            }
            if (pair != null) list.add(pair);
        }
        return Maps.toMap(list);
    }

    public final XmlElement parseXml(String path) {
        try {
            byte[] bytes = readEntry(path, 67108864);
            if (bytes == null) return null;
            ByteArrayInputStream in = new ByteArrayInputStream(bytes);
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);
            XmlPullParser pp = factory.newPullParser();
            pp.setInput(in, null);
            ElementStack stack = new ElementStack();
            stack.addLast(new XmlNodeFrame("#document", t62.X, new ArrayList()));
            try {
                while (true) {
                    int event_type = pp.next();
                    if (event_type == 1) break;
                    else if (event_type == 2) {
                        pc3 range = ArrangementUtils.until(0, pp.getAttributeCount());
                        int capacity = Maps.mapCapacity(CollectionMapper.sizeOrDefault(range, 10));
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
                        stack.addLast(new XmlNodeFrame(StringUtils.substringAfter(tag, ':', tag), attributes, new ArrayList()));
                    } else if (event_type == 3) {
                        XmlNodeFrame finished = (XmlNodeFrame) stack.removeLast();
                        ((List) ((XmlNodeFrame) stack.last()).third).add(new XmlElement((String) finished.first, (Map) finished.second, (List) finished.third, null));
                    } else if (event_type == 4) {
                        ((List) ((XmlNodeFrame) stack.last()).third).add(new XmlElement("#text", t62.X, s62.X, pp.getText()));
                    }
                }
            } catch (XmlPullParserException e) {
                throw new IOException("Malformed XML", e);
            }
            if (stack.size != 1) {
                Log2.log("Unclosed XML elements");
                return null;
            } else {
                // The root element is the first non-text child of the document node
                Iterator iterator = ((Iterable) ((XmlNodeFrame) x41.x0(stack)).third).iterator();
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
                if (rootElement == null) Log2.log("Empty XML");
                return rootElement;
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
