/*
 * Converts between UTF-8 bytes and Java strings in two ways chosen by the mode byte. Mode 0 does
 * both by hand: it copies ASCII runs quickly and checks every multi-byte sequence. Any other mode
 * decodes through the String constructor with charset fd3.a and encodes by writing bytes through
 * q17.j at long offsets. Malformed input throws what ge3.a() returns, and unpaired surrogates
 * throw u67. A too-small output range throws ArrayIndexOutOfBoundsException.
 */
package unnamed;

import java.util.Arrays;

public final class Utf8Codec extends Flow3
{
    public final byte mode;

    public Utf8Codec(byte bytes)
    {
        super((byte) 26);
        mode = bytes;
    }

    @Override
    public final String decode(byte[] bytes, int count, int bytes_length) throws ge3 {
        switch (mode) {
            case 0:
                // OR-ing offset, length and the bytes left after the range gives a negative value
                // if any of them is negative. For example, size 4, offset 3 and length 2 leaves
                // 4-3-2 = -1, so the range is rejected.
                if ((count | bytes_length | bytes.length - count - bytes_length) < 0) {
                    throw new ArrayIndexOutOfBoundsException(String.format("buffer length=%d, index=%d, size=%d", Integer.valueOf(bytes.length), Integer.valueOf(count), Integer.valueOf(bytes_length)));
                }
                int j = count + bytes_length;
                // One to three bytes give one char and four bytes give two, so bytes_length chars
                // always suffice.
                char[] cArr = new char[bytes_length];
                int i = 0;

                // optimized ascii run
                while (count < j) {
                    byte b = bytes[count];
                    // A negative signed byte has its top bit set, so it starts a multi-byte
                    // sequence and ends the fast ASCII run.
                    if (b < 0) {
                        break;
                    }
                    count++;
                    cArr[i] = (char) b;
                    i++;
                }

                // rest of the input: multi-byte sequences mixed with further ASCII runs
                while (count < j) {
                    int i0 = count + 1;
                    byte b0 = bytes[count];
                    if (b0 >= 0) {
                        // Copies this ASCII byte plus any ASCII bytes right after it in an inner
                        // loop before going back to sequence decoding.
                        int i2 = i + 1;
                        cArr[i] = (char) b0;
                        while (i0 < j) {
                            byte b3 = bytes[i0];
                            if (b3 < 0) {
                                break;
                            }
                            i0++;
                            cArr[i2] = (char) b3;
                            i2++;
                        }
                        i = i2;
                        count = i0;
                    } else {
                        // A lead byte below -32 (0xE0) starts a two-byte sequence, which needs one
                        // more byte in range.
                        if (b0 < -32) {
                            if (i0 >= j) {
                                throw ge3.a();
                            }
                            count += 2;
                            byte b4 = bytes[i0];
                            int i4 = i + 1;
                            // Every lead byte below -62 fails here: lone continuation bytes (-128
                            // to -65) and -64 or -63, which would encode ASCII overlong. A true
                            // FilterIndexBuilder.E on a following byte also fails the sequence.
                            if (b0 < -62 || FilterIndexBuilder.E(b4)) {
                                throw ge3.a();
                            }
                            // Example: bytes -61, -87 (0xC3 0xA9) give (3 << 6) | 41 = 233, the
                            // char é.
                            char c = (char) ((b0 & 31) << 6 | (b4 & 63));
                            cArr[i] = c;
                            i = i4;
                        } else if (b0 < -16) {
                            // Lead bytes from -32 to -17 start three-byte sequences, so two more
                            // bytes must fit before j.
                            if (i0 >= j - 1) {
                                throw ge3.a();
                            }
                            int i5 = count + 2;
                            byte b5 = bytes[i0];
                            count += 3;
                            byte b6 = bytes[i5];
                            int i6 = i + 1;
                            // Lead -32 with a second byte below -96 would be overlong. Lead -19
                            // with a second byte of -96 or more would encode a surrogate from
                            // U+D800 to U+DFFF. Both are rejected.
                            if (FilterIndexBuilder.E(b5) || ((b0 == -32 && b5 < -96) || ((b0 == -19 && b5 >= -96) || FilterIndexBuilder.E(b6)))) {
                                throw ge3.a();
                            }
                            // Example: bytes -30, -126, -84 (0xE2 0x82 0xAC) give (2 << 12) | (2
                            // << 6) | 44 = 8364, the euro sign.
                            char c2 = (char) ((b0 & 15) << 12 | (b5 & 63) << 6 | (b6 & 63));
                            cArr[i] = c2;
                            i = i6;
                        } else if (i0 < j - 2) {
                            byte b7 = bytes[i0];
                            int i7 = count + 3;
                            byte b8 = bytes[count + 2];
                            count += 4;
                            byte b9 = bytes[i7];
                            int i8 = i + 1;
                            // The shifted sum is zero only for a supported lead and second-byte
                            // pair. For lead -16 the shift of b0 drops out, leaving b7 + 112: a
                            // second byte of -112 gives 0 and passes, while -113 gives -1 and
                            // fails as overlong.
                            if (!FilterIndexBuilder.E(b7) && (((b7 + 112) + (b0 << 28)) >> 30) == 0 && !FilterIndexBuilder.E(b8) && !FilterIndexBuilder.E(b9)) {
                                int b10 = ((b0 & 7) << 18 | (b7 & 63) << 12 | (b8 & 63) << 6 | (b9 & 63));
                                // The code point splits into a surrogate pair. For U+1F600 (bytes
                                // -16, -97, -104, -128), b10 is 128512, so the high char is 125 +
                                // 55232 = 55357 (0xD83D) and the low char is 512 + 56320 = 56832
                                // (0xDE00).
                                cArr[i] = (char) ((b10 >>> 10) + 55232);
                                cArr[i8] = (char) ((b10 & 1023) + 56320);
                                i += 2;
                            } else {
                                throw ge3.a();
                            }
                        } else {
                            throw ge3.a();
                        }
                    }
                }
                // i counts the chars written, which can be fewer than bytes_length, so only that
                // prefix becomes the string.
                return new String(cArr, 0, i);
            default:
                String e = new String(bytes, count, bytes_length, fd3.a);
                // A replacement char (65533) in the result is accepted only if encoding the string
                // back with fd3.a gives the input range byte for byte. A genuine U+FFFD in the
                // input does so, while one put in for malformed bytes does not.
                if (e.indexOf(65533) < 0 || Arrays.equals(e.getBytes(fd3.a), Arrays.copyOfRange(bytes, count, bytes_length + count))) {
                    return e;
                }
                throw ge3.a();
        }
    }

    @Override
    public final int encode(String str, byte[] bArr, int i, int i2) {
        switch (mode) {
            case 0:
                int i4;
                int length = str.length();
                int i5 = i + i2;
                int i6 = 0;
                // The fast path writes one byte per char below 128 while room remains; i6 counts
                // chars consumed.
                while (i6 < length && i6 + i < i5 && (i4 = (int) str.charAt(i6)) < 128) {
                    bArr[i6 + i] = (byte) i4;
                    i6++;
                }
                // If every char was ASCII, the end is offset plus length. For example, "abc" at
                // offset 5 returns 8.
                if (i6 == length) {
                    return i + length;
                }
                int i7 = i + i6;
                char charAt;
                int i8;
                while (i6 < length) {
                    charAt = str.charAt(i6);
                    if (charAt < 128 && i7 < i5) {
                        bArr[i7] = (byte) charAt;
                        i7++;
                    } else if (charAt < 2048 && i7 <= i5 - 2) {
                        // Chars below 2048 take two bytes. OR-ing 960 and casting to byte leaves
                        // 0xC0 plus the top five bits, so 233 becomes -61, -87.
                        i8 = i7 + 1;
                        bArr[i7] = (byte) ((charAt >>> 6) | 960);
                        i7 = i8 + 1;
                        bArr[i8] = (byte) ((charAt & 63) | 128);
                    } else if ((charAt < 55296 || 57343 < charAt) && i7 <= i5 - 3) {
                        // Non-surrogate chars from 2048 up take three bytes; 480 cast to byte
                        // leaves the 0xE0 lead bits, so 8364 becomes -30, -126, -84.
                        i8 = i7 + 1;
                        bArr[i7] = (byte) ((charAt >>> 12) | 480);
                        i7 = i8 + 1;
                        bArr[i8] = (byte) (((charAt >>> 6) & 63) | 128);
                        bArr[i7] = (byte) ((charAt & 63) | 128);
                        i7++;
                    } else if (i7 <= i5 - 4) {
                        // A high surrogate followed by its low half becomes one code point written
                        // as four bytes, with 240 giving the 0xF0 lead bits. Both chars are
                        // consumed.
                        i8 = i6 + 1;
                        if (i8 != length) {
                            char charAt2 = str.charAt(i8);
                            if (Character.isSurrogatePair(charAt, charAt2)) {
                                int codePoint = Character.toCodePoint(charAt, charAt2);
                                int i9 = i7 + 1;
                                bArr[i7] = (byte) ((codePoint >>> 18) | 240);
                                i7 = i9 + 1;
                                bArr[i9] = (byte) (((codePoint >>> 12) & 63) | 128);
                                i9 = i7 + 1;
                                bArr[i7] = (byte) (((codePoint >>> 6) & 63) | 128);
                                i7 = i9 + 1;
                                bArr[i9] = (byte) ((codePoint & 63) | 128);
                                i6 = i8;
                                i6++;
                                continue;
                            } else {
                                i6 = i8;
                            }
                        }
                        // A surrogate at the end of the string, or one without a matching partner,
                        // throws u67 with the string length.
                        throw new u67(i6 - 1, length);
                    } else {
                        // Without enough room, an unpaired surrogate still throws u67 first. Any
                        // other char throws ArrayIndexOutOfBoundsException naming the char and the
                        // output position.
                        if (55296 <= charAt && charAt <= 57343) {
                            i6++;
                            if (i6 == length || !Character.isSurrogatePair(charAt, str.charAt(i6))) {
                                throw new u67(i6 - 1, length);
                            }
                        }
                        throw new ArrayIndexOutOfBoundsException("Failed writing " + charAt + " at index " + i7);
                    }
                    i6++;
                }
                // Returns the absolute position after the last byte written, not a byte count.
                return i7;
            default:
                // writes go through q17.j at absolute offsets
                long offset = (long) i;
                long limit = ((long) i2) + offset;
                int length9 = str.length();
                // Rejects at once if the string has more chars than the byte length, or if offset
                // plus length runs past the array. Multi-byte chars can still run out of room
                // later.
                if (length9 > i2 || bArr.length - i2 < i) {
                    throw new ArrayIndexOutOfBoundsException("Failed writing " + str.charAt(--length9) + " at index " + (i + i2));
                }
                int index = 0;
                while (index < length9) {
                    char charAt3 = str.charAt(index);
                    if (charAt3 >= 128) {
                        break;
                    }
                    q17.j(bArr, offset, (byte) charAt3);
                    index++;
                    offset++;
                }
                // Goes through the same per-char branches as mode 0, but checks long offsets
                // against limit.
                if (index != length9) {
                    for (; index < length9; index++) {
                        char charAt4 = str.charAt(index);
                        if (charAt4 < 128 && offset < limit) {
                            q17.j(bArr, offset, (byte) charAt4);
                            offset++;
                        } else if (charAt4 < 2048 && offset <= limit - ((long) 2)) {
                            // Two-byte form with the same bits as mode 0: é (233) is written as
                            // -61 then -87.
                            long next = offset + 1;
                            q17.j(bArr, offset, (byte) ((charAt4 >>> 6) | 960));
                            offset += 2;
                            q17.j(bArr, next, (byte) ((charAt4 & 63) | 128));
                        } else {
                            // Reached for surrogates or when fewer than three bytes remain. Only a
                            // valid pair with four bytes of room is written, and both of its chars
                            // are consumed.
                            if ((charAt4 >= 55296 && 57343 >= charAt4) || offset > limit - ((long) 3)) {
                                int start = index;
                                if (offset <= limit - ((long) 4)) {
                                    index = start + 1;
                                    if (index != length9) {
                                        char charAt5 = str.charAt(index);
                                        if (Character.isSurrogatePair(charAt4, charAt5)) {
                                            int codePoint = Character.toCodePoint(charAt4, charAt5);
                                            q17.j(bArr, offset, (byte) ((codePoint >>> 18) | 240));
                                            q17.j(bArr, offset + 1, (byte) (((codePoint >>> 12) & 63) | 128));
                                            long last = offset + 3;
                                            q17.j(bArr, offset + 2, (byte) (((codePoint >>> 6) & 63) | 128));
                                            offset += 4;
                                            q17.j(bArr, last, (byte) ((codePoint & 63) | 128));
                                            continue;
                                        }
                                    } else {
                                        index = start;
                                    }
                                    throw new u67(--index, length9);
                                }
                                // Without four bytes of room, a lone surrogate throws u67 at its
                                // own index, and anything else throws
                                // ArrayIndexOutOfBoundsException.
                                if (55296 <= charAt4 && charAt4 <= 57343) {
                                    int nextIndex = start + 1;
                                    if (nextIndex == length9 || !Character.isSurrogatePair(charAt4, str.charAt(nextIndex))) {
                                        throw new u67(start, length9);
                                    }
                                }
                                throw new ArrayIndexOutOfBoundsException("Failed writing " + charAt4 + " at index " + offset);
                            }
                            // Three-byte form for non-surrogates that fit, with the same lead and
                            // continuation bits as mode 0.
                            q17.j(bArr, offset, (byte) ((charAt4 >>> 12) | 480));
                            long last = offset + 2;
                            q17.j(bArr, offset + 1, (byte) (((charAt4 >>> 6) & 63) | 128));
                            offset += 3;
                            q17.j(bArr, last, (byte) ((charAt4 & 63) | 128));
                        }
                    }
                }
                // The final offset is the absolute end position, narrowed back to int.
                return (int) offset;
        }
    }
}
