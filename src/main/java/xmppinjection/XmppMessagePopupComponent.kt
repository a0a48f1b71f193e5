package xmppinjection

import com.velnedex.ballybet.core.ui.xmpp.XmppMessagePopupFragment

/** The fragment component as XmppMessagePopupFragment's Hilt base sees it. */
interface XmppMessagePopupComponent {
    fun inject(fragment: XmppMessagePopupFragment)
}
