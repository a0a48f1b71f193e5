/*
 * Shows a LinkText.LinkTextBuilder as full-width, centered link text through ClickableTextField. A
 * click calls the model's optional onClick, and a null onClick does nothing.
 */
package com.velnedex.compose.components.dialog.components.content

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import com.velnedex.compose.ClickableTextField
import com.velnedex.compose.theme.Paddings
import dialogmodel.LinkText
import linktext.LinkTextFactory
import textstyles.dialogLink

@Composable
fun ColumnScope.ClickableText(text: LinkText.LinkTextBuilder) {
    ClickableTextField(
        onClickAction = { text.onClick?.invoke() },
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                vertical = Paddings.XLargePadding
            ),
        stringValue = LinkTextFactory.create(text),
        textStyle = MaterialTheme.typography.dialogLink.copy(textAlign = TextAlign.Center),
    )
}
