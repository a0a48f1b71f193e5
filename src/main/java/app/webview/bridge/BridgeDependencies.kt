/*
 * Groups a Gson instance and six service objects as read-only properties so they can be passed as
 * one value. The class has no behavior of its own.
 */
package app.webview.bridge

import acquisition.AcquisitionTracker
import app.googlepay.GooglePayHandler
import help.HelpUrlProvider
import app.tracking4.AnalyticsTracker
import trackingstorage.TrackingStorageManager
import config.provider.ConfigRepository
import com.google.gson.Gson

class BridgeDependencies(
    val gson: Gson,
    val helpUrlProvider: HelpUrlProvider,
    val acquisitionTracker: AcquisitionTracker,
    val trackingStorageManager: TrackingStorageManager,
    val behaviorTrackerHandler: AnalyticsTracker,
    val configurationManager: ConfigRepository,
    val googlePayHandler: GooglePayHandler
)
