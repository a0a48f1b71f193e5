/*
 * Shows a LinkText.DialogBodyText as centered text in the body1 style, with 18.sp lines and
 * Paddings.XLargePadding above and below. It matches AnnotatedText except in one step: the factory
 * output becomes text through the toAnnotatedString extension rather than the AnnotatedString
 * constructor.
 */
package com.velnedex.compose.components.dialog.components.content

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import com.velnedex.compose.ext.toAnnotatedString
import com.velnedex.compose.theme.Paddings
import dialogmodel.LinkText
import linktext.LinkTextFactory

@Composable
fun ColumnScope.NormalText(text: LinkText.DialogBodyText) {
    val builder = LinkTextFactory.create(text)
    // The align modifier relies on the ColumnScope receiver, so callers need a column scope.
    Text(
        modifier = Modifier
            .padding(
                vertical = Paddings.XLargePadding
            )
            .align(Alignment.CenterHorizontally),
        text = builder.toAnnotatedString(),
        textAlign = TextAlign.Center,
        lineHeight = 18.sp,
        style = MaterialTheme.typography.body1,
    )
}
