/*
 * Mutable holder pairing an original annotated text with a substitute text, a flag for which one
 * is shown, and an optional layout cache, with value equality over all four.
 */
package unnamed;

import androidx.compose.foundation.text.modifiers.MultiParagraphLayoutCache;
import androidx.compose.ui.text.AnnotatedString;

public final class TextSubstitutionValue {
    public AnnotatedString substitution;
    public boolean isShowingSubstitution;
    public MultiParagraphLayoutCache layoutCache;
    public final AnnotatedString original;

    /**
     * A new value shows the original and has no layout cache yet.
     */
    public TextSubstitutionValue(AnnotatedString annotatedText, AnnotatedString annotatedText2) {
        this.original = annotatedText;
        this.substitution = annotatedText2;
        this.isShowingSubstitution = false;
        this.layoutCache = null;
    }

    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof TextSubstitutionValue)) return false;
        TextSubstitutionValue textSubstitutionValue = (TextSubstitutionValue) obj;
        // areEqual also treats two null fields as equal, so an unset layout cache compares
        // cleanly.
        return Objects2.areEqual(this.original, textSubstitutionValue.original) && Objects2.areEqual(this.substitution, textSubstitutionValue.substitution) && this.isShowingSubstitution == textSubstitutionValue.isShowingSubstitution && Objects2.areEqual(this.layoutCache, textSubstitutionValue.layoutCache);
    }

    public final int hashCode() {
        // original and substitution are dereferenced directly, so both must be non-null to hash.
        // The nullable cache contributes 0 when absent.
        int hashCode = ((this.original.hashCode() * 31) + this.substitution.hashCode()) * 31;
        boolean z = this.isShowingSubstitution;
        MultiParagraphLayoutCache cache = this.layoutCache;
        return MiscUtils.combineHashBool(hashCode, 31, z) + (cache == null ? 0 : cache.hashCode());
    }

    public final String toString() {
        return "TextSubstitutionValue(original=" + this.original + ", substitution=" + this.substitution + ", isShowingSubstitution=" + this.isShowingSubstitution + ", layoutCache=" + this.layoutCache + ')';
    }
}
