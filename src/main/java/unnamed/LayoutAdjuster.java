/*
 * A ConstraintLayout VirtualLayout that, after the normal solver setup, pins its first referenced
 * widget to all four of its own edges with zero margins and 0.5 biases on both axes.
 */
package unnamed;

import androidx.constraintlayout.core.LinearSystem;
import androidx.constraintlayout.core.widgets.ConstraintAnchor;
import androidx.constraintlayout.core.widgets.ConstraintWidget;
import androidx.constraintlayout.core.widgets.VirtualLayout;

public final class LayoutAdjuster extends VirtualLayout {
    // Centers the first child inside this widget.
    @Override
    public final void addToSolver(LinearSystem system, boolean optimize) {
        super.addToSolver(system, optimize);
        // Nothing happens unless mWidgetsCount is positive. Only mWidgets[0] is re-constrained; others keep
        // what super.addToSolver set.
        if (this.mWidgetsCount > 0) {
            ConstraintWidget child = this.mWidgets[0];
            // resetAllConstraints drops any connections made earlier, including by
            // super.addToSolver, so the four connects below are the child's only ones.
            child.resetAllConstraints();
            // A bias of 0.5 splits any leftover space evenly on both sides when the child is
            // smaller than this widget.
            child.setHorizontalBiasPercent(0.5f);
            child.setVerticalBiasPercent(0.5f);
            child.connect(ConstraintAnchor.Type.LEFT, this, ConstraintAnchor.Type.LEFT, 0);
            child.connect(ConstraintAnchor.Type.RIGHT, this, ConstraintAnchor.Type.RIGHT, 0);
            child.connect(ConstraintAnchor.Type.TOP, this, ConstraintAnchor.Type.TOP, 0);
            child.connect(ConstraintAnchor.Type.BOTTOM, this, ConstraintAnchor.Type.BOTTOM, 0);
        }
    }
}
