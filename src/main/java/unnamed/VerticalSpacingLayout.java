/*
 * Stacks visible children from top to bottom at full width, with gaps no larger than spacing.
 * onMeasure gives each non-u80 child its natural height first and splits the height left over
 * among the u80 children. It can first measure the child at index l0 and then size the other u80
 * children to match it. onLayout places children using the heights from the last measure pass.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public final class VerticalSpacingLayout extends cc4 {
    public final FrameLayout.LayoutParams childLayoutParams;
    public int preferredChildHeight = -1;
    public int spacing = 0;

    public VerticalSpacingLayout(Context context) {
        super(context);
        // MATCH_PARENT width and WRAP_CONTENT height; gravity 49 is TOP | CENTER_HORIZONTAL.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -2);
        this.childLayoutParams = layoutParams;
        layoutParams.gravity = 49;
        setLayoutParams(layoutParams);
        this.L0 = true;
        // j0 may be null, and only u80 entries get W0 set.
        bc4[] itemViews = this.j0;
        if (itemViews != null) {
            for (bc4 itemView : itemViews) {
                if (itemView instanceof u80) {
                    ((u80) itemView).W0 = true;
                }
            }
        }
    }

    @Override
    public final u80 f(Context context) {
        return new u80(context, (byte) 1);
    }

    /**
     * i is the width spec, i2 the height available, i3 the number of u80 children sharing it, and
     * view a child already measured that is skipped here; returns the total height including
     * spacing.
     */
    public final int measureChildrenHeight(int i, int i2, int i3, View view) {
        int i4;
        // Mode 0 is UNSPECIFIED, so non-u80 children take their natural height.
        int makeMeasureSpec = View.MeasureSpec.makeMeasureSpec(i2, 0);
        int childCount = getChildCount();
        int i5 = 0;
        int i6 = 0;
        for (int i7 = 0; i7 < childCount; i7++) {
            View childAt = getChildAt(i7);
            if (!(childAt instanceof u80)) {
                childAt.measure(i, makeMeasureSpec);
                if (childAt.getVisibility() != 8) {
                    i4 = childAt.getMeasuredHeight();
                } else {
                    i4 = 0;
                }
                // i2 can go negative when non-u80 children overflow; it is clamped to zero below.
                i2 -= i4;
                i6 += i4;
            }
        }
        int max = Math.max(i2, 0);
        if (view == null) {
            // Each u80 gets min(preferred, remaining / count); with 600 remaining, 3 children and
            // preferredChildHeight of -1 on a 300 wide spec, min(300, 200) = 200.
            int max2 = max / Math.max(1, i3);
            int i8 = this.preferredChildHeight;
            if (i8 == -1) {
                i8 = View.MeasureSpec.getSize(i);
            }
            makeMeasureSpec = View.MeasureSpec.makeMeasureSpec(Math.min(i8, max2), 0);
        } else {
            // With a pre-measured view, every other u80 is measured to that view's height.
            makeMeasureSpec = View.MeasureSpec.makeMeasureSpec(view.getMeasuredHeight(), 0);
        }
        for (int i9 = 0; i9 < childCount; i9++) {
            View childAt2 = getChildAt(i9);
            if (childAt2.getVisibility() == 0) {
                i5++;
            }
            // The pre-measured view is skipped because onMeasure adds its height.
            if ((childAt2 instanceof u80) && childAt2 != view) {
                childAt2.measure(i, makeMeasureSpec);
                int measuredHeight = childAt2.getVisibility() != 8 ? childAt2.getMeasuredHeight() : 0;
                i6 += measuredHeight;
            }
        }
        // Gaps are counted only between VISIBLE children: 3 visible with spacing 8 adds 16.
        return (Math.max(0, i5 - 1) * this.spacing) + i6;
    }

    @Override
    public final void onLayout(boolean z, int i, int i2, int i3, int i4) {
        int childCount = getChildCount();
        int i5 = i3 - i;
        int i6 = 0;
        int i7 = 0;
        for (int i8 = 0; i8 < childCount; i8++) {
            View childAt = getChildAt(i8);
            if (childAt.getVisibility() != 8) {
                i7 += childAt.getMeasuredHeight();
                i6++;
            }
        }
        // The gap shares the leftover height, capped at spacing and floored at 0: height 500,
        // children 440 and 3 children give 30, so spacing 16 wins.
        int gap = i6 <= 1 ? 0 : Math.max(0, Math.min((getMeasuredHeight() - i7) / (i6 - 1), this.spacing));
        int i9 = 0;
        for (int i10 = 0; i10 < childCount; i10++) {
            View childAt2 = getChildAt(i10);
            if (childAt2.getVisibility() != 8) {
                int measuredHeight = childAt2.getMeasuredHeight();
                // Children start at x 0 and span the full width given to onLayout.
                childAt2.layout(0, i9, i5, i9 + measuredHeight);
                i9 += measuredHeight + gap;
            }
        }
    }

    @Override
    public final void onMeasure(int i, int i2) {
        int size = View.MeasureSpec.getSize(i2);
        int g = g();
        int measureChildrenHeight;
        // When g() exceeds one and cc4.h(h0, g) holds, the child at l0 is measured first and the
        // rest size to it.
        if (g > 1 && cc4.h(this.h0, g)) {
            View childAt = getChildAt(this.l0);
            int measuredHeight;
            if (childAt != null) {
                int i3 = size / Math.max(1, g);
                int i4 = this.preferredChildHeight;
                if (i4 == -1) {
                    i4 = View.MeasureSpec.getSize(i);
                }
                childAt.measure(i, View.MeasureSpec.makeMeasureSpec(Math.min(i4, i3), 0));
                measuredHeight = childAt.getVisibility() != 8 ? childAt.getMeasuredHeight() : 0;
                // The first child's height leaves the budget, and g drops so it is not counted
                // again.
                size -= measuredHeight;
                g--;
            } else {
                // With no child at l0, size and g stay unchanged and measureChildrenHeight gets
                // null, so the sharing rule applies.
                measuredHeight = 0;
            }
            measureChildrenHeight = measureChildrenHeight(i, size, g, childAt) + measuredHeight;
        } else {
            measureChildrenHeight = measureChildrenHeight(i, size, g, null);
        }
        // Width is the spec size whatever its mode, and height is resolved against the height
        // spec.
        setMeasuredDimension(View.MeasureSpec.getSize(i), View.resolveSizeAndState(measureChildrenHeight, i2, 0));
    }
}
