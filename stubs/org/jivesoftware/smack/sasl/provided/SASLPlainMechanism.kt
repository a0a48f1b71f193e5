/*
 * Stand-in for Smack's PLAIN mechanism (smack-sasl-provided), which no registry serves: the RFC 4616
 * message, an empty or given authorization id, the user name and the password, each ended by NUL.
 */
package org.jivesoftware.smack.sasl.provided

import org.jivesoftware.smack.sasl.SASLMechanism
import javax.security.auth.callback.CallbackHandler

class SASLPlainMechanism : SASLMechanism() {
    override fun authenticateInternal(cbh: CallbackHandler?) = throw UnsupportedOperationException("PLAIN takes a password")

    override fun getAuthenticationText(): ByteArray =
        toBytes("${authorizationId?.toString() ?: ""}\u0000$authenticationId\u0000$password")

    override fun getName(): String = PLAIN

    override fun getPriority(): Int = 410

    override fun checkIfSuccessfulOrThrow() = Unit

    override fun newInstance(): SASLMechanism = SASLPlainMechanism()

    override fun authzidSupported(): Boolean = true
}
