package com.velnedex.ballybet.common.push.xmppdebugnotification

/** The debug-notification receivers for XMPP messages, handed to XmppDebugNotificationSetup; nothing calls a member of it yet. */
class XmppDebugNotificationBroadcastReceiverManager
