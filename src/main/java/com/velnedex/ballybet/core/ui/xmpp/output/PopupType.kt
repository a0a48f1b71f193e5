package com.velnedex.ballybet.core.ui.xmpp.output

/** The XMPP popups XmppMessagePopupFragment maps account events to. */
enum class PopupType {
    SessionLimit,
    SpendingLimitExceeded,
    SpendingLimitExceededEnhanced,
    ConfirmNewLimit,
    SessionReminder,
    WagerAccountBetLimitBreached,
    WagerBlocked,
    W2GWin,
    GeoFailed,
}
