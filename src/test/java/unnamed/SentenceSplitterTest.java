/*
 * Checks how SentenceSplitter turns article HTML into a lazy sequence of plain sentences, and what
 * its BREAK_PATTERN matches where a long sentence may be split. Both Kotlin sequences are
 * collected with SequencesKt.toList so they can be compared with lists.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.List;

import kotlin.sequences.SequencesKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SentenceSplitterTest {
    @Test
    public void articleHtmlIsReadAsItsSentencesWithoutMarkup() {
        List<String> sentences = SequencesKt.toList(SentenceSplitter.sentencesFrom(
                "<p>First <b>one</b>. Is it 2.5? Yes!</p><p><img src=\"a.png\">Next para</p>"));
        // Tags and the image are dropped, and "2.5" stays inside its sentence. Each paragraph ends
        // its sentence, and the sequence ends with an empty string.
        assertEquals(Arrays.asList("First one.", "Is it 2.5?", "Yes!", "Next para", ""), sentences);
    }

    @Test
    public void longSentencesBreakAfterPunctuationOrAtSpaces() {
        List<String> breaks = SequencesKt.toList(SequencesKt.map(
                SentenceSplitter.BREAK_PATTERN.findAll("a, b;c  d", 0), match -> match.getValue()));
        // A break takes the space after a comma with it, a semicolon with no space matches alone,
        // and a run of two spaces is one match.
        assertEquals(Arrays.asList(", ", ";", "  "), breaks);
    }
}
