/*
 * Measures one child and, when the node is attached and a positive minimum size is set, grows the
 * reported width and height to at least that size in pixels. The offsets that would center the
 * child inside the larger box are stored in alignmentOffsets under the horizontal and vertical
 * keys. Those offsets go to the layout call together with a placement block built from the final
 * size and the measured child.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

public final class AlignmentPaddingNode extends AbstractLayoutNode implements LayoutModifier, ParentData {
    /**
     * Created on the first centering pass and then kept, so later passes that do not center still
     * pass along the last stored offsets.
     */
    public LinkedHashMap alignmentOffsets;

    @Override
    public final MeasureResult measure(MeasureSession subcompose, ChildMeasurable measurable,
            long viewportHeightPx) {
        float alignmentMode = ((Dp) Coroutines.currentValueOf(this, AlignmentKeys.minimumSize)).value;
        // NaN fails this test and passes through, which later turns centering off and leaves the
        // pixel size at 0.
        if (alignmentMode < 0.0f) {
            alignmentMode = 0.0f;
        }

        MeasuredChild measureResponse = measurable.measure(viewportHeightPx);
        boolean shouldCenterChild = this.attached
                && !Float.isNaN(alignmentMode)
                && Dp.compare(alignmentMode, 0.0f) > 0;
        int paddingBefore = 0;
        if (!Float.isNaN(alignmentMode)) {
            paddingBefore = subcompose.roundToPx(alignmentMode);
        }

        int contentWidth = measureResponse.width;
        if (shouldCenterChild) {
            contentWidth = Math.max(contentWidth, paddingBefore);
        }

        int contentHeight = measureResponse.height;
        if (shouldCenterChild) {
            contentHeight = Math.max(contentHeight, paddingBefore);
        }

        if (shouldCenterChild) {
            LinkedHashMap existing = alignmentOffsets;
            if (existing == null) {
                existing = new LinkedHashMap(2);
                alignmentOffsets = existing;
            }
            // Example: a 48 px minimum and a 30 px wide child give round(18 / 2) = 9. A child
            // wider than the minimum gives a negative value, which is clamped to 0.
            int horizontalOffset = Math.round((float) (paddingBefore - measureResponse.width) / 2.0f);
            if (horizontalOffset < 0) {
                horizontalOffset = 0;
            }

            existing.put(AlignmentKeys.horizontalLine, horizontalOffset );
            int verticalOffset = Math.round((float) (paddingBefore - measureResponse.height) / 2.0f);
            if (verticalOffset < 0) {
                verticalOffset = 0;
            }
            existing.put(AlignmentKeys.verticalLine, verticalOffset);
        }

        Map pinnedAlignments = alignmentOffsets;
        if (pinnedAlignments == null) {
            pinnedAlignments = EmptyMap.INSTANCE;
        }
        return subcompose.layout(
                contentWidth,
                contentHeight,
                pinnedAlignments,
                new PlacementBlock(contentWidth, measureResponse, contentHeight));
    }
}
