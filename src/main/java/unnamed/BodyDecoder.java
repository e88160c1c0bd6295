/*
 * Contract for decoding an InputBuffer into a DecodeResult; reading may throw IOException.
 */
package unnamed;

import java.io.IOException;

public interface BodyDecoder {
    DecodeResult decode(InputBuffer input) throws IOException;
}
