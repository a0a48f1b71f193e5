package casino.sdk.adapter

import sdk.SharedSdk
import util.StringUtils

/**
 * Reads the device id, the access token (possibly null) and the locale from the shared SDK on
 * every access. The locale tag joins the device's language and country.
 */
internal class SdkInfoAdapter(private val casinoSharedSdk: SharedSdk) : SdkInfo {
    override val deviceId: String get() = casinoSharedSdk.deviceInfo.deviceId()
    override val accessToken: String? get() = casinoSharedSdk.tokenStore.accessToken()
    override val localeTag: String get() = StringUtils.joinLocale(casinoSharedSdk.deviceInfo.language(), casinoSharedSdk.deviceInfo.country())
}
