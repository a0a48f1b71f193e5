package design

import androidx.compose.material.Typography
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

/** The Bally text styles, read through LocalBallyTypography. */
data class BallyTextStyles(
    val body: TextStyle,
    val button: TextStyle,
    val title: TextStyle,
    val subtitle: TextStyle,
    val link: TextStyle,
) {
    // The default style of a theme text (the picker's unselected labels)
    val textStyle: TextStyle get() = body

    fun withFontSize(size: Int): TextStyle = body.copy(fontSize = size.sp)

    fun buttonLabelLarge(size: Int): TextStyle = button.copy(fontSize = size.sp)

    companion object {
        val typography = BallyTextStyles(
            body = TextStyle(fontSize = 14.sp),
            button = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.Bold),
            title = TextStyle(fontSize = 20.sp, fontWeight = FontWeight.Bold),
            subtitle = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.SemiBold),
            link = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.SemiBold),
        )

        fun ofSize(typography: BallyTextStyles, size: TextUnit): TextStyle =
            typography.body.copy(fontSize = size)

        // The body style of a Material typography (the login errors' default)
        fun BODY(typography: Typography): TextStyle = typography.body1
    }
}
