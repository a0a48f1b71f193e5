/*
 * Asks Firebase Messaging for the device token and passes it on through TokenCallbackAdapter.
 */
package push

import com.google.firebase.messaging.FirebaseMessaging
import token.TokenProvider

class FirebaseTokenProvider(private val firebaseMsg: FirebaseMessaging) : TokenProvider {

    override fun fetchToken(callback: (String) -> Unit) {
        firebaseMsg.token.addOnCompleteListener(TokenCallbackAdapter(callback))
    }
}
