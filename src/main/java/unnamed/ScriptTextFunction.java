package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

/**
 * The line mapper of UserScriptUtils.parseUserScript: each line of the script with the white space
 * around it removed, so header lines indented or not read alike.
 */
public final class ScriptTextFunction implements Function1 {
    public static final ScriptTextFunction LINE_MAPPER = new ScriptTextFunction();

    private ScriptTextFunction() {
    }

    @Override
    public final Object invoke(Object line) {
        return StringsKt.trim((CharSequence) line).toString();
    }
}
