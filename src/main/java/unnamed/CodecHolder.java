package unnamed;

import androidx.compose.runtime.Composer;

public final class CodecHolder {
   /**
    * Composer's Empty marker: a remembered slot that holds nothing yet.
    */
   public static final Object codec = Composer.Companion.getEmpty();
}
