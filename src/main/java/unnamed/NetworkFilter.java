package unnamed;

import java.util.List;

import kotlin.text.Regex;

/**
 * The options of a network filter rule (the part after '$'): the request kinds it applies to,
 * third or first party, the page domains it is limited to or kept from, and the flags important,
 * match-case and, for an exception, elemhide/generichide.
 */
public final class NetworkFilter {
    /** A rule without options: every request kind, any party, any page. */
    public static final NetworkFilter DEFAULT = new NetworkFilter(DocumentFlag.ALL_BITS, null, null, null, false, false);

    public final int typeMask;
    /** True for $third-party, false for $first-party, null when the rule does not care. */
    public final Boolean thirdParty;
    public final List includeDomains;
    public final List excludeDomains;
    public final boolean important;
    public final boolean matchCase;
    /** An @@ rule with $elemhide or $generichide: it turns element hiding off rather than allowing requests. */
    public final boolean cosmeticException;
    /** With cosmeticException, true when only the generic element-hiding rules are turned off ($generichide). */
    public final boolean genericOnly;

    public NetworkFilter(int typeMask, Boolean thirdParty, List includeDomains, List excludeDomains, boolean important, boolean matchCase) {
        this(typeMask, thirdParty, includeDomains, excludeDomains, important, matchCase, false, false);
    }

    public NetworkFilter(int typeMask, Boolean thirdParty, List includeDomains, List excludeDomains, boolean important, boolean matchCase, boolean cosmeticException, boolean genericOnly) {
        this.typeMask = typeMask;
        this.thirdParty = thirdParty;
        this.includeDomains = includeDomains;
        this.excludeDomains = excludeDomains;
        this.important = important;
        this.matchCase = matchCase;
        this.cosmeticException = cosmeticException;
        this.genericOnly = genericOnly;
    }

    /**
     * The rule these options give to a pattern: text is the pattern (or "" for a regular
     * expression rule, which has pattern instead). Bit 16 of defaults leaves the rule without the
     * host anchor; without it (a hosts-file line) the text is anchored at the start of the host,
     * as "||" does.
     */
    public static FilterRule copy(NetworkFilter options, String raw, boolean isException, String text, Regex pattern, int defaults) {
        boolean hostAnchored = (defaults & 16) == 0;
        return new FilterRule(raw, isException, text, hostAnchored, false, false, pattern, options.matchCase, options.typeMask, options.thirdParty, options.includeDomains, options.excludeDomains, options.important, options.cosmeticException, options.genericOnly);
    }
}
