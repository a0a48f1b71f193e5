package tracking

import app.tracking4.AnalyticsTracker

/** The web page's analytics: its events go to the app's tracker. */
class TrackWebViewAnalyticEventsUseCase(val analyticsTracker: AnalyticsTracker)
