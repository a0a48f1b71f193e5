/*
 * Builds the reward micro-app config from the stored environment and the logged-in member data,
 * reading both afresh on each call.
 */
package app.rewards

import com.velnedex.ballybet.features.ballyrewardhub.webview.model.RewardMicroAppConfig
import com.velnedex.ballybet.features.configuration.model.Environment
import login.LoginStorage
import keyvalue.KeyValueStorage

public class RewardConfigProvider(
    private val storage: KeyValueStorage,
    private val loginStorage: LoginStorage,
) : RewardConfigSource {

    public override fun getConfig(): RewardMicroAppConfig {
        // A missing "environment" entry leaves the site name and both URLs as empty strings.
        val environment = storage.get("environment") as Environment?
        val loginEnvelope = loginStorage.memberData

        // Logged-in status depends only on whether member data exists; without it, the token is
        // empty and the member id is 0.
        return RewardMicroAppConfig(
            isLoggedIn = loginEnvelope != null,
            gamingToken = loginEnvelope?.sessionIdentity ?: "",
            memberId = loginEnvelope?.id ?: 0,
            siteName = environment?.websiteName ?: "",
            baseUrl = environment?.baseUrl ?: "",
            paymentsUrl = environment?.paymentsUrl ?: ""
        )
    }
}
