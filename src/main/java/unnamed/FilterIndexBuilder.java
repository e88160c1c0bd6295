package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Builds the index FilterSet keeps its rules in. */
public final class FilterIndexBuilder {
    private FilterIndexBuilder() {
    }

    /**
     * Rules that start with a host go under that host. Each other rule goes under its rarest token
     * (tokenCounts: how many rules have each token), so that common tokens such as "com" don't
     * make every request try the rule. Rules without a token are tried always.
     */
    public static FilterIndex build(List<FilterRule> rules, Map<String, Integer> tokenCounts) {
        HashMap<String, List<FilterRule>> byHost = new HashMap<>();
        HashMap<String, List<FilterRule>> byToken = new HashMap<>();
        ArrayList<FilterRule> unindexed = new ArrayList<>();
        for (FilterRule rule : rules) {
            String host = ViewHelpers.extractHostPrefix(rule);
            if (host != null) {
                byHost.computeIfAbsent(host, key -> new ArrayList<>()).add(rule);
                continue;
            }
            String best = null;
            int bestCount = Integer.MAX_VALUE;
            for (Object token : ViewHelpers.splitWildcardTokens(rule)) {
                Integer count = tokenCounts.get(token);
                int value = count != null ? count : 0;
                if (value < bestCount) {
                    best = (String) token;
                    bestCount = value;
                }
            }
            if (best != null) {
                byToken.computeIfAbsent(best, key -> new ArrayList<>()).add(rule);
            } else {
                unindexed.add(rule);
            }
        }
        return new FilterIndex(byHost, byToken, unindexed);
    }
}
