package textlinks

import linkactions.LinkClickHandler

class TextLinkClickCallback(private val onLinkClick: (String) -> Unit) : LinkClickHandler {
    override fun onLinkClick(link: androidx.compose.ui.text.b_2) {
        // Any link that is not b_2.a_2 throws ClassCastException here.
        onLinkClick.invoke((link as androidx.compose.ui.text.b_2.a_2).a)
    }
}
