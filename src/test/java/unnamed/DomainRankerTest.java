/*
 * Checks that DomainRanker turns visit history and bookmarks into scored hosts and builds a
 * keyword index that maps each folded keyword to one bookmark.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class DomainRankerTest {
    @Test
    public void visitedHostsRankAboveBookmarksAndKeywordsFindTheHeaviestSite() {
        Bookmark example = new Bookmark("example.com", 55, Arrays.asList("Ex"));
        Bookmark wiki = new Bookmark("wiki.org", 300, Arrays.asList("wiki", "Wíki"));
        Bookmark other = new Bookmark("wiki.net", 10, Arrays.asList("WIKI"));
        DomainRanker ranker = new DomainRanker(Arrays.asList(example, wiki, other), Arrays.asList(
                "https://www.Example.com/a", "https://example.com/b", "http://news.site.org/x", "https://localhost/"));

        // Two visits to example.com score 2000 + 20 + 55 / 10; a host without a dot is not counted.
        List<String> hosts = new ArrayList<>();
        List<Integer> scores = new ArrayList<>();
        for (Object item : ranker.ranked) {
            hosts.add(((ScoredDomain) item).host);
            scores.add(((ScoredDomain) item).score);
        }
        assertEquals(Arrays.asList("example.com", "news.site.org", "wiki.org", "wiki.net"), hosts);
        assertEquals(Arrays.asList(2025, 2010, 300, 10), scores);

        // Keywords are matched without accents or case; the heavier site keeps a shared keyword.
        assertSame(wiki, ranker.index.get("wiki"));
        assertSame(example, ranker.index.get("ex"));
        // The three spellings of wiki fold into one key and Ex folds into ex, so only two keys
        // remain.
        assertEquals(2, ranker.index.size());
    }
}
