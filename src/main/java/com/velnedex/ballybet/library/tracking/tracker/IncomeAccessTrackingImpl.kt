package com.velnedex.ballybet.library.tracking.tracker

import analytics.tracking.AppsFlyerIdSource
import com.velnedex.ballybet.library.trackingcontract.acquisition.AcquisitionType
import config.provider.ConfigRepository
import jd.TrackingNetworkApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import tracking.TrackingDataProvider
import utils.DateUtils2

/**
 * Reports an acquisition event to Income Access (the affiliate tracker): one call to the address
 * the tracking configuration names, for each event it gives an event id. A registration carries
 * the member as playerid. The call's result is not acted on.
 */
class IncomeAccessTrackingImpl(
    private val configRepository: ConfigRepository,
    private val trackingData: TrackingDataProvider,
    private val trackingNetworkApi: TrackingNetworkApi,
    private val deviceIdSource: AppsFlyerIdSource,
    private val dateUtils: DateUtils2,
    private val scope: CoroutineScope,
) {
    fun trackAcquisition(event: AcquisitionType, params: Map<String, String>, campaignId: String?) {
        // The tracking document is there once the configuration manager fetched it.
        val config = runCatching { configRepository.trackingConfiguration.incomeAccess }.getOrNull() ?: return
        val url = config.url ?: return
        val eventId = config.eventIds[event.name] ?: return
        val query = linkedMapOf<String, Any?>()
        if (event == AcquisitionType.REGISTRATION_SUCCESS) {
            query["playerid"] = params["memberId"] ?: trackingData.memberId
        }
        query["EventID"] = eventId
        query["EndUserKey"] = config.endUserKey
        query["MerchantID"] = config.merchantId
        query["ActionDate"] = dateUtils.getNowFormatted()
        query["clientdb"] = config.clientDb
        query["AppID"] = config.appId
        query["DeviceID"] = deviceIdSource.getAppsFlyerId().value
        query["ApplicationName"] = config.applicationName
        campaignId?.let { query["CampaignID"] = it }
        scope.launch { trackingNetworkApi.trackIncomeAccess(url, query.filterValues { it != null }) }
    }
}
