package typography

import androidx.compose.material.Typography
import androidx.compose.ui.text.TextStyle
import design.BallyTextStyles

val Typography.defaultTextStyle: TextStyle
    get() = body2

val BallyTextStyles.linkTextStyle: TextStyle
    get() = link

fun Typography.buttonTextStyle(): TextStyle = button

fun Typography.titleTextStyle(): TextStyle = h6
