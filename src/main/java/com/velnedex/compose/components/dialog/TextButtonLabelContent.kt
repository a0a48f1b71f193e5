/*
 * Renders the exit TextButton's label: the stored text in the stored color, with labelStyle(14)
 * from LocalBallyTypography. The popup passes its buttonColor as textColor, so this label matches
 * the primary button's fill.
 */
package com.velnedex.compose.components.dialog

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.velnedex.compose.theme.LocalBallyTypography
import styles.labelStyle

internal class TextButtonLabelContent(
    private val text: String,
    private val textColor: Color
) : @Composable (RowScope) -> Unit {

    @Composable
    override fun invoke(scope: RowScope) {
        Text(
            style = LocalBallyTypography.current.labelStyle(14),
            text = text,
            color = textColor
        )
    }

}
