package unnamed

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.text.input.TextFieldValue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/*
 * What the address field's pieces (ConsentContent 0, ScreenContent 3 and 4) name and the first commit
 * holds nowhere, with what those pieces call: the window's side of the field, the texts it sent, and
 * its click and key lambdas.
 */

/** The address field's window side: its focus, which Go and a picked suggestion end, and the scanner. */
class hj5(private val focusManager: FocusManager, private val openScanner: () -> Unit) {
    fun endEditing() = focusManager.clearFocus()

    fun scan() = openScanner()
}

/** The texts the address field (ConsentContent 0) handed the presenter whose echo has not come back yet. */
class ElementStack {
    private val texts = ArrayList<String>()

    fun add(text: String) {
        texts.add(text)
    }

    fun contains(text: String?): Boolean = text in texts

    fun clear() = texts.clear()
}

/** The field's Search key (kind 3): the text goes to the presenter as typed, and editing ends. */
class StepAction(
    private val scope: ScopeProvider,
    private val presenter: AutomationViewModel,
    private val searchState: hj5,
    private val value: MutableState<TextFieldValue>,
    @Suppress("UNUSED_PARAMETER") kind: Byte,
) : (KeyboardActionScope) -> Unit {
    override fun invoke(actions: KeyboardActionScope) {
        val text = value.value.text
        CoroutineScope(scope.scope).launch { presenter.submitQuery(text) }
        searchState.endEditing()
    }
}

/**
 * The field's change (kind 4): the field shows it at once, and the presenter gets the text and its
 * selection (its query, which the suggestions follow); the text is kept until the presenter's copy comes back.
 */
class ToggleAction(
    @Suppress("UNUSED_PARAMETER") searchState: hj5,
    @Suppress("UNUSED_PARAMETER") session: SuggestionsModel?,
    private val sent: ElementStack,
    private val presenter: AutomationViewModel,
    private val value: MutableState<TextFieldValue>,
    @Suppress("UNUSED_PARAMETER") kind: Byte,
) : (TextFieldValue) -> Unit {
    override fun invoke(changed: TextFieldValue) {
        value.value = changed
        sent.add(changed.text)
        presenter.coroutineScope.launch {
            presenter.setQuerySelection(changed.text, changed.selection.start, changed.selection.end)
        }
    }
}

/** The scan icon's click (ScreenContent 4): the scanner opens; its text comes back to the presenter. */
class yf0(
    @Suppress("UNUSED_PARAMETER") scope: ScopeProvider,
    @Suppress("UNUSED_PARAMETER") presenter: AutomationViewModel,
    private val searchState: hj5,
) : () -> Unit {
    override fun invoke() = searchState.scan()
}

/** A suggestion's arrow (kind 15, ScreenContent 3): the suggestion goes into the field to edit on. */
class t3(
    private val presenter: AutomationViewModel,
    private val suggestion: SessionKey,
    @Suppress("UNUSED_PARAMETER") kind: Byte,
) : () -> Unit {
    override fun invoke() {
        presenter.coroutineScope.launch { presenter.onSuggestionFilled(suggestion) }
    }
}

/** The suggestion arrow's icon (the IconButton content ScreenContent 3 names): ActionItemContent's insert icon (26). */
object SuggestionIcons {
    @JvmField
    val fill: Any = composableLambdaInstance(0x46494c4c, false, ActionItemContent(26.toByte()))
}
