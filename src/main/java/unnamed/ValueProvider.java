/*
 * Extends DelegatableNode with one method returning a value.
 */
package unnamed;

public interface ValueProvider extends androidx.compose.ui.node.DelegatableNode {
    Object provideValue();
}
