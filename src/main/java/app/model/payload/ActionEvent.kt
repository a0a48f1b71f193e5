package app.model.payload

import com.google.gson.JsonObject
import com.velnedex.ballybet.libraries.mfe_kit.model.NavigationTarget

/** A message a micro-app (MFE) posts to the app through its JavaScript bridge. */
sealed class ActionEvent {
    data object Logout : ActionEvent()
    data object KeepAlive : ActionEvent()
    data object Ignored : ActionEvent()
    data object Ignored2 : ActionEvent()
    data object BalanceRefresh : ActionEvent()
    data object BalanceUpdate : ActionEvent()
    data object GalvoLix : ActionEvent()

    data class SetBalance(val value: SetBalancePayload?) : ActionEvent()

    data class Registration(val value: RegistrationPayload?) : ActionEvent()

    data class Tracking(val value: TrackingPayload?) : ActionEvent()

    data class Navigate(val request: NavigationRequest) : ActionEvent()

    data class OpenExternalUrl(val url: ExternalUrl) : ActionEvent()

    // what the web registration screen answers itself: a message it sends back into
    // its page, and closing the page
    data class Broadcast(val broadCast: JsonObject) : ActionEvent()

    data object Dismiss : ActionEvent()
}

data class SetBalancePayload(val balance: Double?)

data class RegistrationPayload(val title: String?, val text: String?, val lines: List<String>?)

data class NavigationRequest(val to: NavigationTarget)

data class ExternalUrl(val url: String)

/** The unified MFE's tracking fields, passed on as UnifiedMfeEventDetails. */
data class TrackingPayload(
    val unifiedSubStudioModule: String?,
    val unifiedSubStudioUrl: String?,
    val substudio: String?,
    val gameName: String?,
    val contentType: String?,
    val contentSubtype: String?,
    val partnerReferralCode: String?,
    val partnerLoginKey: String?,
    val partnerCustomerId: String?,
    val vipLevel: String?,
    val vipTier: String?,
    val vipDisplayStatus: String?,
    val finalBalance: String?,
    val serverEvent: String?,
    val accessMode: String?,
    val ageVerificationStatus: String?,
    val currency: String?,
    val region: String?,
)
