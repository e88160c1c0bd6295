/*
 * Asks a text classifier to suggest a selection around a packed start and end range, and returns
 * the suggested range packed the same way. Below API 31, or when no classification comes back, the
 * holder's suggest handles the range. Otherwise the holder builds a classification, and that
 * result is stored under the holder's mutex.
 */
package unnamed

import android.os.Build
import android.view.textclassifier.TextClassifier
import android.view.textclassifier.TextSelection
import kotlinx.coroutines.sync.withLock

class SuggestTextSelection(
    private val selectionRange: Long,
    private val state: TextClassifierHolder,
    private val text: CharSequence
) {
    suspend operator fun invoke(classifier: TextClassifier): TextSpan {
        val range = selectionRange
        // The incoming range is packed into one Long and is split here into the start and end
        // indices the request needs.
        val start = TextSpan.start(range)
        val end = TextSpan.end(range)
        val builder = TextSelection.Request.Builder(text, start, end)
        val requestBuilder = builder.setDefaultLocales(state.locales())
        val sdkInt = Build.VERSION.SDK_INT
        if (sdkInt >= 31) {
            TextSelectionApi31.configure(requestBuilder)
        }
        val selection = classifier.suggestSelection(requestBuilder.build())
        val selectionRange = TextSpans.pack(
            selection.selectionStartIndex,
            selection.selectionEndIndex
        )
        // getTextClassification() only exists from API 31 on, so the version is checked first.
        if (sdkInt < 31 || selection.textClassification == null) {
            state.suggest(text, selectionRange, classifier)
            return TextSpan(selectionRange)
        } else {
            val classification = state.textClassification(text, selectionRange, selection.textClassification)
            // Holding the mutex keeps this write from interleaving with other code that updates
            // the result under the same lock.
            state.mutex.withLock {
                state.result.value = classification
            }
            return TextSpan(selectionRange)
        }
    }
}
