/*
 * Wraps a ContentPainter and uses it to build or refresh PainterHolderNode instances. create makes
 * a new node that carries the painter, and update copies the painter into an existing node and
 * then invalidates it. Equality goes by painter identity, and hashing uses the painter's own
 * hashCode.
 */
package unnamed;

public final class PainterElement extends ElementFactory {
    public final ContentPainter painter;

    public PainterElement(ContentPainter painter) {
        this.painter = painter;
    }

    @Override
    public final Component create() {
        PainterHolderNode node = new PainterHolderNode();
        node.painter = this.painter;
        return node;
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof PainterElement) {
                ContentPainter otherPainter = ((PainterElement) other).painter;
                // This is a reference comparison, so two elements holding distinct but equal
                // painters are not equal.
                if (this.painter == otherPainter) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.painter.hashCode();
    }

    @Override
    public final void update(Component node) {
        PainterHolderNode k = (PainterHolderNode) node;
        k.painter = this.painter;
        UiHelpers.invalidate(k);
    }
}
