package com.velnedex.core.legacy.routing.model

/** A domain (host pattern) that the Router treats as the venture's own. */
class WhitelistDomains(val key: String, val url: String)
