/*
 * Shows a LinkText.Annotated as centered body text. LinkTextFactory.create turns the model into a
 * builder, which is wrapped in an AnnotatedString. The text uses the body1 style with an 18.sp
 * line height and Paddings.XLargePadding above and below.
 */
package com.velnedex.compose.components.dialog.components.content

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import com.velnedex.compose.theme.Paddings
import dialogmodel.LinkText
import linktext.LinkTextFactory

@Composable
fun ColumnScope.AnnotatedText(text: LinkText.Annotated) {
    val builder = LinkTextFactory.create(text)
    // The align modifier needs the ColumnScope receiver, so this can only be called from inside a
    // column scope.
    Text(
        modifier = Modifier
            .padding(
                vertical = Paddings.XLargePadding
            )
            .align(Alignment.CenterHorizontally),
        text = AnnotatedString(builder),
        textAlign = TextAlign.Center,
        lineHeight = 18.sp,
        style = MaterialTheme.typography.body1,
    )
}
