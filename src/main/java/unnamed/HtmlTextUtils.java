/*
 * Turns HTML or line-separated text into short plain strings for display. htmlToText removes
 * non-content elements and returns one normalized line per block. joinUnseenTerms keeps only the
 * keyword lines missing from the title and joins them into a capped summary.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

import kotlin.collections.CollectionsKt;
import kotlin.text.Regex;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

public abstract class HtmlTextUtils {
   public static final Regex WHITESPACE;

   /**
    * Lines are compared exactly, so case or spacing differences count as unseen, and repeated
    * keyword lines are kept. Returns null when nothing survives the filter.
    */
   public static String joinUnseenTerms(String title, String keywords) {
      HashSet seen = CollectionsKt.toHashSet(StringUtils.lines(title));
      Iterable terms = StringUtils.lines(keywords);
      ArrayList filtered = new ArrayList();
      Iterator iterator = terms.iterator();

      while (iterator.hasNext()) {
         Object element = iterator.next();
         String term = (String) element;
         if (!StringUtils.isBlank(term) && !seen.contains(term)) {
            filtered.add(element);
         }
      }

      if (filtered.isEmpty()) {
         return null;
      } else {
         String joined = CollectionsKt.joinToString(filtered, " · ", "", "", -1, "...", null);
         // Caps the result at 120 characters: a 150-character join becomes its first 119
         // characters plus the one-character ellipsis.
         if (joined.length() > 120) {
            joined = StringUtils.take(119, joined).concat("…");
         }

         return joined;
      }
   }

   public static final String htmlToText(String html) {
      Document doc = Jsoup.parse(html);
      doc.select("script, style, noscript, template, svg, iframe, [hidden], head").remove();
      Iterable blocks = doc.select("p, div, li, h1, h2, h3, h4, h5, h6, tr, br, section, article, header, footer, td");
      Iterator blockIterator = blocks.iterator();

      while (blockIterator.hasNext()) {
         Element block = (Element) blockIterator.next();
         // A newline appended to each block element makes wholeText break at block boundaries
         // instead of running neighbouring blocks together.
         block.appendText("\n");
      }

      String wholeText = doc.body().wholeText();
      Iterable lines = StringUtils.lines(wholeText);
      ArrayList normalized = new ArrayList(CollectionMapper.sizeOrDefault(lines, 10));
      Iterator lineIterator = lines.iterator();

      while (lineIterator.hasNext()) {
         String line = (String) lineIterator.next();
         // Runs of tabs and spaces shrink to one space before trimming, so lines that held only
         // whitespace end up empty and are dropped below.
         String collapsed = WHITESPACE.replace(line, " ");
         normalized.add(StringUtils.trim(collapsed).toString());
      }

      ArrayList nonEmpty = new ArrayList();
      Iterator normalizedIterator = normalized.iterator();

      while (normalizedIterator.hasNext()) {
         Object element = normalizedIterator.next();
         String text = (String) element;
         if (text.length() > 0) {
            nonEmpty.add(element);
         }
      }

      return CollectionsKt.joinToString(nonEmpty, "\n", "", "", -1, "...", null);
   }

   static {
      WHITESPACE = new Regex("\\s+");
   }
}
