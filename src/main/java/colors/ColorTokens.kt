package colors

import androidx.compose.ui.graphics.Color

object ColorTokens {
    val PopupBackground = Color(0xFFFFFFFF)

    // game info: the bet line under the launch buttons
    val captionText = Color(0xFF9E9E9E)

    // The promotion page's close icon over the page
    val iconTint = Color(0xFF333333)

    // Behind a lobby banner's image while it loads
    val BannerBackground = Color(0xFF2B2B2B)
    // The fit-to-play popup's layers over its background image, and its text
    val transparent = Color(0x00000000)
    val textOnImage = Color(0xFFFFFFFF)
    // The in-game navigation's bar and its icons and tab titles
    val buttonBackground = Color(0xFF1E1E1E)
    val foreground = Color(0xFFFFFFFF)

    // The offer info page: the dimmed lobby around the page, its close button
    val Background = Color(0x99000000)
    val CloseIcon = Color(0xFF333333)
    val CloseButtonBase = Color(0xFFFFFFFF)

    fun withAlpha(alpha: Float, color: Color) = color.copy(alpha = alpha)
}
