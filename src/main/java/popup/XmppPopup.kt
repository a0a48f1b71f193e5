package popup

import com.velnedex.ballybet.core.ui.xmpp.output.PopupType

/** What the XMPP popup shows: nothing, or one popup of a type with its texts. */
sealed interface XmppPopup {
    object Hidden : XmppPopup

    data class Show(
        val type: PopupType,
        val title: String,
        val message: String,
        val details: PopupDetails?,
    ) : XmppPopup
}

/** The event's extra fields that some popup types read. */
data class PopupDetails(
    val showStayInGameButton: Boolean = false,
    val extraInfo: String? = null,
    val limitType: String? = null,
    val duration: String? = null,
    val accountInfo: String? = null,
)

/** What XmppMessagePopupFragment does for the popup's buttons. */
sealed interface XmppUiEffect {
    object Dismiss : XmppUiEffect
    data class OpenWebView(val url: String) : XmppUiEffect
    object OpenIntent : XmppUiEffect
}
