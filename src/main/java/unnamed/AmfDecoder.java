/*
 * Decodes typed values from a ByteReader, where each value starts with a one-byte type code that
 * readValue dispatches on. Codes: 0 is an 8-byte double, 1 a boolean byte, 2 a string with a
 * 16-bit length, 3 an object of name/value pairs ended by type 9, 8 a counted map, 10 a counted
 * list, 11 a date. Containers call readValue recursively for every element. Nested values that
 * decode to null are dropped rather than stored.
 */
package unnamed;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public final class AmfDecoder extends PayloadReader {
    public long[] longValues;
    public long position;
    public long[] offsets;

    public AmfDecoder(Object source) {
        super(source);
    }

    /**
     * Each branch consumes exactly the bytes of its own type, so the reader ends positioned at the
     * next value's type byte.
     */
    public static Serializable readValue(int i, ByteReader byteReader) {
        HashMap hashMap;
        // The 8 raw bytes are reinterpreted as an IEEE 754 double, not converted numerically.
        if (i == 0) return Double.longBitsToDouble(byteReader.readLong());
        boolean defaultValue = false;
        if (i != 1) {
            if (i != 2) {
                if (i != 3) {
                    if (i != 8) {
                        if (i != 10) {
                            // Any other type code yields null and reads nothing beyond the type
                            // byte.
                            if (i != 11) return null;
                            // The double holds epoch milliseconds and is truncated to long, so
                            // 1.5E12 becomes 1500000000000.
                            Date date = new Date((long) Double.longBitsToDouble(byteReader.readLong()));
                            // Skip the time zone offset
                            byteReader.skipBytes(2);
                            return date;
                        }
                        // Because null elements are skipped, the list can be shorter than the
                        // count read here.
                        int count = byteReader.readUnsignedIntToInt();
                        ArrayList arrayList = new ArrayList();
                        for (int i2 = 0; i2 < count; i2++) {
                            Serializable value = readValue(byteReader.readUnsignedByte(), byteReader);
                            if (value != null) arrayList.add(value);
                        }
                        return arrayList;
                    }
                    // The map body is read here and the result is returned by the final statement
                    // after the branches.
                    int entryCount = byteReader.readUnsignedIntToInt();
                    hashMap = new HashMap();
                    for (int i3 = 0; i3 < entryCount; i3++) {
                        String string = readString(byteReader);
                        Serializable value2 = readValue(byteReader.readUnsignedByte(), byteReader);
                        if (value2 != null) hashMap.put(string, value2);
                    }
                } else {
                    // No count precedes this object, so keys and values are read until the end
                    // marker appears in a type position.
                    HashMap hashMap2 = new HashMap();
                    while (true) {
                        String string2 = readString(byteReader);
                        int type = byteReader.readUnsignedByte();
                        // Type 9 marks the end of the object
                        if (type == 9) break;
                        Serializable value3 = readValue(type, byteReader);
                        if (value3 != null) hashMap2.put(string2, value3);
                    }
                    return hashMap2;
                }
            } else return readString(byteReader);
        } else {
            // Only a byte of exactly 1 gives true; any other value gives false.
            return Boolean.valueOf(byteReader.readUnsignedByte() == 1 ? true : defaultValue);
        }
        return hashMap;
    }

    /**
     * Same body as type 8 in readValue, for callers that have already consumed the type byte.
     */
    public static HashMap readEcmaArray(ByteReader byteReader) {
        int count = byteReader.readUnsignedIntToInt();
        HashMap hashMap = new HashMap();
        for (int i = 0; i < count; i++) {
            String string = readString(byteReader);
            Serializable value = readValue(byteReader.readUnsignedByte(), byteReader);
            if (value != null) hashMap.put(string, value);
        }
        return hashMap;
    }

    /**
     * The length is an unsigned 16-bit value, so a string is at most 65535 bytes. The start offset
     * is captured before skipping, and the text is then built straight from the reader's backing
     * array using the platform default charset.
     */
    public static String readString(ByteReader byteReader) {
        int length = byteReader.readUnsignedShort();
        int offset = byteReader.position;
        byteReader.skipBytes(length);
        return new String(byteReader.data, offset, length);
    }
}
