package unnamed;

import kotlin.NoWhenBranchMatchedException;

/** Thin class: the minified Kotlin helper that a when without a branch for its value calls. */
public final class td1 {
    public static void a() {
        throw new NoWhenBranchMatchedException();
    }
}
