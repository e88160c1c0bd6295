@file:JvmName("TabDialogs")

package unnamed

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withLink
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.DialogProperties
import com.zenveria.app.R

/**
 * The privacy consent dialog of the browser window (ComposeSwitchLambda 1, while the window still has
 * to ask): the consent text with the user agreement and privacy policy links, what is kept and sent,
 * and the agree and decline buttons. It closes only through an answer. (ConsentContent 3 draws the
 * same text in the first commit; it is outside the browser window's files, so the window draws it.)
 */
@Composable
fun optionsDialog(onAgree: () -> Unit, onDecline: () -> Unit, onAgreement: () -> Unit, onPolicy: () -> Unit) {
    val links = TextLinkStyles(SpanStyle(color = MaterialTheme.colorScheme.primary, textDecoration = TextDecoration.Underline))
    val start = stringResource(R.string.privacy_consent_intro_start)
    val agreement = stringResource(R.string.user_agreement)
    val and = stringResource(R.string.privacy_consent_intro_and)
    val policy = stringResource(R.string.privacy_policy)
    val end = stringResource(R.string.privacy_consent_intro_end)
    AlertDialog(
        onDismissRequest = {},
        confirmButton = { TextButton(onClick = onAgree) { Text(stringResource(R.string.privacy_consent_agree)) } },
        dismissButton = { TextButton(onClick = onDecline) { Text(stringResource(R.string.privacy_consent_decline)) } },
        title = { Text(stringResource(R.string.privacy_consent_title)) },
        text = {
            Column(Modifier.verticalScroll(rememberScrollState())) {
                Text(
                    buildAnnotatedString {
                        append(start)
                        withLink(LinkAnnotation.Clickable("agreement", links) { onAgreement() }) { append(agreement) }
                        append(and)
                        withLink(LinkAnnotation.Clickable("policy", links) { onPolicy() }) { append(policy) }
                        append(end)
                    },
                )
                for (point in listOf(R.string.privacy_consent_point_local, R.string.privacy_consent_point_stats, R.string.privacy_consent_point_services)) {
                    Text("\u00b7 " + stringResource(point), Modifier.padding(top = 8.dp))
                }
                Text(
                    stringResource(R.string.privacy_consent_decline_note),
                    Modifier.padding(top = 12.dp),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                )
            }
        },
        properties = DialogProperties(dismissOnBackPress = false, dismissOnClickOutside = false),
    )
}
