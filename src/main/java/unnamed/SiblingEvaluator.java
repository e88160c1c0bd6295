/*
 * Matches a node when any earlier sibling under the same parent matches the wrapped evaluator, in
 * the manner of the CSS general-sibling combinator "a ~ b".
 */
package unnamed;

import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;
import org.jsoup.select.Evaluator;

public final class SiblingEvaluator extends WrappingEvaluator {
    @Override // org.jsoup.select.Evaluator
    public final int cost() {
        // Tripling the cost reflects that one match may test many preceding siblings.
        return evaluator.cost() * 3;
    }

    @Override // org.jsoup.select.Evaluator
    public final boolean matches(Element element, Node node) {
        // The root element itself never matches.
        if (element != node) {
            // The walk stops on reaching node, so only siblings that come before it are tested.
            for (Node firstSibling = node.firstSibling(); firstSibling != null && firstSibling != node; firstSibling = firstSibling.nextSibling()) {
                if (wrappedMatches(element, firstSibling)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public final String toString() {
        // Prints the wrapped evaluator followed by " ~ ", for example "p ~ ".
        return String.format("%s ~ ", this.evaluator);
    }

    public SiblingEvaluator(Evaluator evaluator) {
        super(evaluator);
    }
}
