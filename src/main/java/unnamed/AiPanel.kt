package unnamed

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.flow.update

/**
 * The AI assistant's panel over the browser window while the presenter's state has it open (the
 * menu's AI entry runs startSearch, which hands the chat the page): the four actions, the
 * conversation as the reply streams in, and the last error. The cross closes it.
 */
@Composable
fun aiPanel(chat: AiChatController, presenter: AutomationViewModel, modifier: Modifier) {
    val state = chat.state.collectAsState().value
    Surface(modifier.fillMaxWidth(), tonalElevation = 3.dp) {
        Column(Modifier.padding(8.dp).verticalScroll(rememberScrollState())) {
            Row(Modifier.horizontalScroll(rememberScrollState())) {
                for (action in AiAction.entries) {
                    TextButton(onClick = { AiActionTask(chat, action).a() }) { Text(stringResource(action.label)) }
                }
                TextButton(onClick = { presenter.stateFlow.update { it.copy(isAiPanelOpen = false) } }) { Text("\u2715") }
            }
            for (message in state.items) {
                Text(if (message.role == ChatRole.USER) message.title else message.content)
            }
            state.error?.let { Text(it, color = MaterialTheme.colorScheme.error) }
        }
    }
}
