package unnamed;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

/**
 * Lambdas the minifier merged into one class; kind picks the body. Kind 28 (MatchPatterns.tldToRegex):
 * one piece of a glob pattern as a regular expression, each "*" any run of characters and the rest
 * escaped (MatchPatterns.escapeRegex).
 */
public final class g86 implements Function1 {
    public final byte kind;

    public g86(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            default:
                return CollectionsKt.joinToString(StringsKt.split((String) obj, new String[]{"*"}, false, 0), ".*", "", "", -1, "...",
                        (Function1<String, String>) MatchPatterns::escapeRegex);
        }
    }
}
