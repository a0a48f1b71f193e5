package xmppsupport

/** The helper XmppManagerImpl is built with; the manager keeps no reference to it. */
class XmppConnectionHelper
