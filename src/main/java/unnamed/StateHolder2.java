package unnamed;

import com.zenveria.app.js.AutomationJs;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.sequences.Sequence;

/**
 * A holder whose kind says what it holds. Kind 6: the filter rules read from the lines of filter
 * lists so far, network rules and element-hiding rules apart.
 */
public final class StateHolder2 {
    public final int kind;
    public final ArrayList<FilterRule> networkRules;
    public final ArrayList<CosmeticFilter> cosmeticRules;
    public AutomationJs automation;

    public StateHolder2(int kind) {
        this.kind = kind;
        this.networkRules = new ArrayList<>();
        this.cosmeticRules = new ArrayList<>();
    }

    /** The macro recorder's player (SystemServiceFactory 15): the page's automation script it drives. */
    public StateHolder2(AutomationJs automation) {
        this(0);
        this.automation = automation;
    }

    /**
     * Reads filter lines. A line the parser can't read is skipped: the pattern for the options
     * after '$' was taken out of the parser, so lines with options fail and only the other rules
     * (regular expressions, element hiding) take effect.
     */
    public void addUrls(Sequence lines) {
        Iterator iterator = lines.iterator();
        while (iterator.hasNext()) {
            String line = (String) iterator.next();
            try {
                List rules = FilterRuleParser.parseNetworkFilter(line);
                for (Object rule : rules) {
                    networkRules.add((FilterRule) rule);
                }
                CosmeticFilter filter = FilterRuleParser.parseElementHidingFilter(line);
                if (filter != null) {
                    cosmeticRules.add(filter);
                }
            } catch (RuntimeException e) {
                // An unreadable line leaves the others in force.
            }
        }
    }
}
