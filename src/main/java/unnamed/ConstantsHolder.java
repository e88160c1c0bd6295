/*
 * Interface constant: a shared ByteValue wrapping the byte value 25.
 */
package unnamed;

public interface ConstantsHolder {
    ByteValue BYTE_25 = new ByteValue((byte) 25);
}
