package xmppapi

/** The answer to a slot session's close; the manager reads nothing from it. */
class CloseSessionResponse
