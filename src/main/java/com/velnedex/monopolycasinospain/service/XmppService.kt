package com.velnedex.monopolycasinospain.service

import com.velnedex.core.service.BaseXmppService

/**
 * The `XmppService` class. Can be used to override default functionality
 */
class XmppService : BaseXmppService()
