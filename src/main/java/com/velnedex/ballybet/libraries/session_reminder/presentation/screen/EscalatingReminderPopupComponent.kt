/*
 * Builds the escalating session reminder dialog from SessionReminderViewData. The elapsed time is
 * put into the first subtitle entry, and the optional content strings are joined and turned into
 * an annotated HTML string whose link clicks reach onClick through a LinkClickListener. The
 * optional secondary button and the required primary button both report their action's name to
 * that same onClick. The header icon loads from a URL or falls back to a bundled placeholder, and
 * everything is shown with AlertDialog.Custom.
 */
package com.velnedex.ballybet.libraries.session_reminder.presentation.screen

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.dialog.button.DialogButton
import com.velnedex.ballybet.R
import com.velnedex.compose.components.dialog.types.AlertDialog
import com.velnedex.compose.components.dialog.types.Custom
import com.velnedex.compose.ext.getAnnotatedHTMLStringWithLinks
import com.velnedex.compose.models.dialog.button.DialogButtonLayoutStyle
import com.velnedex.compose.theme.Paddings
import textlinks.TextLinkClickListener as LinkClickListener
import app.session.reminder.SessionReminderViewData
import dialogmodel.DialogIconSlot

// Shows the escalating reminder popup; "[TIME]" in the first subtitle line is replaced by the given time.
@Composable
fun EscalatingReminderPopupComponent(
    viewData: SessionReminderViewData,
    time: String,
    onClick: (String) -> Unit,
) {
    // Keyed on onClick, so the same listener is reused across recompositions until a new callback
    // arrives.
    val linkClickListener = remember(onClick) { LinkClickListener(onClick) }

    // Only the first subtitle entry is used, and an empty list throws here; every "[TIME]"
    // occurrence is replaced, so "Elapsed [TIME]" with "1h 05m" becomes "Elapsed 1h 05m".
    val subTitle = viewData.subTitle[0]
        .replace("[TIME]", time)

    // Entries are joined with no separator, so ["<p>a</p>", "<b>b</b>"] becomes
    // "<p>a</p><b>b</b>"; null content leaves customSlot null.
    val customSlot: AnnotatedString? = viewData.content?.let { messages ->
        val bodyString = messages.toMutableList().joinToString(separator = "")
        getAnnotatedHTMLStringWithLinks(
            text = bodyString,
            linkInteractionListener = linkClickListener
        )
    }

    // When there is no secondary button, the first button slot is null.
    val topDialogButton = viewData.secondaryButton?.let { button ->
        DialogButton(
            title = button.title,
            action = { onClick(button.action.name) },
            minHeight = 50.dp,
        )
    }

    val middleDialogButton = DialogButton(
        title = viewData.primaryButton.title,
        action = { onClick(viewData.primaryButton.action.name) },
        minHeight = 50.dp,
        countDown = viewData.primaryButton.countdown
    )

    val buttonLayoutStyle = DialogButtonLayoutStyle.PrimarySecondaryUnderlined

    // An empty headerImage falls back to the bundled placeholder drawable; both branches use a
    // 60dp icon.
    val backgroundImageSlot = if (viewData.headerImage.isEmpty()) {
        DialogIconSlot.CustomLogo(
            resId = R.drawable.img_placeholder_top_default.toLong(),
            imageSize = 60.dp
        )
    } else {
        DialogIconSlot.CustomLogo(
            url = viewData.headerImage,
            imageSize = 60.dp,
        )
    }

    // The reminder stays until a button is tapped.
    AlertDialog.Custom(
        title = viewData.headerTitle,
        subtitle = subTitle,
        firstButton = topDialogButton,
        secondButton = middleDialogButton,
        thirdButton = null,
        icon = backgroundImageSlot,
        cancelable = false,
        body = {
            customSlot?.let { annotatedString ->
                val customMessageStyle = MaterialTheme.typography.body1
                    .copy(textAlign = TextAlign.Center, lineHeight = 18.sp)
                // Shown only when content exists; otherwise a LargePadding-high Spacer keeps some
                // space in the body.
                Text(
                    text = annotatedString,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = Paddings.NoPadding),
                    style = customMessageStyle
                )
            } ?: Spacer(modifier = Modifier.height(Paddings.LargePadding))
        },
    )
}
