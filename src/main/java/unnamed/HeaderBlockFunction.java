package unnamed;

import kotlin.jvm.functions.Function1;

/**
 * The two tests that find a user script's header in its trimmed lines (UserScriptUtils.parseUserScript):
 * kind 1 is true up to the opening "// ==UserScript==" line (the lines dropped before it), kind 2
 * is true up to the closing "// ==/UserScript==" line (the header lines taken).
 */
public final class HeaderBlockFunction implements Function1 {
    public final byte kind;

    public HeaderBlockFunction(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object line) {
        switch (this.kind) {
            case 1:
                return !"// ==UserScript==".equals(line);
            default:
                return !"// ==/UserScript==".equals(line);
        }
    }
}
