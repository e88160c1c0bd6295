/*
 * Converts small HTML fragments parsed by Jsoup through HtmlToMarkdown and compares the exact
 * Markdown for headings, absolute links, lists, inline text beside blocks, and tables.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.jsoup.Jsoup;
import org.junit.Test;

public class HtmlToMarkdownTest {
    /**
     * Feeds the body with an empty prefix and reads the out buffer; the base URI makes b.html
     * absolute under /a/.
     */
    private static String convert(String html) {
        HtmlToMarkdown converter = new HtmlToMarkdown();
        converter.appendBlocks("", Jsoup.parseBodyFragment(html, "https://example.org/a/").body());
        return converter.out.toString();
    }

    @Test
    public void headingsParagraphsLinksAndListsBecomeMarkdown() {
        String markdown = convert("<h1>Title</h1><p>See <a href=\"b.html\">the page</a>.</p>"
                + "<ul><li>one</li><li>two</li></ul>");
        // An h1 becomes a second-level heading, and each block ends with a blank line.
        assertEquals("## Title\n\nSee [the page](https://example.org/a/b.html).\n\n- one\n- two\n\n", markdown);
    }

    @Test
    public void textAndLinksBesideABlockStayOneParagraphWithTheLinksAddress() {
        String markdown = convert("<div><p>First.</p>Read <a href=\"b.html\">more</a> <b>now</b></div>");
        assertEquals("First.\n\nRead [more](https://example.org/a/b.html) **now**\n\n", markdown);
    }

    @Test
    public void shortTableRowsArePaddedAndPipesEscaped() {
        String markdown = convert("<table><tr><th>a</th><th>b|c</th></tr><tr><td>1</td></tr></table>");
        assertEquals("| a | b\\|c |\n| --- | --- |\n| 1 |  |\n\n", markdown);
    }
}
