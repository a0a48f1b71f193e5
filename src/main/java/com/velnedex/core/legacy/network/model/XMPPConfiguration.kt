/*
 * Gives the XMPP host URL and port, both nullable, so users must check them first.
 */
package com.velnedex.core.legacy.network.model

class XMPPConfiguration(val hostUrl: String?, val port: Int?)
