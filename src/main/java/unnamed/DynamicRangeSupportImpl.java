/*
 * Wraps camera2 DynamicRangeProfiles and converts its long profile values to and from DynamicRange
 * objects through DynamicRangeMap. The supported ranges and the per-range request constraints both
 * pass through toDynamicRanges, which drops profiles with no mapping.
 */
package unnamed;

import android.hardware.camera2.params.DynamicRangeProfiles;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public final class DynamicRangeSupportImpl implements DynamicRangeSupport {
    public final DynamicRangeProfiles profiles;

    @Override
    public final Set getRequestConstraints(DynamicRange dynamicRange) {
        dynamicRange.getClass();
        // A range with no profile is sent to QueueHolder.fail; null is returned only if that call
        // returns.
        Long profile = DynamicRangeMap.toProfile(dynamicRange, profiles);
        if (profile != null) {
            return toDynamicRanges(profiles.getProfileCaptureRequestConstraints(profile.longValue()));
        }
        QueueHolder.fail(dynamicRange, "DynamicRange is not supported: ");
        return null;
    }

    @Override
    public final Set getSupportedDynamicRanges() {
        return toDynamicRanges(profiles.getSupportedProfiles());
    }

    public DynamicRangeSupportImpl(DynamicRangeProfiles dynamicRangeProfiles) {
        this.profiles = dynamicRangeProfiles;
    }

    /**
     * Empty input returns EmptySet.INSTANCE. Otherwise the result is unmodifiable and keeps the
     * input's iteration order, with duplicates merged by the LinkedHashSet.
     */
    public static Set toDynamicRanges(Set set) {
        if (set.isEmpty()) {
            return EmptySet.INSTANCE;
        }
        Set linkedHashSet = new LinkedHashSet();
        for (Number number : (Set<Number>) set) {
            long profileValue = number.longValue();
            DynamicRange dynamicRange = (DynamicRange) DynamicRangeMap.profileToDynamicRange.get(profileValue);
            if (dynamicRange == null) {
                // Unmapped profile values are reported and skipped, not added as null.
                DebugFlags.onMissingValue();
            }
            if (dynamicRange != null) {
                linkedHashSet.add(dynamicRange);
            }
        }
        Set unmodifiableSet = Collections.unmodifiableSet(linkedHashSet);
        unmodifiableSet.getClass();
        return unmodifiableSet;
    }

    @Override
    public final DynamicRangeProfiles getProfiles() {
        return profiles;
    }
}
