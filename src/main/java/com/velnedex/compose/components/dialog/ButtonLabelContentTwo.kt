/*
 * Draws a button label the same way as ButtonLabelContent: the stored text in the stored color,
 * with labelStyle(14) from LocalBallyTypography. The popup uses it for the filled exit Button when
 * showExit is false.
 */
package com.velnedex.compose.components.dialog

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.velnedex.compose.theme.LocalBallyTypography
import styles.labelStyle

internal class ButtonLabelContentTwo(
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
