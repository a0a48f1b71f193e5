package com.velnedex.core.legacy.network.model

/**
 * Most flags are nullable Booleans, so an absent setting reads as null rather than false. Only
 * xmppRemoteConfigMessageKeys and customCookies are declared non-null. Welrorel settings appear
 * twice, as welrorelConfiguration and isWelrorelEnabled.
 */
class Features(
        val dynamicDFG: Boolean?,
        val onboardingExperienceAppConfiguration: RemoteOXAConfig?,
        val marketingSuppressionSupported: Boolean?,
        val communityJackpotEnabled: Boolean?,
        val pointsEnabled: Boolean?,
        val voiceSearchEnabled: Boolean?,
        val afUnifiedDeepLinkEnabled: Boolean?,
        val paymentsLobbyRGUrl: String?,
        val xmppWebSocketConfig: XMPPConfiguration?,
        val xmppRemoteConfigMessageKeys: XMPPRemoteConfigMessageKeys,
        val timeZone: String?,
        val customCookies: Map<String, String>,
        val paymentHistoryAppEnabled: Boolean?,
        val welrorelConfiguration: WelrorelConfiguration?,
        val sharedpreferencesKeys: Array<String>?,
        val isWelrorelEnabled: Boolean?,
        val updateBankDetailsPL: Boolean?,
        val startDateIncludesToday: Boolean?,
        val expiryDateIncludesToday: Boolean?,
        val cookiesPopup: Boolean?,
        val ipCheckIntervalInSeconds: Int?,
        val mobileVerification: Boolean?,
        val otpConfiguration: OTPConfiguration?,
        val supportChatReplacementRedirectionURL: String?,
        val jackpotConfiguration: JackpotConfiguration?,
        val maintenancePopupConfiguration: MaintenancePopupConfiguration?
)
