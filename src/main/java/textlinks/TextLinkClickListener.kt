package textlinks

import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.LinkInteractionListener

class TextLinkClickListener(private val onLinkClick: (String) -> Unit) : LinkInteractionListener {
    override fun onClick(link: LinkAnnotation) {
        // Any link that is not a LinkAnnotation.Url throws ClassCastException here.
        onLinkClick.invoke((link as LinkAnnotation.Url).url)
    }
}
