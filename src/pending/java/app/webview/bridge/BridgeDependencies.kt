package app.webview.bridge

import app.acquisition.AcquisitionTracker
import app.googlepay.GooglePayHandler
import app.help.HelpUrlProvider
import app.tracking4.AnalyticsTracker
import trackingstorage.TrackingStorageManager
import config.provider.ConfigRepository
import xj.h_2

class BridgeDependencies(
    val gson: h_2,
    val helpUrlProvider: HelpUrlProvider,
    val acquisitionTracker: AcquisitionTracker,
    val trackingStorageManager: TrackingStorageManager,
    val behaviorTrackerHandler: AnalyticsTracker,
    val configurationManager: ConfigRepository,
    val googlePayHandler: GooglePayHandler
)
