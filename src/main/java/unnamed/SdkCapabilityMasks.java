/*
 * Builds an immutable set of integer masks once at class load, chosen by platform level: below API
 * 32 it has four values, and from 32 on it has the same four followed by fourteen more, kept in
 * insertion order.
 */
package unnamed;

import android.os.Build;
import com.google.common.collect.ImmutableSet;

public abstract class SdkCapabilityMasks {

  public static final ImmutableSet capabilityMasks;

  static {
    ImmutableSet masks;
    if (Build.VERSION.SDK_INT < 32) {
      masks = ImmutableSet.of(12, 252, 6396, 4);
    } else {
      masks = ImmutableSet.copyOf(new Integer[] {
        12,
        252,
        6396,
        4,
        3145980,
        82172,
        737532,
        9126140,
        33904892,
        202070268,
        744444,
        67108860,
        743676,
        3152124,
        88316,
        81980,
        205215996,
        3890172
      });
    }

    capabilityMasks = masks;
  }
}
