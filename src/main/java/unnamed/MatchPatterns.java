/*
 * Turns URL match patterns into regex strings. "<all_urls>" maps to a fixed scheme prefix.
 * Patterns that o27.d matches are split into scheme, host and path, and each part becomes regex.
 * Anything else goes to hostPatternToRegex. escapeRegex and tldToRegex are shared by both paths.
 */
package unnamed;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.text.MatchResult;
import kotlin.text.StringsKt;

public final class MatchPatterns {
   /**
    * Puts a backslash before each listed metacharacter; "a.b*" becomes "a\.b\*", and an empty
    * string stays empty.
    */
   public static String escapeRegex(String str) {
      StringBuilder builder = new StringBuilder();

      for (int i = 0; i < str.length(); i++) {
         char ch = str.charAt(i);
         if (StringsKt.contains("\\^$.|?*+()[]{}/", ch, false)) {
            builder.append('\\');
         }

         builder.append(ch);
      }

      return builder.toString();
   }

   public static String tldToRegex(String str) {
      // Splits on ".tld" and joins the pieces, each mapped by g86, with a regex for a dot plus a
      // two-or-more-letter domain or a "co."/"com." form. A string without ".tld" yields one piece
      // and no join text.
      return CollectionsKt.joinToString(StringsKt.split(str, new String[]{".tld"}, false, 0), "\\.(?:[a-z]{2,}|com?\\.[a-z]{2,})", "", "", -1, "...", new g86((byte)28));
   }

   public static String hostPatternToRegex(String pattern) {
      pattern.getClass();
      MatchResult match = o27.e.matchEntire(pattern);
      // A whole match of o27.e returns its first group as-is, without escaping or anchors.
      if (match != null) {
         return (String)((List)match.getGroupValues()).get(1);
      } else {
         // A bare "*" matches anything unanchored; any other host pattern is anchored with ^ and
         // $.
         return pattern.equals("*") ? ".*" : MiscUtils.concatThreeStrings("^", tldToRegex(pattern), "$");
      }
   }

   public static String patternToRegex(String str) {
      str.getClass();
      if (str.equals("<all_urls>")) {
         // Only the scheme prefix is matched; there is no $ anchor, so any host and path may
         // follow.
         return "^(?:https?|file|ftp)://";
      } else {
         MatchResult match = o27.d.matchEntire(str);
         if (match == null) {
            return hostPatternToRegex(str);
         } else {
            String scheme = (String)((List)match.getGroupValues()).get(1);
            String host = (String)((List)match.getGroupValues()).get(2);
            String path = (String)((List)match.getGroupValues()).get(3);
            // A "*" scheme allows http or https only, not file or ftp.
            scheme = Objects2.j(scheme, "*") ? "https?" : escapeRegex(scheme);
            if (Objects2.j(host, "*")) {
               host = "[^/]*";
            } else {
               String escaped;
               if (StringsKt.startsWith(host, "*.", false)) {
                  // "*.example" also matches the bare domain and any subdomain
                  escaped = StringsKt.removePrefix(host, "*.");
                  // The optional non-slash prefix ending in a dot matches any subdomain or none,
                  // and an optional port follows.
                  StringBuilder hostBuilder = new StringBuilder("(?:[^/]*\\.)?");
                  hostBuilder.append(escapeRegex(escaped));
                  hostBuilder.append("(?::\\d+)?");
                  host = hostBuilder.toString();
               } else {
                  escaped = escapeRegex(host);
                  host = escaped + "(?::\\d+)?";
               }
            }

            // An empty path allows either no path or any path starting with a slash.
            if (path.length() == 0) {
               path = "(?:/.*)?";
            } else {
               path = tldToRegex(path);
            }

            // Example: "*", "*.example.com" and an empty path give
            // ^https?://(?:[^/]*\.)?example\.com(?::\d+)?(?:/.*)?$ once $ is appended.
            StringBuilder result = FormatBits.startBuilder("^", scheme, "://", host, path);
            result.append("$");
            return result.toString();
         }
      }
   }
}
