/*
 * Ranks domains by merging hosts taken from a list of URLs with a list of bookmarks, and builds a
 * keyword lookup over those bookmarks. All the work happens in the constructor. It extracts and
 * counts the URL hosts, indexes bookmarks by key, then scores each counted host. It adds bookmarks
 * whose key no host matched, sorts the combined scores into ranked, and maps normalized keywords
 * to bookmarks in index.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import kotlin.collections.CollectionsKt;
import kotlin.collections.GroupingKt;
import kotlin.collections.MapsKt;
import kotlin.text.MatchResult;
import kotlin.text.Regex;

public final class DomainRanker {

    public final List items;
    public final List ranked;
    public final Map<String, Bookmark> index;

    public static final Regex HOST_PATTERN = new Regex("(?i)(https?://)?(?:www\\.)?([a-z0-9][a-z0-9.-]*)");
    public static final List TOP_LEVEL_DOMAINS = Objects2.asList(new String[]{"com", "cn", "net", "org", "com.cn", "io", "top", "xyz", "info", "me", "co", "app", "dev"});
    public static final Regex TLD_PATTERN = new Regex("[a-z0-9-]+\\.([a-z]*)");
    public static final Regex URL_HOST_PATTERN = new Regex("(?i)^https?://([^/:?#]+)");

    public DomainRanker(List items, List urls) {
        // getClass on each argument throws NullPointerException right away when either list is
        // null.
        items.getClass();
        urls.getClass();

        this.items = items;

        ArrayList urlHosts = new ArrayList();
        Iterator it1 = urls.iterator();

        while (it1.hasNext()) {
            Object value = it1.next();
            // Only http or https URLs match, and the host ends at the first slash, colon, question
            // mark or hash, so ports and paths are dropped.
            MatchResult matcher = URL_HOST_PATTERN.find((String)value, 0);
            CharSequence rawHost = null;
            if (matcher != null) {
                List groups = matcher.getGroupValues();
                Object host = groups.get(1);
                if (host != null) {
                    Locale locale = Locale.ROOT;
                    String lowerCased = ((String)host).toLowerCase(locale);
                    String stripped = StringUtils.removePrefix(lowerCased, "www.");
                    if (StringUtils.contains((CharSequence)stripped, '.')) {
                        rawHost = stripped;
                    }
                }
            }

            if (rawHost != null) {
                urlHosts.add(rawHost);
            }
        }

        // Count hosts in sequence
        Map hitCounts = GroupingKt.eachCount(new FilterData(urlHosts, (byte)0));
        Iterable srcItems = this.items;

        // We need a map from item key -> item for quick lookup
        int mapCapacity = MapsKt.mapCapacity(CollectionMapper.sizeOrDefault(srcItems, 10));
        int minCapacity = mapCapacity;
        if (minCapacity < 16) {
            minCapacity = 16;
        }
        // Indexes bookmarks by key with at least 16 slots; when two bookmarks share a key, the
        // later one in items wins.
        LinkedHashMap indexMap = new LinkedHashMap(minCapacity);
        Iterator it2 = srcItems.iterator();

        while (it2.hasNext()) {
            Object item = it2.next();
            indexMap.put(((Bookmark)item).key, item);
        }

        ArrayList scored = new ArrayList(hitCounts.size());
        Iterator it3 = hitCounts.entrySet().iterator();

        while (it3.hasNext()) {
            Map.Entry next = (Map.Entry)it3.next();
            String host = (String)next.getKey();
            int rawCount = ((Number)next.getValue()).intValue();
            // The count is capped at 100, so URL hits add at most 1000 to the 2000 base; for
            // example, 3 hits plus a bookmark weight of 50 give 2000 + 30 + 5 = 2035.
            int count = rawCount > 100 ? 100 : rawCount;
            int age = (count * 10) + 2000;
            Bookmark match = (Bookmark) indexMap.get(host);
            // A host with no bookmark of the same key is scored from its hits alone.
            int weight = match != null ? match.weight : 0;
            age += weight / 10;
            scored.add(new ScoredDomain(host, age));
        }

        ArrayList unmatched = new ArrayList();
        Iterator it5 = this.items.iterator();
        while (it5.hasNext()) {
            Object item = it5.next();
            // Bookmarks whose key matched no counted host are scored by their raw weight alone,
            // without the 2000 base.
            if (!hitCounts.containsKey(((Bookmark)item).key)) {
                unmatched.add(item);
            }
        }

        ArrayList mapped = new ArrayList(CollectionMapper.sizeOrDefault(unmatched, 10));
        Iterator bookmarks = unmatched.iterator();
        while (bookmarks.hasNext()) {
            Object item = bookmarks.next();
            Bookmark bookmark = (Bookmark)item;
            ScoredDomain scoredDomain = new ScoredDomain(bookmark.key, bookmark.weight);
            mapped.add(scoredDomain);
        }

        // Compute ranked list: sort combined scored list
        List combined = CollectionsKt.plus((Collection)scored, (Iterable)mapped);
        SelectorFunction byBookmarkCount = new SelectorFunction((byte)7);
        this.ranked = CollectionsKt.sortedWith((Iterable)combined, new ComparatorFunction(byBookmarkCount, (byte)0));

        // Build index: map normalized keyword -> representative Bookmark
        Map builder = MapsKt.createMapBuilder();
        // Keywords are visited in this comparator's order, and putIfAbsent keeps the first
        // bookmark for each normalized keyword, so that order decides which bookmark a shared
        // keyword points to.
        List sortedDesc = CollectionsKt.sortedWith((Iterable)this.items, new SelectorFunction((byte)5));
        Iterator bsIt = sortedDesc.iterator();
        while (bsIt.hasNext()) {
            Bookmark bookmark = (Bookmark)bsIt.next();
            Iterator bkIt2 = bookmark.keywords.iterator();
            while (bkIt2.hasNext()) {
                String keyword = (String)bkIt2.next();
                String normalized = Keywords.normalize(keyword);
                builder.putIfAbsent(normalized, bookmark);
            }
        }
        this.index = MapsKt.build(builder);
    }
}
