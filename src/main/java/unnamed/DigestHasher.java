/*
 * Wraps either a CRC32 checksum or a SHA-256 MessageDigest behind one incremental interface chosen
 * by a byte code. The constructor picks the engine and records digestLength and name. update feeds
 * byte ranges into that engine, and finish returns the digest and resets the engine so the
 * instance can hash the next message.
 */
package unnamed;

import java.security.MessageDigest;
import java.util.zip.CRC32;

public final class DigestHasher extends HashAlgorithm {
    public final byte algorithm;
    public final Object hasher;

    /**
     * Code 1 selects SHA-256 with a 32-byte digest; any other code builds a CRC32 with a 4-byte
     * digest.
     */
    public DigestHasher(byte algorithm) {
        try {
            this.algorithm = algorithm;
            switch (algorithm) {
                case 1:
                    MessageDigest digest = MessageDigest.getInstance("SHA-256");
                    this.hasher = digest;
                    this.digestLength = 32;
                    this.name = "SHA-256";
                    break;
                default:
                    this.hasher = new CRC32();
                    this.digestLength = 4;
                    this.name = "CRC32";
                    break;
            }
        } catch (Throwable e) {
            // The checked exception getInstance can throw leaves the constructor unchecked, so the
            // constructor declares no throws clause.
            throw sneakyThrow(e);
        }
    }

    @Override
    public final void update(byte[] b, int offset, int length) {
        // Code 0 goes to the CRC32; every other code is cast to MessageDigest.
        switch (this.algorithm) {
            case 0:
                ((CRC32) this.hasher).update(b, offset, length);
                break;
            default:
                ((MessageDigest) this.hasher).update(b, offset, length);
                break;
        }
    }

    @Override
    public final byte[] finish() {
        byte[] out;
        switch (this.algorithm) {
            case 0:
                byte[] bytes = new byte[4];
                CRC32 crc = (CRC32) this.hasher;
                // The unsigned 32-bit checksum held in a long is narrowed to int before being
                // written into the 4-byte result.
                int value = (int) crc.getValue();
                ByteUtils.putInt(bytes, 0, value);
                crc.reset();
                out = bytes;
                break;
            default:
                MessageDigest digest = (MessageDigest) this.hasher;
                out = digest.digest();
                digest.reset();
                break;
        }

        return out;
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
