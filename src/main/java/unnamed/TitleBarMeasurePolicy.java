/*
 * Lays out a title bar from three children found by tag. navigationIcon and actionIcons are
 * measured first, and the title then gets the width left between them. The bar's height is the
 * larger of minHeight and the title's height, shifted by heightOffset. Placement goes to
 * TitleBarPlacement, which receives every measured piece. For intrinsic sizes, c and a add up a
 * value from each child, while d and e take the largest child value and never go below minHeight
 * in pixels.
 */
package unnamed;

import java.util.List;

public final class TitleBarMeasurePolicy implements yz3 {
    public final dj2 heightOffset;
    public final float minHeight;

    public TitleBarMeasurePolicy(dj2 heightOffset, float minHeight) {
        this.heightOffset = heightOffset;
        this.minHeight = minHeight;
    }

    @Override // unnamed.yz3
    public final int c(od3 iNodeMeasurable, List list, int i) {
        int size = list.size();
        int total = 0;
        for (int i2 = 0; i2 < size; i2++) {
            total += ((uz3) list.get(i2)).l(i);
        }
        return total;
    }

    @Override // unnamed.yz3
    public final zz3 b(a04 measureScope, List list, long j) {
        List children2 = list;
        int size = children2.size();
        // Linear search for the first child whose k90.r tag equals navigationIcon; obj is reset to
        // null after each miss, so it stays null when nothing matches.
        Object obj = null;
        for (int i = 0; i < size; i++) {
            obj = children2.get(i);
            if (xd3.j(k90.r((uz3) obj), "navigationIcon")) {
                break;
            }
            obj = null;
        }
        uz3 child2 = (uz3) obj;
        if (child2 == null) {
            as3.b("Collection contains no element matching the predicate.");
            // All three tagged children are required; a missing one leads to as3.b with this
            // message.
            gk1.c(); return null;
        }
        ys4 placeNav = child2.q(pc1.a(j, 0, 0, 0, 0, 14));
        int size2 = children2.size();
        Object obj2 = null;
        for (int i2 = 0; i2 < size2; i2++) {
            obj2 = children2.get(i2);
            if (xd3.j(k90.r((uz3) obj2), "actionIcons")) {
                break;
            }
            obj2 = null;
        }
        uz3 child22 = (uz3) obj2;
        if (child22 == null) {
            as3.b("Collection contains no element matching the predicate.");
            gk1.c(); return null;
        }
        ys4 placeActions = child22.q(pc1.a(j, 0, 0, 0, 0, 14));
        // Width left for the title between navigation and action icons
        int constitutionActionsWidth = pc1.h(j) == Integer.MAX_VALUE ? pc1.h(j) : pc1.h(j) - placeNav.X - placeActions.X;
        // Clamped because the icons can be wider than the max width: max 300 with nav 120 and
        // actions 200 gives -20, so the title gets 0. An unbounded max width (Integer.MAX_VALUE)
        // is passed on as is rather than reduced.
        if (constitutionActionsWidth < 0) {
            constitutionActionsWidth = 0;
        }
        int size3 = children2.size();
        Object obj3 = null;
        for (int i4 = 0; i4 < size3; i4++) {
            obj3 = children2.get(i4);
            if (xd3.j(k90.r((uz3) obj3), "title")) {
                break;
            }
            obj3 = null;
        }
        uz3 child23 = (uz3) obj3;
        if (child23 == null) {
            as3.b("Collection contains no element matching the predicate.");
            gk1.c(); return null;
        }
        // Only the title's measurement receives the remaining width, passed as the third argument
        // of pc1.a.
        ys4 placeTitle = child23.q(pc1.a(j, 0, constitutionActionsWidth, 0, 0, 12));
        u03 alignmentLine = ub.b;
        int i5 = placeTitle.P(alignmentLine);
        // A MIN_VALUE result is treated as absent and replaced by 0 before being passed on for
        // placement.
        if (i5 == Integer.MIN_VALUE) {
            i5 = 0;
        }
        float offset = this.heightOffset.a();
        // A NaN offset counts as 0; otherwise gy0.w turns the float into an int.
        int offsetPx = Float.isNaN(offset) ? 0 : gy0.w(offset);
        int bodyHeight = Math.max(measureScope.x0(this.minHeight), placeTitle.Y);
        int layoutHeight = 0;
        // With an unbounded max height the offset is ignored. Otherwise a negative sum collapses
        // the height to 0: body 64 with offset -80 gives 0, and with offset -20 gives 44.
        if (pc1.g(j) == Integer.MAX_VALUE) {
            layoutHeight = bodyHeight;
        } else if (offsetPx + bodyHeight >= 0) {
            layoutHeight = offsetPx + bodyHeight;
        }
        // The bar always takes the full max width from the constraints.
        int totalWidth = pc1.h(j);
        TitleBarPlacement sizeAndPlaceBlock = new TitleBarPlacement(placeNav, layoutHeight, placeTitle, placeActions, j, measureScope, this, i5, bodyHeight);
        return measureScope.K(totalWidth, layoutHeight, t62.X, sizeAndPlaceBlock);
    }

    @Override // unnamed.yz3
    public final int a(od3 iNodeMeasurable, List list, int i) {
        int size = list.size();
        int total = 0;
        for (int i2 = 0; i2 < size; i2++) {
            // Same summing as c, but over each child's o value instead of l.
            total += ((uz3) list.get(i2)).o(i);
        }
        return total;
    }

    @Override // unnamed.yz3
    public final int d(od3 iNodeMeasurable, List list, int i) {
        int px;
        // Finds the largest child b value with a manual max loop and floors it at minHeight; an
        // empty list yields minHeight. Example: children 40 and 72 with minHeight 64 give 72.
        int minHeightPx = iNodeMeasurable.x0(this.minHeight);
        Integer maxOrNull = null;
        if (!list.isEmpty()) {
            maxOrNull = ((uz3) list.get(0)).b(i);
            int lastIndex = list.size() - 1;
            if (1 <= lastIndex) {
                int i2 = 1;
                while (true) {
                    Integer valueOf = ((uz3) list.get(i2)).b(i);
                    if (((Comparable) ((Object) valueOf)).compareTo(maxOrNull) > 0) {
                        maxOrNull = valueOf;
                    }
                    if (i2 == lastIndex) {
                        break;
                    }
                    i2++;
                }
            }
        }
        Integer intValue = maxOrNull;
        if (intValue != null) {
            px = intValue.intValue();
        } else {
            px = 0;
        }
        return Math.max(minHeightPx, px);
    }

    @Override // unnamed.yz3
    public final int e(od3 iNodeMeasurable, List list, int i) {
        int px;
        // Same rule as d, using each child's O value instead of b.
        int minHeightPx = iNodeMeasurable.x0(this.minHeight);
        Integer maxOrNull = null;
        if (!list.isEmpty()) {
            maxOrNull = ((uz3) list.get(0)).O(i);
            int lastIndex = list.size() - 1;
            if (1 <= lastIndex) {
                int i2 = 1;
                while (true) {
                    Integer valueOf = ((uz3) list.get(i2)).O(i);
                    if (((Comparable) ((Object) valueOf)).compareTo(maxOrNull) > 0) {
                        maxOrNull = valueOf;
                    }
                    if (i2 == lastIndex) {
                        break;
                    }
                    i2++;
                }
            }
        }
        Integer intValue = maxOrNull;
        if (intValue != null) {
            px = intValue.intValue();
        } else {
            px = 0;
        }
        return Math.max(minHeightPx, px);
    }
}
