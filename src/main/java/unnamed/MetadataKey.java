/*
 * Identifies a metadata entry by its name and expected value type; toString shows only the name,
 * as "Metadata.Key(name)".
 */
package unnamed;

import java.util.HashMap;

import kotlin.reflect.KClass;

public final class MetadataKey {
   /**
    * Static, so a single map is shared by every MetadataKey.
    */
   public static final HashMap cache = new HashMap();
   public final String name;
   public final KClass valueType;

   public MetadataKey(KClass valueType, String name) {
      this.name = name;
      this.valueType = valueType;
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder("Metadata.Key(");
      builder.append(this.name);
      builder.append(")");
      return builder.toString();
   }
}
