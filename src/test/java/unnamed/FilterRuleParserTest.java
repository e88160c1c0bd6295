/*
 * Checks FilterRuleParser on single filter lines. It covers regex network rules and their @@
 * exceptions, lines that yield no network rule, and element-hiding rules with their domains and
 * exceptions.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;

public class FilterRuleParserTest {
    private static FilterRequest request(String url, DocumentFlag type) {
        String host = url.replaceFirst("^[a-z]+://", "").replaceFirst("[/:?#].*$", "");
        return new FilterRequest(url, host, "news.example", true, type);
    }

    @Test
    public void regexRuleBlocksMatchingUrlsOfAnyKind() {
        // The surrounding spaces are tolerated, and the slashes mark the text as a regular
        // expression.
        List rules = FilterRuleParser.parseNetworkFilter("  /ads\\.tracker\\.test\\/(banner|popup)/  ");
        assertEquals(1, rules.size());
        FilterRule rule = (FilterRule) rules.get(0);
        assertFalse(rule.isException);
        // The pattern is lowercase yet matches "ADS", so the matching ignores case.
        assertTrue(rule.matches(request("https://ADS.tracker.test/banner.js", DocumentFlag.SCRIPT), false));
        assertTrue(rule.matches(request("https://ads.tracker.test/popup/1.png", DocumentFlag.IMAGE), false));
        // This is refused because the path holds neither banner nor popup; the request's type
        // plays no part.
        assertFalse(rule.matches(request("https://ads.tracker.test/article.html", DocumentFlag.SUBDOCUMENT), false));
    }

    @Test
    public void exceptionRulesAreMarkedAndCommentsGiveNoRule() {
        FilterRule rule = (FilterRule) FilterRuleParser.parseNetworkFilter("@@/cdn\\.test\\/lib/").get(0);
        assertTrue(rule.isException);
        // A null type still matches, since the rule names no type.
        assertTrue(rule.matches(request("http://cdn.test/lib.js", null), false));
        assertTrue(FilterRuleParser.parseNetworkFilter("! a comment").isEmpty());
        assertTrue(FilterRuleParser.parseNetworkFilter("[Adblock Plus 2.0]").isEmpty());
        assertTrue(FilterRuleParser.parseNetworkFilter("example.com##.ad").isEmpty());
    }

    @Test
    public void elementHidingRulesAreReadAndExtendedSelectorsLeftOut() {
        CosmeticFilter filter = FilterRuleParser.parseElementHidingFilter("news.example##.ad-box");
        assertEquals(".ad-box", filter.selector);
        assertEquals(List.of("news.example"), filter.domains);
        assertTrue(filter.appliesTo("www.news.example"));
        assertTrue(FilterRuleParser.parseElementHidingFilter("news.example#@#.ad-box").isException);
        // An extended selector gives null rather than a filter.
        assertEquals(null, FilterRuleParser.parseElementHidingFilter("news.example##:has-text(Sponsored)"));
    }
}
