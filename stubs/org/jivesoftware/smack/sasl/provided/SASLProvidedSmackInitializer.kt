/*
 * Stand-in for smack-sasl-provided's initializer, which no registry serves: Smack loads it by this
 * name at start (its smack-config.xml lists it) and it registers the PLAIN mechanism.
 */
package org.jivesoftware.smack.sasl.provided

import org.jivesoftware.smack.SASLAuthentication
import org.jivesoftware.smack.initializer.SmackInitializer

class SASLProvidedSmackInitializer : SmackInitializer {
    override fun initialize(): List<Exception> {
        SASLAuthentication.registerSASLMechanism(SASLPlainMechanism())
        return emptyList()
    }
}
