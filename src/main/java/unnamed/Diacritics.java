/*
 * Defines a zero flags constant and compiles a combining-diacritical-marks regex when the class
 * loads.
 */
package unnamed;

import java.util.regex.Pattern;

public abstract class Diacritics {

  public static final int DEFAULT_FLAGS = 0;

  static {
    Pattern.compile("\\p{InCombiningDiacriticalMarks}+");
  }

}
