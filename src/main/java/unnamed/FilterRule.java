package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import kotlin.text.Regex;

/**
 * A network filter rule. text is the pattern as written, lower-cased unless the rule matches case:
 * '*' stands for any run of characters and '^' for a separator (anything but a letter, digit or one
 * of "_-.%", or the end of the URL). anchoredStart is "||" (the start of the host or of one of its
 * labels), prefixWildcard is "|" at the start (the start of the URL), anchoredEnd is "|" at the end.
 * A rule written as /regular expression/ has pattern instead of text.
 */
public final class FilterRule {
    public final String raw;
    public final boolean isException;
    public final String text;
    public final boolean anchoredStart;
    public final boolean prefixWildcard;
    public final boolean anchoredEnd;
    public final Regex pattern;
    public final boolean matchCase;
    public final int typeMask;
    public final Boolean thirdParty;
    public final List includeDomains;
    public final List excludeDomains;
    public final boolean isImportant;
    public final boolean cosmeticException;
    public final boolean genericOnly;
    /**
     * A match-case pattern keeps its capitals, so it can be keyed neither by the lower-case tokens
     * of a URL nor by its host: such a rule is tried against every request.
     */
    public final boolean complexPattern;
    /** A blocking rule that names just a host ("||ads.example^"), with or without options. */
    public final boolean isHostRule;
    /** A host rule that also has options, which have to be checked on each match. */
    public final boolean isSpecific;
    private Pattern compiled;

    public FilterRule(String raw, boolean isException, String text, boolean anchoredStart, boolean prefixWildcard, boolean anchoredEnd, Regex pattern, boolean matchCase, int typeMask, Boolean thirdParty, List includeDomains, List excludeDomains, boolean isImportant, boolean cosmeticException, boolean genericOnly) {
        this.raw = raw;
        this.isException = isException;
        this.text = text;
        this.anchoredStart = anchoredStart;
        this.prefixWildcard = prefixWildcard;
        this.anchoredEnd = anchoredEnd;
        this.pattern = pattern;
        this.matchCase = matchCase;
        this.typeMask = typeMask;
        this.thirdParty = thirdParty;
        this.includeDomains = includeDomains;
        this.excludeDomains = excludeDomains;
        this.isImportant = isImportant;
        this.cosmeticException = cosmeticException;
        this.genericOnly = genericOnly;
        this.complexPattern = matchCase;
        this.isHostRule = !isException && !isImportant && pattern == null && !complexPattern && anchoredStart && namesHost(text, anchoredEnd);
        this.isSpecific = isHostRule && (typeMask != DocumentFlag.ALL_BITS || thirdParty != null || includeDomains != null || excludeDomains != null);
    }

    private static boolean namesHost(String text, boolean anchoredEnd) {
        int end = text.endsWith("^") ? text.length() - 1 : text.length();
        if (end == 0 || end == text.length() && !anchoredEnd) {
            return false;
        }
        for (int i = 0; i < end; i++) {
            if (!FilterRuleParser.isUrlSafeChar(text.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Whether the rule applies to the request. With anyType the request kind is not checked, which
     * is how elemhide exceptions (they have no kinds) are looked up for a page.
     */
    public boolean matches(FilterRequest request, boolean anyType) {
        if (!anyType) {
            int kind = request.type != null ? request.type.mask : DocumentFlag.OTHER.mask;
            if ((typeMask & kind) == 0) {
                return false;
            }
        }
        if (thirdParty != null && thirdParty != request.thirdParty) {
            return false;
        }
        if (includeDomains != null && (request.pageHost == null || !matchesAnyDomain(request.pageHost, includeDomains))) {
            return false;
        }
        if (excludeDomains != null && request.pageHost != null && matchesAnyDomain(request.pageHost, excludeDomains)) {
            return false;
        }
        if (pattern != null) {
            return pattern.containsMatchIn(request.url);
        }
        return textPattern().matcher(matchCase ? request.url : request.lowerUrl).find();
    }

    private Pattern textPattern() {
        Pattern result = compiled;
        if (result == null) {
            StringBuilder regex = new StringBuilder();
            if (anchoredStart) {
                regex.append("^[a-z][a-z0-9+.-]*:(?://)?(?:[^/?#]*\\.)?");
            } else if (prefixWildcard) {
                regex.append('^');
            }
            int literalStart = 0;
            for (int i = 0; i <= text.length(); i++) {
                char c = i < text.length() ? text.charAt(i) : '*';
                if (c != '*' && c != '^') {
                    continue;
                }
                if (i > literalStart) {
                    regex.append(Pattern.quote(text.substring(literalStart, i)));
                }
                if (i < text.length()) {
                    regex.append(c == '*' ? ".*" : "(?:[^\\p{Alnum}_.%-]|$)");
                }
                literalStart = i + 1;
            }
            if (anchoredEnd) {
                regex.append('$');
            }
            result = Pattern.compile(regex.toString());
            compiled = result;
        }
        return result;
    }

    /** True when host is one of domains or lies below one of them. */
    public static boolean matchesAnyDomain(String host, List domains) {
        for (Object domain : domains) {
            String name = (String) domain;
            if (host.equals(name) || host.endsWith(name) && host.charAt(host.length() - name.length() - 1) == '.') {
                return true;
            }
        }
        return false;
    }

    /** The host and each domain above it: a.b.example.com, b.example.com, example.com, com. */
    public static List<String> domainsOf(String host) {
        ArrayList<String> domains = new ArrayList<>();
        String domain = host;
        while (domain.length() > 0) {
            domains.add(domain);
            int dot = domain.indexOf('.');
            if (dot < 0) {
                break;
            }
            domain = domain.substring(dot + 1);
        }
        return domains;
    }

    @Override
    public String toString() {
        return raw;
    }
}
