/*
 * A media3 ParserException with a message, no cause, and content not marked as malformed.
 */
package unnamed;

import androidx.media3.common.ParserException;

public final class NamedTokenDescriptor extends ParserException {

    public NamedTokenDescriptor(String loggerName) {
        super(loggerName, null, false, 1);
    }

}
