/*
 * Builds the text of the XMPP handshake for the bingo socket. getHandShakeConfiguration reads the
 * member id from the session state and asks the API for a token only when a member id is present.
 * It turns the reply into an XmppHandshakeResult and passes the member id, token and xmlns to the
 * message configurator. The id-token feature toggle decides both which endpoint is called and
 * where in the reply the token is read from.
 */
package com.velnedex.ballybet.casino.lobby.data.network.bingo.helper

import api.ApiRequest
import api.ApiSuccess
import messaging.BingoXmppMessageConfigurator
import sdk.SharedSdk
import xmpp.XmppHandshakeResult

class BingoXmppManagerHelper(val sdk: SharedSdk, val bingoXmppMessageConfigurator: BingoXmppMessageConfigurator) {
    suspend fun getHandShakeConfiguration(): String {
        // With no session, or a member id that is "0" or empty, no request is made and the
        // handshake gets a null token and domain.
        val securityToken: XmppHandshakeResult? = if (getMemberId() == "0" || getMemberId().length <= 0) null else getSecurityToken()
        val xmppDomain: String? = securityToken?.xmlns
        val token: String? = securityToken?.token
        return bingoXmppMessageConfigurator.handshakeMessage(getMemberId(), token, xmppDomain)
    }

    private fun getMemberId(): String {
        // Falls back to "0" when the session state has no value or no member id, which
        // getHandShakeConfiguration treats as not logged in.
        return sdk.sessionManager.sessionState().value?.memberId ?: "0"
    }

    // Gets the security token from the API
    private suspend fun getSecurityToken(): XmppHandshakeResult? {
        var securityToken: String? = null
        val response = sdk.apiClient.request<String>(
            request = ApiRequest(null),
            path = when (sdk.featureToggles.isIdTokenEnabled()) {
                true -> {
                    "api/excite/v2/session/id-token?client_id=android&scope=bingo_tiles"
                }

                false -> {
                    "api/chat/security-token"
                }
            },
            headerOverrideMap = mapOf("session-id" to ((sdk.sessionIdProvider.currentSessionId() as String?) ?: "")),
            responseType = String::class.java,
        )
        when (response.result) {
            is ApiSuccess<*> -> {
                // The same toggle that chose the path chooses the source of the token, so each
                // endpoint is read where it puts its token.
                securityToken = when (sdk.featureToggles.isIdTokenEnabled()) {
                    true -> {
                        // With id tokens, the token comes from the id-token response header rather
                        // than the body.
                        response.responseHeaders["id-token"]
                    }

                    false -> {
                        (response.result as ApiSuccess<*>).data as String?
                    }
                }
            }

            else -> {
                // A non-success result skips verifySecurityToken, so the handshake is built with
                // no token and no domain.
                return null
            }
        }
        return verifySecurityToken(securityToken)
    }

    private fun verifySecurityToken(securityToken: String?): XmppHandshakeResult? {
        val token = securityToken.orEmpty()
        // Type 1 carries the raw token, type 2 the token wrapped in a MESSAGE node
        if (token.isEmpty() ||
            sdk.featureToggles.isIdTokenEnabled()
        ) {
            // Empty tokens and id tokens are passed on unchanged
            return XmppHandshakeResult(1, null, token)
        }
        // otherwise we wrap the security token with the node 'MESSAGE'
        return XmppHandshakeResult(
            2,
            "<MESSAGE>${token}</MESSAGE>",
            null
        )
    }
}
