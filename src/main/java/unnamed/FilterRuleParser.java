/*
 * Turns one line of filter-list text into blocking rules. parseNetworkFilter returns an empty list
 * for comments and rules it cannot use. For a hosts-file line with an unspecified address it
 * returns one rule per listed domain, and otherwise at most one rule, built from the pattern and
 * its "$" options. parseElementHidingFilter returns a CosmeticFilter for "##" and "#@#" lines, or
 * null. Both methods are static and change no state; they share only the read-only tables below.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import kotlin.Pair;
import kotlin.collections.EmptyList;
import kotlin.collections.MapsKt;
import kotlin.collections.SetsKt;
import kotlin.text.MatchResult;
import kotlin.text.Regex;
import kotlin.text.RegexOption;

public abstract class FilterRuleParser {
    public static final Regex EMPTY_PATTERN = new Regex("");

    /**
     * Maps each lowercase type option, including aliases such as "doc", "frame", "css" and
     * "beacon", to the DocumentFlag whose bits are ORed into a rule's type mask. Option names are
     * lowercased with Locale.ROOT before lookup, so keys must be lowercase.
     */
    public static final Map TYPE_NAMES = MapsKt.mapOf(new Pair[]{new Pair("document", DocumentFlag.DOCUMENT), new Pair("doc", DocumentFlag.DOCUMENT), new Pair("subdocument", DocumentFlag.SUBDOCUMENT), new Pair("frame", DocumentFlag.SUBDOCUMENT), new Pair("script", DocumentFlag.SCRIPT), new Pair("stylesheet", DocumentFlag.STYLESHEET), new Pair("css", DocumentFlag.STYLESHEET), new Pair("image", DocumentFlag.IMAGE), new Pair("media", DocumentFlag.MEDIA), new Pair("font", DocumentFlag.FONT), new Pair("xmlhttprequest", DocumentFlag.XMLHTTPREQUEST), new Pair("", DocumentFlag.XMLHTTPREQUEST), new Pair("websocket", DocumentFlag.WEBSOCKET), new Pair("ping", DocumentFlag.PING), new Pair("beacon", DocumentFlag.PING), new Pair("object", DocumentFlag.OBJECT), new Pair("object-subrequest", DocumentFlag.OBJECT), new Pair("other", DocumentFlag.OTHER)});

    /**
     * A selector that starts with any non-empty entry here makes parseElementHidingFilter return
     * null. Only the start of the selector is compared.
     */
    public static final List EXTENDED_PSEUDO_PREFIXES = Objects2.listOf(new String[]{":has-text(", "", ":contains(", ":upward(", ":nth-ancestor(", ":xpath(", ":matches-", ":min-text-length(", ":watch-attr(", ":others(", "", ":if-not(", ":style(", ":remove(", ":remove-attr(", ":remove-class(", ":shadow-", ":spath("});

    /**
     * Of the all-numeric addresses that can open a hosts-file line, only these turn the listed
     * domains into rules.
     */
    public static final Set UNSPECIFIED_HOSTS = SetsKt.setOf(new String[]{"0.0.0.0", "", "::", "::1", "0"});

    /**
     * Local names that are dropped from hosts-file lines, so they never become rules.
     */
    public static final Set LOOPBACK_HOSTS = SetsKt.setOf(new String[]{"localhost", "localhost.localdomain", "local", "broadcasthost", "ip6-localhost", "ip6-loopback", "ip6-localnet", "ip6-mcastprefix", "ip6-allnodes", "ip6-allrouters", "ip6-allhosts", "0.0.0.0"});

    /**
     * Accepts lowercase ASCII letters ('{' follows 'z'), digits (':' follows '9'), '.', '-' and
     * '_'. Uppercase letters fail, so callers lowercase the text before checking it.
     */
    public static boolean isUrlSafeChar(char c) {
        return 'a' <= c && c < '{' || '0' <= c && c < ':' || c == '.' || c == '-' || c == '_';
    }

    /**
     * Checks the line in a fixed order: comment, then hosts-file form, then cosmetic marker, then
     * options, then pattern or regex. Each later stage runs only when the earlier ones did not
     * already return.
     */
    public static List parseNetworkFilter(String line) {
        // Throws NullPointerException on a null line.
        line.getClass();
        String trimmedLine = StringUtils.trim(line).toString();
        // Lines starting with '!', '[' or '#' are comments or headers and yield no rules.
        if (trimmedLine.length() == 0 || trimmedLine.charAt(0) == '!' || trimmedLine.charAt(0) == '[' || trimmedLine.charAt(0) == '#') {
            return EmptyList.INSTANCE;
        }
        // Finds the first space or tab. It stays -1 when there is none, which skips the hosts-file
        // check.
        int spaceIndex = -1;
        int i = 0;
        while (true) {
            if (i >= trimmedLine.length()) {
                break;
            }
            if (trimmedLine.charAt(i) == ' ' || trimmedLine.charAt(i) == '\t') {
                spaceIndex = i;
                break;
            }
            i++;
        }
        // Stays null unless the line is taken as a hosts-file entry, and null sends the line on to
        // adblock parsing.
        List filters = null;
        if (spaceIndex >= 0) {
            String potentialHost = trimmedLine.substring(0, spaceIndex);
            int hostIndex = 0;
            while (true) {
                if (hostIndex >= potentialHost.length()) {
                    if (UNSPECIFIED_HOSTS.contains(potentialHost)) {
                        // Takes the text after the address, drops any inline comment after '#',
                        // and splits the rest into domain tokens.
                        Iterable splitDomains = StringUtils.split(StringUtils.substringBefore('#', trimmedLine.substring(spaceIndex)), new char[0]);
                        ArrayList lowercaseDomains = new ArrayList(CollectionMapper.sizeOrDefault(splitDomains, 10));
                        for (Object element : splitDomains) {
                            String lowercaseDomain = ((String) element).toLowerCase(Locale.ROOT);
                            lowercaseDomain.getClass();
                            lowercaseDomains.add(lowercaseDomain);
                        }
                        ArrayList filteredDomains = new ArrayList();
                        Iterator it = lowercaseDomains.iterator();
                        while (it.hasNext()) {
                            String domain = (String) it.next();
                            // Drops empty tokens and loopback names. The inner loop sets charIndex
                            // to -1 as a flag when a character is not URL-safe.
                            if (domain.length() > 0 && !LOOPBACK_HOSTS.contains(domain)) {
                                int charIndex = 0;
                                while (true) {
                                    if (charIndex >= domain.length()) {
                                        break;
                                    }
                                    if (!isUrlSafeChar(domain.charAt(charIndex))) {
                                        charIndex = -1;
                                        break;
                                    }
                                    charIndex++;
                                }
                                if (charIndex >= 0) {
                                    filteredDomains.add(domain);
                                }
                            }
                        }
                        ArrayList mappedFilters = new ArrayList(CollectionMapper.sizeOrDefault(filteredDomains, 10));
                        Iterator it2 = filteredDomains.iterator();
                        while (it2.hasNext()) {
                            String domain = (String) it2.next();
                            // Each surviving domain becomes a copy of the default options, built
                            // with the domain as its text, marked as not an exception, and given
                            // its escaped form as the pattern.
                            mappedFilters.add(NetworkFilter.copy(NetworkFilter.DEFAULT, domain, false, FormatBits.escapeChars(domain, "^"), null, 96));
                        }
                        filters = mappedFilters;
                    } else {
                        // A hosts-file line with any other numeric address yields no rules
                        filters = EmptyList.INSTANCE;
                    }
                    break;
                } else {
                    char c = potentialHost.charAt(hostIndex);
                    if (!Character.isDigit(c) && c != '.' && c != ':') {
                        break;
                    }
                    hostIndex++;
                }
            }
        }
        if (filters != null) {
            return filters;
        }
        // With no '#', lines starting with "$$" or "$@$" are dropped. With a '#' followed by one
        // of # @ ? $ % +, the line is a cosmetic-style rule such as "##" or "#@#", and it yields
        // no network rule.
        int commentIndex = StringUtils.indexOf(trimmedLine, '#', 0, 6);
        if (commentIndex < 0) {
            if (StringUtils.startsWith(trimmedLine, "$$", false) || StringUtils.startsWith(trimmedLine, "$@$", false)) {
                return EmptyList.INSTANCE;
            }
        } else {
            // If '#' is the last character, or is followed by any other character (as in
            // "/page#top"), parsing goes on as a network rule.
            Character nextChar = StringUtils.getOrNull(commentIndex + 1, trimmedLine);
            if (nextChar != null) {
                char c = nextChar.charValue();
                if (c == '#' || c == '@' || c == '?' || c == '$' || c == '%' || c == '+') {
                    return EmptyList.INSTANCE;
                }
            }
        }
        // An "@@" prefix marks an exception. It is removed before the options and pattern are
        // read.
        boolean isException = StringMatchUtils.startsWith(trimmedLine, "@@", false);
        String parsedFilter = isException ? trimmedLine.substring(2) : trimmedLine;
        MatchResult matchResult = EMPTY_PATTERN.find(parsedFilter, 0);
        List optionParts = EmptyList.INSTANCE;
        // When the option pattern matches, the text of its first group is split on commas and the
        // filter is cut at the match start. This is skipped when the filter is wrapped in slashes,
        // so a /regex/ keeps its whole text.
        if (matchResult != null && (!StringMatchUtils.startsWith(parsedFilter, "/", false) || !StringMatchUtils.endsWith(parsedFilter, "/", false))) {
            optionParts = StringUtils.split((CharSequence) matchResult.getGroupValues().get(1), new char[]{','});
            parsedFilter = parsedFilter.substring(0, matchResult.getRange().getFirst());
        }
        // Stays the default when there are no options. It becomes null when the rule must be
        // rejected.
        NetworkFilter filterOptions = NetworkFilter.DEFAULT;
        if (!optionParts.isEmpty()) {
            boolean hasElemhideOption = false;
            boolean hasGenerichideOption = false;
            boolean isImportant = false;
            boolean matchCase = false;
            ArrayList includeDomains = null;
            ArrayList excludeDomains = null;
            int typeFilters = 0;
            int typeNegatedFilters = 0;
            // Null means the rule has no first- or third-party constraint.
            Boolean isThirdParty = null;
            Iterator it = optionParts.iterator();
            while (true) {
                if (it.hasNext()) {
                    // For each option, a leading '~' negates it, the name is the lowercased text
                    // before '=', and the value is the text after '='.
                    String optionPart = StringUtils.trim((String)it.next()).toString();
                    boolean isNegated = StringMatchUtils.startsWith(optionPart, "~", false);
                    String optionName = StringUtils.substringBefore('=', StringUtils.removePrefix(optionPart, "~"));
                    String normalizedOptionName = optionName.toLowerCase(Locale.ROOT);
                    normalizedOptionName.getClass();
                    String optionValue = StringUtils.substringAfter(optionPart, '=', "");
                    DocumentFlag flag = (DocumentFlag)TYPE_NAMES.get(normalizedOptionName);
                    if (flag != null) {
                        // Negated types collect in a separate mask that is removed from the final
                        // mask.
                        if (isNegated) {
                            typeNegatedFilters |= flag.bits();
                        } else {
                            typeFilters |= flag.bits();
                        }
                    } else if (normalizedOptionName.equals("third-party") || normalizedOptionName.equals("")) {
                        // "third-party" sets true and "~third-party" sets false. "first-party"
                        // sets the opposite way.
                        isThirdParty = !isNegated;
                    } else if (normalizedOptionName.equals("first-party") || normalizedOptionName.equals("")) {
                        isThirdParty = isNegated;
                    } else if (normalizedOptionName.equals("domain") || normalizedOptionName.equals("from")) {
                        String domainValue = optionValue.toLowerCase(Locale.ROOT);
                        domainValue.getClass();
                        Iterable splitDomains = StringUtils.split(domainValue, new char[0]);
                        ArrayList nonEmptyDomains = new ArrayList();
                        for (Object element : splitDomains) {
                            if (((String) element).length() > 0) {
                                nonEmptyDomains.add(element);
                            }
                        }
                        ArrayList nonNegatedDomains = new ArrayList();
                        Iterator it2 = nonEmptyDomains.iterator();
                        while (it2.hasNext()) {
                            Object element = it2.next();
                            if (!StringMatchUtils.startsWith((String) element, "~", false)) {
                                nonNegatedDomains.add(element);
                            }
                        }
                        includeDomains = nonNegatedDomains.isEmpty() ? null : nonNegatedDomains;
                        ArrayList negatedDomains = new ArrayList();
                        Iterator it3 = nonEmptyDomains.iterator();
                        while (it3.hasNext()) {
                            Object element = it3.next();
                            if (StringMatchUtils.startsWith((String) element, "~", false)) {
                                negatedDomains.add(element);
                            }
                        }
                        ArrayList trimmedNegatedDomains = new ArrayList(CollectionMapper.sizeOrDefault(negatedDomains, 10));
                        Iterator it4 = negatedDomains.iterator();
                        while (it4.hasNext()) {
                            String domainStr = (String)it4.next();
                            trimmedNegatedDomains.add(domainStr.substring(1));
                        }
                        excludeDomains = trimmedNegatedDomains.isEmpty() ? null : trimmedNegatedDomains;
                    } else if (normalizedOptionName.equals("important")) {
                        isImportant = true;
                    } else if (normalizedOptionName.equals("match-case")) {
                        matchCase = true;
                    } else if (normalizedOptionName.equals("all")) {
                        // "all" sets every type bit.
                        typeFilters |= DocumentFlag.ALL_BITS;
                    } else if (!normalizedOptionName.equals("redirect") && !normalizedOptionName.equals("rewrite") && !normalizedOptionName.equals("empty") && !normalizedOptionName.equals("") && !normalizedOptionName.equals("_") && !normalizedOptionName.equals("noop")) {
                        // On an exception rule, "elemhide" sets both hide flags and "generichide"
                        // sets only the generic one. On a normal rule, these names fall through
                        // and reject the rule.
                        if (isException && (normalizedOptionName.equals("elemhide") || normalizedOptionName.equals("ehide"))) {
                            hasGenerichideOption = true;
                            hasElemhideOption = true;
                        } else if (isException && (normalizedOptionName.equals("generichide") || normalizedOptionName.equals("ghide"))) {
                            hasGenerichideOption = true;
                        } else {
                            // An unsupported option rejects the whole rule
                            filterOptions = null;
                            break;
                        }
                    }
                } else {
                    // Without a generic-hide exception, or when types were also given, this builds
                    // a normal rule whose mask defaults to every type when none was named. For
                    // example, "~image" alone gives every type except IMAGE. The rule is rejected
                    // if nothing is left, as with "image,~image", or if a rule that is not an
                    // exception targets only DOCUMENT.
                    if (!hasGenerichideOption || typeFilters != 0) {
                        int mask = typeFilters;
                        if (mask == 0) {
                            mask = DocumentFlag.ALL_BITS;
                        }
                        int effectiveTypes = ~typeNegatedFilters & mask;
                        if (effectiveTypes != 0 && (isException || effectiveTypes != DocumentFlag.DOCUMENT.bits())) {
                            filterOptions = new NetworkFilter(effectiveTypes, isThirdParty, includeDomains, excludeDomains, isImportant, matchCase);
                        } else {
                            filterOptions = null;
                        }
                    } else {
                        // For a hide exception with no type options, this builds options with an
                        // empty type mask and important cleared. It passes true, plus true only
                        // when elemhide was absent.
                        filterOptions = new NetworkFilter(0, isThirdParty, includeDomains, excludeDomains, false, matchCase, true, !hasElemhideOption);
                    }
                    break;
                }
            }
        }
        // A rejected rule reaches the final empty-list return.
        if (filterOptions != null) {
            boolean isMatchCase = filterOptions.matchCase;
            // The rule is read as a plain pattern unless it has at least two characters and both
            // starts and ends with '/'. A lone "/" stays a plain pattern.
            if (parsedFilter.length() < 2 || !StringMatchUtils.startsWith(parsedFilter, "/", false) || !StringMatchUtils.endsWith(parsedFilter, "/", false)) {
                boolean isWildcard;
                boolean isPlain;
                // A leading "||" sets the first flag and a leading "|" sets the second. Only the
                // anchor text is removed, so "||example.com^" becomes "example.com^".
                if (StringMatchUtils.startsWith(parsedFilter, "||", false)) {
                    parsedFilter = parsedFilter.substring(2);
                    isWildcard = true;
                    isPlain = false;
                } else if (StringMatchUtils.startsWith(parsedFilter, "|", false)) {
                    parsedFilter = parsedFilter.substring(1);
                    isPlain = true;
                    isWildcard = false;
                } else {
                    isPlain = false;
                    isWildcard = false;
                }
                // A trailing '|' is removed and recorded.
                boolean endsWithPipe = StringMatchUtils.endsWith(parsedFilter, "|", false);
                if (endsWithPipe) {
                    parsedFilter = parsedFilter.substring(0, parsedFilter.length() - 1);
                }
                // Leading '*' are trimmed only when there is no leading anchor, and trailing '*'
                // only when there is no trailing pipe. For example, "*ad*" becomes "ad".
                if (!isWildcard && !isPlain) {
                    parsedFilter = StringUtils.trimStart(parsedFilter, '*');
                }
                if (!endsWithPipe) {
                    parsedFilter = StringUtils.trimEnd(parsedFilter, '*');
                }
                // An empty pattern is dropped for a rule that is not an exception and has no
                // included domains, as with a lone "*". Exceptions and domain-limited rules keep
                // the empty pattern.
                if (parsedFilter.length() == 0 && filterOptions.includeDomains == null && !isException) {
                    return EmptyList.INSTANCE;
                }
                // The pattern is lowercased unless match-case was given.
                if (!isMatchCase) {
                    parsedFilter = parsedFilter.toLowerCase(Locale.ROOT);
                    parsedFilter.getClass();
                }
                return Objects2.singletonList(new FilterRule(trimmedLine, isException, parsedFilter, isWildcard, isPlain, endsWithPipe, null, filterOptions.matchCase, filterOptions.typeMask, filterOptions.thirdParty, filterOptions.includeDomains, filterOptions.excludeDomains, filterOptions.important, filterOptions.cosmeticException, filterOptions.genericOnly));
            }
            Regex regexPatternReg;
            try {
                // The surrounding slashes are stripped before compiling. A pattern that will not
                // compile throws IllegalArgumentException, and the rule yields no rules instead of
                // failing.
                String regexPattern = parsedFilter.substring(1, parsedFilter.length() - 1);
                regexPatternReg = isMatchCase ? new Regex(regexPattern) : new Regex(regexPattern, RegexOption.IGNORE_CASE);
            } catch (IllegalArgumentException e) {
                return EmptyList.INSTANCE;
            }
            // The result is the options copied with the original line, the exception flag, an
            // empty plain pattern and the compiled regex.
            return Objects2.singletonList(NetworkFilter.copy(filterOptions, trimmedLine, isException, "", regexPatternReg, 112));
        }
        return EmptyList.INSTANCE;
    }

    /**
     * Returns null for comments, for lines without a "##" or "#@#" separator at the first '#', and
     * for selectors or domain lists it cannot use.
     */
    public static CosmeticFilter parseElementHidingFilter(String line) {
        line.getClass();
        String trimmedLine = StringUtils.trim(line).toString();
        if (trimmedLine.length() == 0 || trimmedLine.charAt(0) == '!' || trimmedLine.charAt(0) == '[') {
            return null;
        }
        // Only the first '#' is checked, so "example.com#?#div" returns null.
        int hashIndex = StringUtils.indexOf(trimmedLine, '#', 0, 6);
        if (hashIndex >= 0) {
            boolean isException = StringMatchUtils.regionMatches(hashIndex, trimmedLine, "#@#", false);
            if (isException || StringMatchUtils.regionMatches(hashIndex, trimmedLine, "##", false)) {
                // The selector is the text after the three- or two-character separator, trimmed.
                // It is rejected if empty or starting with '+' or '^'.
                String selector = StringUtils.trim(trimmedLine.substring(hashIndex + (isException ? 3 : 2))).toString();
                if (selector.length() == 0 || selector.charAt(0) == '+' || selector.charAt(0) == '^') {
                    return null;
                }
                // For example, ":has-text(x)" is rejected, but "div:has-text(x)" passes this check
                // because only the start is compared.
                List prefixes = EXTENDED_PSEUDO_PREFIXES;
                boolean hasExtendedPrefix = false;
                if (prefixes == null || !prefixes.isEmpty()) {
                    Iterator it = prefixes.iterator();
                    while (true) {
                        if (!it.hasNext()) {
                            break;
                        }
                        String prefix = (String)it.next();
                        if (prefix.length() > 0 && StringUtils.startsWith(selector, prefix, false)) {
                            hasExtendedPrefix = true;
                            break;
                        }
                    }
                }
                if (hasExtendedPrefix) {
                    return null;
                }
                // Selectors containing '{' or '}', such as "div { color: red }", are rejected.
                if (StringUtils.contains(selector, '{') || StringUtils.contains(selector, '}')) {
                    return null;
                }
                // The text before the separator is lowercased, split on commas, trimmed, and
                // stripped of empty entries. A line like "##.ad" therefore has no domains.
                String domainString = trimmedLine.substring(0, hashIndex).toLowerCase(Locale.ROOT);
                domainString.getClass();
                Iterable splitDomains = StringUtils.split(domainString, new char[]{','});
                ArrayList trimmedDomains = new ArrayList(CollectionMapper.sizeOrDefault(splitDomains, 10));
                Iterator it2 = splitDomains.iterator();
                while (it2.hasNext()) {
                    String domain = (String)it2.next();
                    trimmedDomains.add(StringUtils.trim(domain).toString());
                }
                ArrayList nonEmptyDomains = new ArrayList();
                Iterator it3 = trimmedDomains.iterator();
                while (it3.hasNext()) {
                    Object element = it3.next();
                    if (((String) element).length() > 0) {
                        nonEmptyDomains.add(element);
                    }
                }
                // Any domain starting with '/' rejects the whole rule. After an optional '~',
                // every character must be URL-safe or '*', so "~*.example.com" passes and "a
                // b.com" is rejected.
                if (!nonEmptyDomains.isEmpty()) {
                    Iterator it4 = nonEmptyDomains.iterator();
                    while (it4.hasNext()) {
                        String domain = (String) it4.next();
                        if (StringMatchUtils.startsWith(domain, "/", false)) {
                            return null;
                        }
                        String strippedDomain = StringUtils.removePrefix(domain, "~");
                        int charPos = 0;
                        while (charPos < strippedDomain.length()) {
                            char c = strippedDomain.charAt(charPos);
                            if (isUrlSafeChar(c) || c == '*') {
                                charPos++;
                            } else {
                                return null;
                            }
                        }
                    }
                }
                // The split works as for the domain option: plain names are included and '~' names
                // are excluded without the '~'. Empty lists become null.
                ArrayList includeDomains = new ArrayList();
                Iterator it5 = nonEmptyDomains.iterator();
                while (it5.hasNext()) {
                    Object element = it5.next();
                    if (!StringMatchUtils.startsWith((String) element, "~", false)) {
                        includeDomains.add(element);
                    }
                }
                includeDomains = includeDomains.isEmpty() ? null : includeDomains;
                ArrayList excludeDomains = new ArrayList();
                Iterator it6 = nonEmptyDomains.iterator();
                while (it6.hasNext()) {
                    Object element = it6.next();
                    if (StringMatchUtils.startsWith((String) element, "~", false)) {
                        excludeDomains.add(element);
                    }
                }
                ArrayList trimmedExcludeDomains = new ArrayList(CollectionMapper.sizeOrDefault(excludeDomains, 10));
                Iterator it7 = excludeDomains.iterator();
                while (it7.hasNext()) {
                    String domain = (String)it7.next();
                    trimmedExcludeDomains.add(domain.substring(1));
                }
                if (trimmedExcludeDomains.isEmpty()) {
                    trimmedExcludeDomains = null;
                }
                // An exception with only negated domains, such as "~a.com#@#.ad", is rejected.
                if (isException && includeDomains == null && trimmedExcludeDomains != null) {
                    return null;
                }
                // With no domains, both lists are null and the filter applies to every site.
                return new CosmeticFilter(trimmedLine, selector, isException, includeDomains, trimmedExcludeDomains);
            }
        }
        return null;
    }
}
