package unnamed;

import java.util.List;

/**
 * An element-hiding rule: "domains##selector" hides what the selector matches, "domains#@#selector"
 * is its exception. Domains starting with '~' were moved to excludeDomains.
 */
public final class CosmeticFilter {
    public final String raw;
    public final String selector;
    public final boolean isException;
    /** The domains the rule is limited to, or null for every page. */
    public final List<String> domains;
    public final List<String> excludeDomains;

    public CosmeticFilter(String raw, String selector, boolean isException, List domains, List excludeDomains) {
        this.raw = raw;
        this.selector = selector;
        this.isException = isException;
        this.domains = domains;
        this.excludeDomains = excludeDomains;
    }

    /** True unless the page's host is one of excludeDomains or below one. */
    public boolean appliesTo(String host) {
        return excludeDomains == null || !FilterRule.matchesAnyDomain(host, excludeDomains);
    }
}
