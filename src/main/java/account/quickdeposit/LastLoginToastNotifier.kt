/*
 * Formats the last-login timestamp passed to onError and queues it as toast text on a channel that
 * is read as a flow; a null timestamp or a disabled last-login toast feature sends nothing.
 */
package account.quickdeposit

import utils.DateUtils2
import config.AccountConfigProvider
import app.modules.ModuleConfigRegistry
import com.velnedex.ballybet.features.account.config.AccountFeatures
import core.features.isFeatureEnabled
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow

class LastLoginToastNotifier(
    private val dateUtils: DateUtils2,
    private val sdk: ModuleConfigRegistry
) : QuickDepositListener {

    /**
     * trySend does not suspend, so when the buffer is full the string is dropped; each string
     * reaches only one collector of the flow.
     */
    private val toastChannel = Channel<String>(Channel.BUFFERED)

    override fun getDataSource(): Flow<String> = toastChannel.receiveAsFlow()

    override fun onError(lastLoggedInMillis: String?) {
        if(lastLoggedInMillis != null && AccountConfigProvider.getAccountConfig(sdk).isFeatureEnabled(AccountFeatures.SHOW_LAST_LOGIN_TOAST)) {
            // lastLoggedInMillis must be numeric; toLong throws NumberFormatException here uncaught. A
            // null formatted result sends nothing.
            dateUtils.formatMillis(lastLoggedInMillis.toLong()).let {
                toastChannel.trySend(it)
            }
        }
    }

}
