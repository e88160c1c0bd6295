/*
 * Measures and places children for three layouts, chosen by the kind tag. Kind 0 fills the largest
 * allowed size, kind 1 lays out a slider's thumb and track from a SliderState, and the default
 * kind lays out an optional text label. Each branch finds its children by layout id, measures
 * them, computes the size and offsets, and returns scope.layout with a placement object that
 * positions the measured items. A missing required child throws a no-such-element error.
 */
package unnamed;

import java.util.List;

public final class LayoutMeasurePolicy implements LayoutPolicy {
    public final byte kind;
    public final Object target;

    public LayoutMeasurePolicy(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final LayoutResult measure(LayoutScope scope, List list, long constraints) {
        byte kind = this.kind;
        Object target = this.target;
        EmptyAlignmentLines alignmentLines = EmptyAlignmentLines.INSTANCE;
        switch (kind) {
            case 0:
                // Kind 0 takes the maximum width and height from the constraints and places the
                // children through ListPlacement.
                return scope.layout(ConstraintsUtil.maxWidth(constraints), ConstraintsUtil.maxHeight(constraints), alignmentLines, new ListPlacement(list, this, (byte) 21));
            case 1:
                {
                    // Reads the slider's step count, tick fractions and orientation once, before
                    // measuring.
                    SliderState state = (SliderState) target;
                    byte steps = state.steps;
                    float[] tickFractions = state.tickFractions;
                    Orientation orientation = state.orientation;
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        Measurable thumbMeasurable = (Measurable) list.get(i);
                        // The thumb is measured first with the full constraints, because its size
                        // shrinks the space left for the track.
                        if (LayoutIds.layoutId(thumbMeasurable) == SliderPart.THUMB) {
                            PlacedItem thumb = thumbMeasurable.measure(constraints);
                            int trackCount = list.size();
                            for (int j = 0; j < trackCount; j++) {
                                Measurable trackMeasurable = (Measurable) list.get(j);
                                if (LayoutIds.layoutId(trackMeasurable) == SliderPart.TRACK) {
                                    // 1 while the value sits on the first or last tick
                                    int atBoundary = 1;
                                    Orientation vertical = Orientation.Vertical;
                                    PlacedItem track;
                                    if (orientation == vertical) {
                                        // The track loses the thumb's size on the sliding axis,
                                        // its height when vertical and its width when horizontal,
                                        // so half a thumb fits past each end.
                                        track = trackMeasurable.measure(ConstraintsUtil.copy(ConstraintsOffset.offset(0, -thumb.height, 1, constraints), 0, 0, 0, 0, 14));
                                    } else {
                                        track = trackMeasurable.measure(ConstraintsUtil.copy(ConstraintsOffset.offset(-thumb.width, 0, 2, constraints), 0, 0, 0, 0, 11));
                                    }
                                    IntRef thumbY = new IntRef();
                                    // Fraction of the track the current value covers, between the
                                    // first and last position.
                                    float fraction = state.valueFraction();
                                    Float firstTick;
                                    int inset;
                                    if (tickFractions.length == 0) {
                                        firstTick = null;
                                        inset = 0;
                                    } else {
                                        inset = 0;
                                        firstTick = tickFractions[0];
                                    }
                                    if (!Objects2.floatEquals(fraction, firstTick) && !Objects2.floatEquals(fraction, CollectionUtils.lastOrNull(tickFractions))) {
                                        atBoundary = 0;
                                    }
                                    // The track can report how far in its first and last ticks
                                    // sit; Integer.MIN_VALUE means it reports nothing, and the
                                    // inset then stays 0.
                                    int trackInset = track.get(SliderAlignmentLines.trackInset);
                                    if (trackInset != Integer.MIN_VALUE) {
                                        inset = trackInset;
                                    }
                                    int width;
                                    int height;
                                    int trackX;
                                    int trackY;
                                    int thumbX;
                                    // Vertical: thumb and track are centred across the width, and
                                    // the total height is the track plus a full thumb.
                                    if (orientation == vertical) {
                                        width = Math.max(track.width, thumb.width);
                                        int thumbHeight = thumb.height;
                                        int trackHeight = track.height;
                                        height = thumbHeight + trackHeight;
                                        trackX = (width - track.width) / 2;
                                        // The track starts half a thumb down, so the thumb's
                                        // centre can reach both track ends.
                                        trackY = thumbHeight / 2;
                                        thumbX = (width - thumb.width) / 2;
                                        // With steps and a value off the end ticks, the inset is
                                        // removed from both ends and added back once; for example
                                        // track height 200, inset 10 and fraction 0.5 give
                                        // round(180 × 0.5) + 10 = 100. On the end ticks or without
                                        // steps it is round(200 × fraction).
                                        thumbY.element = steps > 0 && atBoundary == 0 ? ColorUtils.roundToInt((trackHeight - inset * 2) * fraction) + inset : ColorUtils.roundToInt(trackHeight * fraction);
                                    } else {
                                        // Horizontal is the mirror case: the width is the thumb
                                        // plus the track, and the height is the larger of the two.
                                        width = thumb.width + track.width;
                                        height = Math.max(track.height, thumb.height);
                                        trackX = thumb.width / 2;
                                        trackY = (height - track.height) / 2;
                                        // Same inset rule as the vertical case, but along the
                                        // track width.
                                        thumbX = steps > 0 && atBoundary == 0 ? ColorUtils.roundToInt((track.width - inset * 2) * fraction) + inset : ColorUtils.roundToInt(track.width * fraction);
                                        thumbY.element = (height - thumb.height) / 2;
                                    }
                                    // Writes the total size back to the state, so code that reads
                                    // these fields sees the last measured layout.
                                    state.totalWidth.setInt(width);
                                    state.totalHeight.setInt(height);
                                    return scope.layout(width, height, alignmentLines, new SliderPlacement(track, trackX, trackY, thumb, thumbX, thumbY));
                                }
                            }
                            // Reached when a thumb exists but no child has the TRACK id.
                            Failures.noSuchElement("Collection contains no element matching the predicate.");
                            Unreachable.fail();
                            return null;
                        }
                    }
                    // Reached when no child has the THUMB id.
                    Failures.noSuchElement("Collection contains no element matching the predicate.");
                    Unreachable.fail();
                    return null;
                }
            default:
                {
                    PlacedItem text;
                    // A null target means there is no label, and no "text" child is looked for.
                    if ((BinaryFunction) target != null) {
                        int size = list.size();
                        int i = 0;
                        while (true) {
                            if (i >= size) {
                                // A label is expected but no child has the id "text".
                                Failures.noSuchElement("Collection contains no element matching the predicate.");
                                Unreachable.fail();
                                return null;
                            }
                            Measurable measurable = (Measurable) list.get(i);
                            if (Objects2.areEqual(LayoutIds.layoutId(measurable), "text")) {
                                // The text is measured with a copy of the incoming constraints,
                                // using copy's flag 11.
                                text = measurable.measure(ConstraintsUtil.copy(constraints, 0, 0, 0, 0, 11));
                                break;
                            }
                            i++;
                        }
                    } else {
                        text = null;
                    }
                    // The width is the text width, or 0 without a label.
                    int width = Math.max(text != null ? text.width : 0, 0);
                    int minHeight = scope.roundToPx(RenderUtils.minHeight);
                    int textHeight = 0 + (text != null ? text.height : 0);
                    // The height is at least the minimum height; for example a 20 px text with 8
                    // px spacing and a 48 px minimum gives max(48, 28) = 48.
                    int height = Math.max(minHeight, scope.toPxInt(RenderUtils.labelSpacing) + textHeight);
                    // Both baselines are read only when there is text, and are passed on so
                    // placement can align to them.
                    Integer firstBaseline = text != null ? Integer.valueOf(text.get(BaselineLines.first)) : null;
                    Integer lastBaseline = text != null ? Integer.valueOf(text.get(BaselineLines.last)) : null;
                    return scope.layout(width, height, alignmentLines, new TextFieldPlacement(text, null, scope, width, height, firstBaseline, lastBaseline));
                }
        }
    }
}
