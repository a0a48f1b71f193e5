/*
 * Supplies the font name by reading it from the injected configuration source on every call.
 */
package theme.font

import config.provider.ConfigSourceM
import font.FontNameProvider

class VentureFontProvider(
    private val ventureFontConfiguration: ConfigSourceM
) : FontNameProvider {
    override fun getFontName(): String = ventureFontConfiguration.fontConfiguration.fontName
}
