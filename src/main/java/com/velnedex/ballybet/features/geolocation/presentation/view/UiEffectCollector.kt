/*
 * Turns view model events into activity actions: Close finishes the activity, OpenUrl opens its
 * url in a web view without a close button, and any other event is ignored.
 */
package com.velnedex.ballybet.features.geolocation.presentation.view

import app.ui.state.DownloadPartnerAppEvent
import kotlinx.coroutines.flow.FlowCollector

class UiEffectCollector<T>(
    private val activity: DownloadPartnerAppActivity
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        (value as DownloadPartnerAppEvent)
            .apply {
                // Inside apply, this is the event, so the is check smart-casts it and url reads
                // the field of OpenUrl.
                when {
                    this is DownloadPartnerAppEvent.Close -> activity.finish()
                    this is DownloadPartnerAppEvent.OpenUrl -> {
                        activity.featureNavigator.launchWebView(
                            context = activity,
                            link = url,
                            showCloseButton = false
                        )
                    }
                    else -> Unit
                }
            }
    }
}
