package unnamed;

import okio.ByteString;

public abstract class Punycode {

  public static final ByteString acePrefix;

  static {
    ByteString empty = ByteString.EMPTY;
    acePrefix = ByteString.Companion.encodeUtf8("xn--");
  }

  /**
   * Bias adaptation.
   */
  public static int adaptBias(int delta, int numPoints, boolean firstTime) {
    int k = 0;
    delta /= firstTime ? 700 : 2;
    delta += delta / numPoints;
    while (delta > 455) {
      delta /= 35;
      k += 36;
    }
    return k + ((36 * delta) / (delta + 38));
  }

  /**
   * Converts a digit from 0 to 35 (inclusive) to a code point.
   */
  public static int digitToBasic(int digit) {
    // 0..25 map to letters a..z; 26..35 map to digits 0..9.
    if (digit < 26) {
      return digit + 'a';  // 97
    } else if (digit < 36) {
      return digit + 22;  // 26 + 22 == '0'
    } else {
      Failures.unexpected(digit, "unexpected digit: ");
    }
    return 0;
  }
}
