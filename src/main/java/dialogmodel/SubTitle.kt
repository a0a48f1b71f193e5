/*
 * Two kinds of dialog subtitle, each carrying only its text.
 */
package dialogmodel

sealed class SubTitle(val text: String) {
    class DialogSubtitleLabel(text: String) : SubTitle(text)
    class DialogSubtitleText(text: String) : SubTitle(text)
}
