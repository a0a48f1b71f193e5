/*
 * A sealed set of dialog button variants that buildButtons produces, where only Primary carries a
 * countdown.
 */
package app.dialog.button

import androidx.compose.ui.unit.Dp

/**
 * The base constructor receives title and minHeight but does not store them. Generic code can
 * therefore read only action, and reading title or minHeight requires matching a subtype.
 */
sealed class DialogButtonModel(title: String, minHeight: Dp, open val action: (() -> Unit)?) {
    data class Primary(
        val title: String,
        val minHeight: Dp,
        val countDown: Int,
        override val action: (() -> Unit)?
    ) : DialogButtonModel(title, minHeight, action)

    data class UnderlinedText(
        val title: String,
        val minHeight: Dp,
        override val action: (() -> Unit)?
    ) : DialogButtonModel(title, minHeight, action)

    data class Secondary(
        val title: String,
        val minHeight: Dp,
        override val action: (() -> Unit)?
    ) : DialogButtonModel(title, minHeight, action)

    data class SecondaryBorderless(
        val title: String,
        val minHeight: Dp,
        override val action: (() -> Unit)?
    ) : DialogButtonModel(title, minHeight, action)
}
