/*
 * Turns a jsoup element tree into Markdown text, and separately acts as a NodeVisitor that gathers
 * plain text with collapsed whitespace; both roles write into the builder out. appendBlocks walks
 * child nodes, groups runs of text and inline elements into paragraphs, and sends block tags to
 * the heading, list, table, code and quote handling, all of which write lines under the current
 * prefix. inlineMarkdown is a static recursive pass that renders links, emphasis, code and images
 * into a returned string without touching out. head and tail add single spaces at block and
 * line-break boundaries during a traversal.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptySet;

import org.jsoup.internal.StringUtil;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;
import org.jsoup.nodes.TextNode;
import org.jsoup.parser.Tag;
import org.jsoup.select.Elements;
import org.jsoup.select.NodeVisitor;

public final class HtmlToMarkdown implements NodeVisitor {
    // 1 when this instance owns its buffer, 0 when it writes into a caller's builder
    public final byte mode;
    /**
     * Every writer in this class appends here; for an instance built on a caller's builder, output
     * lands directly in that builder.
     */
    public final StringBuilder out;

    public HtmlToMarkdown() {
        this.mode = (byte) 1;
        this.out = new StringBuilder();
    }

    /**
     * Prefers src resolved against the base URI and falls back to the raw attribute; for example
     * alt " cat " with a resolved source S gives "![cat](S)". Returns null to mean "write
     * nothing".
     */
    public static String imageMarkdown(Element element) {
        String absUrl = element.absUrl("src");
        if (absUrl.length() == 0) {
            absUrl = element.attr("src");
        }
        // An empty source or a data: source drops the image entirely instead of emitting a broken
        // or huge link.
        if (absUrl.length() == 0 || StringMatchUtils.startsWith(absUrl, "data:", false)) {
            return null;
        }
        String attr = element.attr("alt");
        return ResourceUtils.concatStrings("![", StringUtils.trim(attr).toString(), "](", absUrl, ")");
    }

    /**
     * Recurses into child elements with an empty skip set, so exceptElements only filters direct
     * children of this element. Nodes that are neither text nor elements, such as comments, add
     * nothing.
     */
    public static String inlineMarkdown(Element element, Set exceptElements) {
        StringBuilder sb = new StringBuilder();
        for (Node node : element.childNodes()) {
            if (node instanceof TextNode) {
                sb.append(((TextNode) node).text());
            } else if ((node instanceof Element) && !exceptElements.contains(node)) {
                Element element2 = (Element) node;
                switch (element2.normalName()) {
                    case "a":
                        // Link text is trimmed first. The link syntax is kept only when the
                        // absolute href is non-empty and not a javascript: target; otherwise just
                        // the text is written, so an anchor with no href around "Go" gives plain
                        // "Go".
                        String inlineMarkdown = StringUtils.trim(inlineMarkdown(element2, EmptySet.INSTANCE)).toString();
                        String absUrl = node.absUrl("href");
                        if (absUrl.length() != 0 && !StringMatchUtils.startsWith(absUrl, "javascript:", false)) {
                            sb.append(ResourceUtils.concatStrings("[", inlineMarkdown, "](", absUrl, ")"));
                            break;
                        } else {
                            sb.append(inlineMarkdown);
                            break;
                        }
                    case "b":
                    case "strong":
                        String inlineMarkdown2 = StringUtils.trim(inlineMarkdown(element2, EmptySet.INSTANCE)).toString();
                        // Empty or whitespace-only bold content writes nothing rather than a bare
                        // "****".
                        if (inlineMarkdown2.length() <= 0) {
                            inlineMarkdown2 = null;
                        }
                        if (inlineMarkdown2 != null) {
                            sb.append("**");
                            sb.append(inlineMarkdown2);
                            sb.append("**");
                            break;
                        } else {
                            break;
                        }
                    case "br":
                        // Two trailing spaces before the newline make a Markdown hard line break.
                        sb.append("  \n");
                        break;
                    case "code":
                        sb.append('`');
                        // Uses the element's plain text, so markup inside code is flattened rather
                        // than rendered.
                        sb.append(element2.text());
                        sb.append('`');
                        break;
                    case "em":
                    case "i":
                        String inlineMarkdown3 = StringUtils.trim(inlineMarkdown(element2, EmptySet.INSTANCE)).toString();
                        if (inlineMarkdown3.length() <= 0) {
                            inlineMarkdown3 = null;
                        }
                        if (inlineMarkdown3 != null) {
                            sb.append('*');
                            sb.append(inlineMarkdown3);
                            sb.append('*');
                            break;
                        } else {
                            break;
                        }
                    case "img":
                        String imageMarkdown = imageMarkdown(element2);
                        if (imageMarkdown != null) {
                            sb.append(imageMarkdown);
                            break;
                        } else {
                            break;
                        }
                    case "script":
                    case "style":
                        // The contents of script and style elements are dropped.
                        break;
                    default:
                        // Any other element, such as span, is flattened to its inline rendering
                        // without trimming, so spaces around it survive.
                        sb.append(inlineMarkdown(element2, EmptySet.INSTANCE));
                        break;
                }
            }
        }
        return sb.toString();
    }

    /**
     * str is the prefix written before every output line; each nested blockquote adds "> ", so a
     * quote inside a quote writes lines starting "> > ".
     */
    public void appendBlocks(String str, Element element) {
        Element child;
        // Consecutive text and inline elements are gathered and written as one paragraph.
        Element inlineRun = null;
        for (Node node2 : element.childNodes()) {
            if (isInlineRunNode(node2)) {
                // The wrapper span is created lazily and given this element's base URI, so
                // relative links in the cloned nodes still resolve.
                if (inlineRun == null) {
                    inlineRun = new Element(Tag.valueOf("span"), element.baseUri());
                }
                // Cloning is needed because appendChild reparents a node, which would remove it
                // from the child list being iterated.
                inlineRun.appendChild(node2.clone());
                continue;
            }
            // Any block node first flushes the pending inline run, so paragraphs keep document
            // order.
            appendInlineRun(str, inlineRun);
            inlineRun = null;
            if (node2 instanceof TextNode) {
                String text = ((TextNode) node2).text();
                String sb = StringUtils.trim(text).toString();
                if (sb.length() <= 0) {
                    sb = null;
                }
                if (sb != null) {
                    appendLine(sb, str);
                }
            } else {
                if (node2 instanceof Element) {
                    child = (Element) node2;
                } else {
                    child = null;
                }
                // Nodes that are neither text nor elements, such as comments, give a null child
                // and are skipped.
                if (child != null) {
                    EmptySet emptySet = EmptySet.INSTANCE;
                    switch (child.normalName()) {
                        case "blockquote":
                            // Recursing with the extended prefix quotes every line the nested
                            // content writes.
                            appendBlocks(str.concat("> "), child);
                            break;
                        case "figcaption":
                            String sb2 = StringUtils.trim(inlineMarkdown(child, emptySet)).toString();
                            if (sb2.length() <= 0) {
                                sb2 = null;
                            }
                            if (sb2 != null) {
                                // A non-empty caption becomes an italic line of its own.
                                appendLine("*" + sb2 + "*", str);
                                break;
                            } else {
                                break;
                            }
                        case "figure":
                            // A figure adds no markup itself; its image and caption are written as
                            // separate blocks under the same prefix.
                            appendBlocks(str, child);
                            break;
                        case "noscript":
                        case "script":
                        case "style":
                            break;
                        case "h1":
                        case "h2":
                        case "h3":
                        case "h4":
                        case "h5":
                        case "h6":
                            String normalName = child.normalName();
                            // The level comes from the digit in the tag name. Math.max(2, digit)
                            // raises h1 to "##", so an h1 "Title" becomes "## Title", while h3
                            // stays "###".
                            char level = normalName.charAt(1);
                            int digit = Character.digit(level, 10);
                            if (digit < 0) {
                                throw new IllegalArgumentException("Char " + level + " is not a decimal digit");
                            }
                            appendLine(StringMatchUtils.repeat(Math.max(2, digit), "#") + " " + StringUtils.trim(inlineMarkdown(child, emptySet)).toString(), str);
                            break;
                        case "hr":
                            appendLine("---", str);
                            break;
                        case "img":
                            String imageMarkdown = imageMarkdown(child);
                            if (imageMarkdown != null) {
                                appendLine(imageMarkdown, str);
                                break;
                            } else {
                                break;
                            }
                        case "ol":
                        case "ul":
                            // Top-level lists start at depth 0, which also makes appendList write
                            // the closing blank line.
                            appendList(child, str, 0);
                            break;
                        case "p":
                            String sb3 = StringUtils.trim(inlineMarkdown(child, emptySet)).toString();
                            if (sb3.length() <= 0) {
                                sb3 = null;
                            }
                            if (sb3 != null) {
                                appendLine(sb3, str);
                                break;
                            } else {
                                break;
                            }
                        case "pre":
                            String wholeText = child.wholeText();
                            // Keeps the raw whole text, trims only trailing whitespace and wraps
                            // it in fences; appendLine then puts the prefix in front of each code
                            // line.
                            appendLine("```\n" + StringUtils.trimEnd(wholeText).toString() + "\n```", str);
                            break;
                        case "table":
                            // select("tr") finds rows at any depth, including rows of nested
                            // tables. Each cell is rendered inline, trimmed, and has "|" escaped
                            // as "\|" so it cannot split a column.
                            ArrayList select = child.select("tr");
                            Iterable<Element> iterable = select;
                            ArrayList arrayList = new ArrayList(CollectionMapper.sizeOrDefault(iterable, 10));
                            for (Element element2 : iterable) {
                                ArrayList select2 = element2.select("th, td");
                                Iterable<Element> iterable2 = select2;
                                ArrayList arrayList2 = new ArrayList(CollectionMapper.sizeOrDefault(iterable2, 10));
                                for (Element element3 : iterable2) {
                                    arrayList2.add(StringMatchUtils.replace(StringUtils.trim(inlineMarkdown(element3, emptySet)).toString(), "|", "\\|"));
                                }
                                arrayList.add(arrayList2);
                            }
                            // The widest row sets the column count; a table with no rows, or with
                            // only cell-less rows, writes nothing.
                            Iterator it = arrayList.iterator();
                            Integer maxColumns;
                            if (!it.hasNext()) {
                                maxColumns = null;
                            } else {
                                maxColumns = Integer.valueOf(((List) it.next()).size());
                                while (it.hasNext()) {
                                    Integer valueOf2 = Integer.valueOf(((List) it.next()).size());
                                    if (maxColumns.compareTo(valueOf2) < 0) {
                                        maxColumns = valueOf2;
                                    }
                                }
                            }
                            if (maxColumns == null || maxColumns.intValue() == 0) {
                                break;
                            }
                            int columns = maxColumns.intValue();
                            int size = arrayList.size();
                            int row = 0;
                            int i2 = 0;
                            // Rows are padded to the column count, and a separator follows the
                            // first row so it becomes the header. Rows [a, b] and [c] give "| a |
                            // b |", "| --- | --- |", "| c |  |".
                            while (row < size) {
                                Object obj = arrayList.get(row);
                                row++;
                                int i3 = i2 + 1;
                                // This check only fails if the counter wraps past
                                // Integer.MAX_VALUE.
                                if (i2 >= 0) {
                                    List list = (List) obj;
                                    StringBuilder sb4 = this.out;
                                    sb4.append(str);
                                    sb4.append("| ");
                                    // pad short rows with empty cells
                                    int padding = columns - list.size();
                                    ArrayList blanks = new ArrayList(padding);
                                    for (int k = 0; k < padding; k++) {
                                        blanks.add("");
                                    }
                                    sb4.append(CollectionsKt.joinToString(CollectionsKt.plus(list, blanks), " | ", "", "", -1, "...", null));
                                    sb4.append(" |\n");
                                    if (i2 == 0) {
                                        sb4.append(str);
                                        sb4.append("|");
                                        sb4.append(StringMatchUtils.repeat(columns, " --- |"));
                                        sb4.append('\n');
                                    }
                                    i2 = i3;
                                } else {
                                    Objects2.throwIndexOverflow();
                                    throw null;
                                }
                            }
                            StringBuilder sb5 = this.out;
                            // The closing blank line uses the trimmed prefix, so inside a quote it
                            // is ">" with no trailing space.
                            sb5.append(StringUtils.trimEnd(str).toString());
                            sb5.append('\n');
                            break;
                        default:
                            // An element with any direct block child is treated as a container and
                            // recursed into; otherwise its whole content becomes one inline
                            // paragraph.
                            Elements children = child.children();
                            boolean hasBlockChild = false;
                            if (!children.isEmpty()) {
                                for (Element blockCandidate : children) {
                                    if (blockCandidate.isBlock()) {
                                        hasBlockChild = true;
                                        break;
                                    }
                                }
                            }
                            if (hasBlockChild) {
                                appendBlocks(str, child);
                                break;
                            }
                            String sb6 = StringUtils.trim(inlineMarkdown(child, emptySet)).toString();
                            if (sb6.length() <= 0) {
                                sb6 = null;
                            }
                            if (sb6 != null) {
                                appendLine(sb6, str);
                                break;
                            } else {
                                break;
                            }
                    }
                }
            }
        }
        appendInlineRun(str, inlineRun);
    }

    /**
     * True for text, and for non-block elements whose direct children are all non-block; only one
     * level of children is checked.
     */
    private static boolean isInlineRunNode(Node node) {
        if (node instanceof TextNode) {
            return true;
        }
        if (!(node instanceof Element) || ((Element) node).isBlock()) {
            return false;
        }
        for (Element inner : ((Element) node).children()) {
            if (inner.isBlock()) {
                return false;
            }
        }
        return true;
    }

    /**
     * A null run does nothing, and a run that renders to only whitespace writes nothing.
     */
    private void appendInlineRun(String str, Element inlineRun) {
        if (inlineRun == null) {
            return;
        }
        String text = StringUtils.trim(inlineMarkdown(inlineRun, EmptySet.INSTANCE)).toString();
        if (text.length() > 0) {
            appendLine(text, str);
        }
    }

    /**
     * Only direct li children become items: ol items are numbered from 1, ul items use "-", and i
     * is the depth, giving two spaces of indent per level. An ol whose item "A" holds a ul with
     * "B" writes "1. A", then "  - B", then a blank line.
     */
    public void appendList(Element element, String str, int i) {
        boolean ordered = Objects2.areEqual(element.normalName(), "ol");
        ArrayList children = element.children();
        ArrayList arrayList = new ArrayList();
        for (Object obj : children) {
            if (Objects2.areEqual(((Element) obj).normalName(), "li")) {
                arrayList.add(obj);
            }
        }
        int i2 = 0;
        for (Object obj2 : arrayList) {
            int i3 = i2 + 1;
            if (i2 >= 0) {
                Element element2 = (Element) obj2;
                StringBuilder sb = this.out;
                sb.append(str);
                sb.append(StringMatchUtils.repeat(i, "  "));
                sb.append(ordered ? i3 + "." : "-");
                sb.append(' ');
                ArrayList children2 = element2.children();
                ArrayList arrayList2 = new ArrayList();
                for (Object obj3 : children2) {
                    Element element3 = (Element) obj3;
                    if (Objects2.areEqual(element3.normalName(), "ul") || Objects2.areEqual(element3.normalName(), "ol")) {
                        arrayList2.add(obj3);
                    }
                }
                // Nested ul and ol children are excluded from the item text and written afterwards
                // as deeper lists, so their content is not written twice.
                sb.append(StringUtils.trim(inlineMarkdown(element2, CollectionsKt.toSet(arrayList2))).toString());
                sb.append('\n');
                Iterator it = arrayList2.iterator();
                while (it.hasNext()) {
                    Element element4 = (Element) it.next();
                    appendList(element4, str, i + 1);
                }
                i2 = i3;
            } else {
                Objects2.throwIndexOverflow();
                throw null;
            }
        }
        // Only the outermost call writes the closing blank line, so nested lists stay attached to
        // their parent item.
        if (i == 0) {
            StringBuilder sb2 = this.out;
            sb2.append(StringUtils.trimEnd(str).toString());
            sb2.append('\n');
        }
    }

    /**
     * Writes each line of str behind the prefix str2, then a separator line with the trimmed
     * prefix, so every block ends with a blank line. For example "x\ny" under "> " gives "> x", ">
     * y", ">".
     */
    public void appendLine(String str, String str2) {
        for (String str3 : StringUtils.lines(str)) {
            StringBuilder sb = this.out;
            sb.append(str2);
            sb.append(str3);
            sb.append('\n');
        }
        StringBuilder sb2 = this.out;
        sb2.append(StringUtils.trimEnd(str2).toString());
        sb2.append('\n');
    }

    @Override // org.jsoup.select.NodeVisitor
    public void head(Node node, int i) {
        if (node instanceof TextNode) {
            // Whitespace inside the text is collapsed; leading whitespace is stripped when out
            // already ends in a space, which avoids double spaces.
            StringUtil.appendNormalisedWhitespace(this.out, ((TextNode) node).getWholeText(), lastCharIsWhitespace(this.out));
            return;
        }
        if (node instanceof Element) {
            Element element = (Element) node;
            StringBuilder sb = this.out;
            if (sb.length() > 0) {
                // Before a block, a br, or a non-empty text-boundary element, one space is added,
                // but only when out is non-empty and does not already end in a space.
                if ((element.isBlock() || element.nameIs("br") || (element.tag().is(Tag.TextBoundary) && element.childNodeSize() > 0 && element.hasText())) && !lastCharIsWhitespace(sb)) {
                    sb.append(' ');
                }
            }
        }
    }

    @Override // org.jsoup.select.NodeVisitor
    public void tail(Node node, int i) {
        if (node instanceof Element) {
            Element element = (Element) node;
            Node nextSibling = node.nextSibling();
            // plain inline elements only separate text when they wrap a block child
            if (!element.tag().is(Tag.TextBoundary) && element.tag().isInline()) {
                boolean hasBlockChild = false;
                for (int i2 = 0; i2 < element.childNodeSize(); i2++) {
                    Node childNode = element.childNode(i2);
                    if (childNode instanceof Element && ((Element) childNode).isBlock()) {
                        hasBlockChild = true;
                        break;
                    }
                }
                if (!hasBlockChild) {
                    return;
                }
            }
            // After an element, a space is added when the next sibling is text or an inline
            // element, so adjacent words do not run together.
            if (((nextSibling instanceof TextNode) || ((nextSibling instanceof Element) && ((Element) nextSibling).tag().isInline())) && !lastCharIsWhitespace(this.out)) {
                this.out.append(' ');
            }
        }
    }

    private static boolean lastCharIsWhitespace(StringBuilder sb) {
        // Only a final ' ' counts, not tabs or newlines; an empty builder gives false.
        return sb.length() != 0 && sb.charAt(sb.length() - 1) == ' ';
    }

    @Override
    public String toString() {
        switch (this.mode) {
            case 0:
                // An instance that writes into a caller's builder returns the default identity
                // string; the caller reads its own builder instead.
                return super.toString();
            default:
                String sb = this.out.toString();
                return sb;
        }
    }

    public HtmlToMarkdown(StringBuilder sb) {
        this.mode = (byte) 0;
        // Output is appended to the given builder, after whatever it already holds.
        this.out = sb;
    }
}
