package com.velnedex.ballybet.library.trackingcontract.model

/**
 * Details of a unified MFE tracking event: the event fields the Firebase tracker sends and the
 * sub-studio fields UnifiedMfeEventHandler copies from the MFE's tracking payload.
 */
data class UnifiedMfeEventDetails(
    val category: String? = null,
    val section: String? = null,
    val name: String? = null,
    val label: String? = null,
    val action: String? = null,
    val value: String? = null,
    val units: String? = null,
    val position: String? = null,
    val secondaryName: String? = null,
    val gameId: String? = null,
    val orientation: String? = null,
    val host: String? = null,
    val campaignName: String? = null,
    val sectionIndex: String? = null,
    val component: String? = null,
    val element: String? = null,
    val purpose: String? = null,
    val unifiedSubStudioModule: String? = null,
    val unifiedSubStudioUrl: String? = null,
    val substudio: String? = null,
    val gameName: String? = null,
    val contentType: String? = null,
    val contentSubtype: String? = null,
    val partnerReferralCode: String? = null,
    val partnerLoginKey: String? = null,
    val partnerCustomerId: String? = null,
    val vipLevel: String? = null,
    val vipTier: String? = null,
    val vipDisplayStatus: String? = null,
    val finalBalance: String? = null,
    val serverEvent: String? = null,
    val accessMode: String? = null,
    val ageVerificationStatus: String? = null,
    val currency: String? = null,
    val region: String? = null,
)
