/*
 * Adapts KeepAliveApi to SuspendAction, so invoking the action calls keepAlive.
 */
package app.flow

import keepalive.KeepAliveApi
import account.verification.SuspendAction

class KeepAliveSuspendAdapter(
    private val keepAliveApi: KeepAliveApi
) : SuspendAction {

    override suspend fun invoke() {
        keepAliveApi.keepAlive()
    }

}
