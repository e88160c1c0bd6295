/*
 * Measures a string's UTF-8 byte length. impl is picked once at class load: type 1 only when the
 * unsafe fast path is both enabled and available on an unrestricted platform, otherwise type 0.
 */
package unnamed;

public abstract class Utf8 {
    public static final AnimationRunner impl;

    static {
        impl = UnsafeSupport.fastPathEnabled && UnsafeSupport.fastPathAvailable && !PlatformCheck.isRestricted()
                ? new Utf8Codec((byte) 1) : new Utf8Codec((byte) 0);
    }

    public static int utf8Length(String str) {
        int strLength = str.length();
        int utf8Length;
        int c;

        // Simple scan
        for (utf8Length = 0; utf8Length < strLength; utf8Length++) {
            if (str.charAt(utf8Length) >= 0x80) break;
        }
        // The count starts at one byte per char. A char from 0x80 to 0x7FF adds one via the sign
        // bit of 0x7f - ch (é gives 2), higher chars add two, and a surrogate pair totals four.
        int charLength = strLength;
        while (utf8Length < strLength) {
            char ch = str.charAt(utf8Length);
            if (ch < 0x800) {
                charLength += (0x7f - ch) >>> 31;
                utf8Length++;
                continue;
            }
            c = str.length();
            while (utf8Length < c) {
                ch = str.charAt(utf8Length);
                if (ch < 0x800) {
                    charLength += (0x7f - ch) >>> 31;
                } else {
                    charLength += 2;
                    if (55296 <= ch && ch <= 57343) {
                        // A value below 65536 here means a lone surrogate, which UTF-8 cannot
                        // encode.
                        if (Character.codePointAt(str, utf8Length) < 65536) {
                            throw new UnpairedSurrogateException(utf8Length, c);
                        }
                        utf8Length += 1;
                    }
                }
                utf8Length += 1;
            }
            break;
        }
        utf8Length = charLength;

        if (utf8Length < strLength) {
            // A total below the char count means the int overflowed.
            throw new IllegalArgumentException("UTF-8 length does not fit in int: " + (utf8Length + (1L << 32)));
        }
        return utf8Length;
    }
}
