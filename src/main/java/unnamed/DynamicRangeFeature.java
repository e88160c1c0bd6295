/*
 * Decides whether a camera can use the dynamic range l32.e. The camera's own range set must
 * contain it, and so must every range set reported by the items in config.f0. An item that reports
 * no set, or an empty f0 list, does not block support. a() returns the constant DYNAMIC_RANGE
 * feature type.
 */
package unnamed;

import java.util.Objects;
import java.util.Set;

public final class DynamicRangeFeature extends qv2 {
   public static final int stability;
   public final l32 dynamicRange;
   public final re2 featureType;

   static {
      stability = 0;
   }

   public DynamicRangeFeature() {
      this.dynamicRange = l32.e;
      this.featureType = re2.DYNAMIC_RANGE;
   }

   @Override
   public final re2 a() {
      return featureType;
   }

   @Override
   public final boolean b(ks0 cameraInfo, iu6 config) {
      boolean supported;
      Set ranges;
      label36: {
         ranges = cameraInfo.a();
         // The toString results are discarded; these calls and KeyCodes.s with the class tag do
         // not affect the result.
         ranges.toString();
         this.toString();
         KeyCodes.s("DynamicRangeFeature");
         // If the camera itself lacks the range, the per-item checks are skipped and the result is
         // false.
         if (ranges.contains(this.dynamicRange)) {
            Iterable items = (Iterable)config.f0;

            for (Object item : items) {
               Set itemRanges = ((r27)item).k(cameraInfo);
               Objects.toString(itemRanges);
               this.toString();
               item.toString();
               KeyCodes.s("DynamicRangeFeature");
               // A null set counts as no restriction; only a non-null set missing the range fails,
               // and the labeled break stops at the first such item.
               if (itemRanges != null && !itemRanges.contains(this.dynamicRange)) {
                  supported = false;
                  break label36;
               }
            }

            supported = true;
         } else {
            supported = false;
         }
      }

      return supported;
   }

   @Override
   public final String toString() {
      return "DynamicRangeFeature(dynamicRange=" + this.dynamicRange + ")";
   }
}
