/*
 * Feeds a String copy of the text into a java.text character BreakIterator and answers previous
 * and next from it for Compose selection.
 */
package unnamed;

import androidx.compose.ui.text.android.selection.GraphemeClusterSegmentFinder;
import java.text.BreakIterator;

public final class CharacterBoundaryFinder extends GraphemeClusterSegmentFinder {

    public final BreakIterator iterator;

    @Override
    public final int previous(int offset) {
        // BreakIterator.preceding returns BreakIterator.DONE, which is -1, when no boundary
        // precedes offset.
        return this.iterator.preceding(offset);
    }

    @Override
    public final int next(int offset) {
        return this.iterator.following(offset);
    }

    public CharacterBoundaryFinder(CharSequence text) {
        BreakIterator instance = BreakIterator.getCharacterInstance();
        instance.setText(text.toString());
        this.iterator = instance;
    }
}
