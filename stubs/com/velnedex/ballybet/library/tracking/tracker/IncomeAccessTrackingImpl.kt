package com.velnedex.ballybet.library.tracking.tracker

import com.velnedex.ballybet.library.trackingcontract.acquisition.AcquisitionType

/**
 * Stand-in for the Income Access affiliate tracker (an advertising service, not rebuilt here). It
 * sends nothing: it keeps the events this process reported, with their parameters and campaign.
 */
class IncomeAccessTrackingImpl {
    class Reported(val event: AcquisitionType, val params: Map<String, String>, val campaignId: String?)

    val reported = mutableListOf<Reported>()

    fun trackAcquisition(event: AcquisitionType, params: Map<String, String>, campaignId: String?) {
        reported += Reported(event, params, campaignId)
    }
}
