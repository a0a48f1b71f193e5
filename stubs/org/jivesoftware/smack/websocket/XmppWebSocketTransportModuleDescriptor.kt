/*
 * Stand-in for Smack's websocket transport (smack-websocket), which no registry serves: the
 * descriptor and builder the app configures, for one explicitly given endpoint (ws: or wss:). The
 * transport itself is XmppWebSocketTransportModule, over OkHttp.
 */
package org.jivesoftware.smack.websocket

import org.jivesoftware.smack.c2s.ModularXmppClientToServerConnectionConfiguration
import org.jivesoftware.smack.c2s.ModularXmppClientToServerConnectionModuleDescriptor
import org.jivesoftware.smack.c2s.internal.ModularXmppClientToServerConnectionInternal
import org.jivesoftware.smack.fsm.StateDescriptor
import java.net.URI

class XmppWebSocketTransportModuleDescriptor private constructor(internal val builder: Builder) :
    ModularXmppClientToServerConnectionModuleDescriptor() {

    val endpoint: URI? = builder.endpoint

    override fun getStateDescriptors(): Set<Class<out StateDescriptor>> =
        setOf(XmppWebSocketTransportModule.EstablishingWebSocketConnectionStateDescriptor::class.java)

    override fun constructXmppConnectionModule(connectionInternal: ModularXmppClientToServerConnectionInternal) =
        XmppWebSocketTransportModule(this, connectionInternal)

    class Builder internal constructor(connectionConfigurationBuilder: ModularXmppClientToServerConnectionConfiguration.Builder) :
        ModularXmppClientToServerConnectionModuleDescriptor.Builder(connectionConfigurationBuilder) {
        internal var endpoint: URI? = null

        /** Only the given endpoint is used; no endpoint discovery is made. */
        fun explicitlySetWebSocketEndpointAndDiscovery(endpoint: URI, performDiscovery: Boolean): Builder =
            apply { this.endpoint = endpoint }

        fun disableImplicitWebsocketEndpoint(): Builder = this

        public override fun build(): XmppWebSocketTransportModuleDescriptor = XmppWebSocketTransportModuleDescriptor(this)
    }

    companion object {
        @JvmStatic
        fun getBuilder(connectionConfigurationBuilder: ModularXmppClientToServerConnectionConfiguration.Builder) =
            Builder(connectionConfigurationBuilder)
    }
}

/** Adds a built transport to the configuration (the configuration's own addModule(descriptor) is package-private). */
fun ModularXmppClientToServerConnectionConfiguration.Builder.addModule(descriptor: XmppWebSocketTransportModuleDescriptor) =
    descriptor.builder.buildModule()
