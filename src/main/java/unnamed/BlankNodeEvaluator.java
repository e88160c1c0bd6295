/*
 * Node evaluator for jsoup selectors that tests elements and leaf nodes alike with one blankness
 * check, which subclasses can replace by overriding isBlank.
 */
package unnamed;

import org.jsoup.internal.StringUtil;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.LeafNode;
import org.jsoup.nodes.Node;
import org.jsoup.select.Evaluator;

public abstract class BlankNodeEvaluator extends Evaluator {
    @Override
    public final boolean wantsNodes() {
        return true;
    }

    /**
     * Default test: a node is blank when its nodeValue() is empty or only whitespace.
     */
    public boolean isBlank(Node node) {
        return StringUtil.isBlank(node.nodeValue());
    }

    @Override
    public final boolean matches(Element element, Element element2) {
        return isBlank(element2);
    }

    @Override
    public final boolean matches(Element element, LeafNode leafNode) {
        return isBlank(leafNode);
    }
}
