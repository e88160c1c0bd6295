/*
 * Holds one shared option set for regexes that ignore case and let dot match line terminators.
 */
package unnamed;

import java.util.Set;

import kotlin.collections.SetsKt;
import kotlin.text.RegexOption;

public abstract class RegexOptions {

    public static final Set<RegexOption> IGNORE_CASE_DOT_ALL = SetsKt.setOf(new RegexOption[]{RegexOption.IGNORE_CASE, RegexOption.DOT_MATCHES_ALL});
}
