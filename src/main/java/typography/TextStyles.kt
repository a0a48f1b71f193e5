package typography

import androidx.compose.material.Typography
import androidx.compose.ui.text.TextStyle
import design.BallyTextStyles
import androidx.compose.ui.unit.sp

val Typography.defaultTextStyle: TextStyle
    get() = body2

val BallyTextStyles.linkTextStyle: TextStyle
    get() = link

fun Typography.buttonTextStyle(): TextStyle = button

fun Typography.titleTextStyle(): TextStyle = h6

/** Text of a field's required label and of clickable text items. */
val BallyTextStyles.primaryTextStyle: TextStyle
    get() = body

/** Text of a field's "(optional)" mark. */
val BallyTextStyles.secondaryTextStyle: TextStyle
    get() = body.copy(fontSize = 12.sp)

val Typography.primaryTextStyle: TextStyle
    get() = body1
