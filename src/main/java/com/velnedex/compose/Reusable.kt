/*
 * Provides reusable Compose pieces: a clear button shown only while a field is flagged, a text
 * block whose marked span acts as a link, and an error banner. ClickableTextField resolves its
 * text, fills the %3$s placeholder, then passes the result to annotateWildcardLinks. That function
 * strips the %1$s and %2$s markers, then styles and tags the text between them. The click handler
 * looks up that tag at the tapped offset, so only taps inside the marked span call the action.
 */
package com.velnedex.compose

import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.MaterialTheme
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.unit.dp
import com.velnedex.compose.theme.ballyTypography
import typography.defaultTextStyle
import typography.linkTextStyle

@Composable
fun ClearFieldIcon(
    checked: Boolean,
    tint: Color? = null,
    onClick: () -> Unit
) {

    // When checked is false nothing is composed, so the button takes up no space.
    if (checked) {
        val icon = Icons.Filled.Clear

        // Falls back to the theme colour when no tint is given
        val color = tint ?: MaterialTheme.colors.onSecondary

        IconButton(onClick = onClick) {
            Icon(icon, "clear text", tint = color)
        }
    }
}

@Composable
fun ClickableTextField(
    onClickAction: () -> Unit,
    modifier: Modifier = Modifier,
    @StringRes stringResId: Int? = null,
    wildcardValue: String? = null,
    stringValue: String? = null,
    textStyle: TextStyle = MaterialTheme.typography.defaultTextStyle
) {
    // A resource id takes precedence over stringValue; with neither, the text is empty and no link
    // is produced.
    var annotatedString = if (stringResId != null) {
        stringResource(stringResId)
    } else if (stringValue != null) {
        stringValue
    } else {
        ""
    }

    // The value is inserted before the link markers are located, so the link offsets computed
    // later already account for its length.
    wildcardValue?.let {
        annotatedString = annotatedString.replace("%3\$s", it)
    }

    val message = annotateWildcardLinks(
        fullString = annotatedString,
        wildCardLinkStart = "%1\$s",
        wildCardLinkEnd = "%2\$s",
        annotationTag = "annotationTag"

    )


    ClickableText(
        text = message,
        modifier = modifier.fillMaxWidth(),
        style = textStyle,
        onClick = { offset ->

            message.getStringAnnotations("annotationTag", start = offset, end = offset)
                .firstOrNull()?.let { annotation -> onClickAction() }
        }
    )
}

@Composable
fun ErrorBox(
    error: @Composable () -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(MaterialTheme.colors.primaryVariant, RoundedCornerShape(6))
            .padding(10.0f.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            modifier = Modifier.size(34.0f.dp),
            painter = painterResource(id = R.drawable.error),
            contentDescription = "",
            contentScale = ContentScale.Fit
        )

        Spacer(Modifier.width(10.0f.dp))

        // Text composed by the error slot inherits the default text style unless it sets its own.
        CompositionLocalProvider(LocalTextStyle provides MaterialTheme.typography.defaultTextStyle) {
            error()
        }
    }

}

@Composable
fun annotateWildcardLinks(
    fullString: String,
    wildCardLinkStart: String,
    wildCardLinkEnd: String,
    annotationTag: String
) = buildAnnotatedString {

    val startIndex = fullString.indexOf(wildCardLinkStart)
    // Example: in "Read %1$sterms%2$s" the start marker is at 5 and the end marker at 14. Removing
    // the four-character start marker moves the end to 10, so the link covers "terms" (5 to 10).
    // This relies on both markers having the same length.
    val endIndex = fullString.indexOf(wildCardLinkEnd) - wildCardLinkEnd.length
    val textString = fullString.replace(wildCardLinkStart, "").replace(wildCardLinkEnd, "")


    append(textString)
    // A missing start marker, or a missing end marker (which makes the end negative), leaves the
    // stripped text with no style or tag.
    if (startIndex < 0 || endIndex < startIndex) return@buildAnnotatedString
    addStyle(
        style = ballyTypography().linkTextStyle.toSpanStyle(),
        start = startIndex,
        end = endIndex
    )

    // tag the link range so that clicks on it can be detected
    addStringAnnotation(
        tag = annotationTag,
        annotation = "Click to open",
        start = startIndex,
        end = endIndex
    )
}
