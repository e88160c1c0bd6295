package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * An element of an XML part as ZipArchive.parseXml reads it: the local name, the attributes by
 * local name, and the children in order. Text is a child named "#text" that holds it in text.
 */
public final class XmlElement {
    public final String name;
    public final Map<String, String> attributes;
    public final List<XmlElement> children;
    public final String text;

    public XmlElement(String name, Map<String, String> attributes, List<XmlElement> children, String text) {
        this.name = name;
        this.attributes = attributes;
        this.children = children;
        this.text = text;
    }

    /**
     * The first child element with this name, or null.
     */
    public final XmlElement child(String name) {
        for (Object child : children) {
            if (((XmlElement) child).name.equals(name)) {
                return (XmlElement) child;
            }
        }
        return null;
    }

    /**
     * The child elements with this name, in order.
     */
    public final ArrayList<XmlElement> childrenNamed(String name) {
        ArrayList<XmlElement> found = new ArrayList<>();
        for (Object child : children) {
            if (((XmlElement) child).name.equals(name)) {
                found.add((XmlElement) child);
            }
        }
        return found;
    }

    /**
     * Adds to out, in document order, every element with this name in element and below it.
     */
    public static void collect(String name, List<XmlElement> out, XmlElement element) {
        if (element.name.equals(name)) {
            out.add(element);
        }
        for (Object child : element.children) {
            collect(name, out, (XmlElement) child);
        }
    }
}
