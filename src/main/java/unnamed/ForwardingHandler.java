/*
 * Insets builder whose constructor calls insets.a.s(), whose apply does nothing, and whose
 * setInsets only delegates to the superclass.
 */
package unnamed;

public class ForwardingHandler extends InsetsBuilder {
    public ForwardingHandler() {
    }

    public ForwardingHandler(xh7 insets) {
        super(insets);
        insets.a.s();
    }

    @Override
    public void apply(xh7 onInsetsApplied) {
    }

    @Override
    public void setInsets(int i, InsetsBounds frame) {
        super.setInsets(i, frame);
    }
}
