package app.config3

import androidx.navigation.NavController
import app.tracking4.AnalyticsTracker
import com.velnedex.ballybet.library.trackingcontract.model.EventDetails
import com.velnedex.ballybet.library.trackingcontract.model.FireBaseEventProperty.Action
import com.velnedex.ballybet.library.trackingcontract.model.FireBaseEventProperty.Category
import com.velnedex.ballybet.library.trackingcontract.model.FireBaseEventProperty.EventName
import com.velnedex.ballybet.library.trackingcontract.model.FireBaseEventProperty.Label
import com.velnedex.ballybet.ui.features.main.view.common.NavHeaderView
import navigation.FeatureNavigator

internal class ToolbarNavigationHandler(
    private val navController: NavController,
    private val toolbarView: NavHeaderView,
    private val featureNavigator: FeatureNavigator,
    private val behaviorTrackerHandler: AnalyticsTracker,
) {
    /**
     * Every event is logged under the app header category with a click action; only name and label
     * vary, and the third argument is always null.
     */
    fun trackClick(eventName: EventName, label: Label) {
        behaviorTrackerHandler.trackFirebaseEvent(
            eventName,
            EventDetails(
                category = Category.APP_HEADER,
                action = Action.CLICK,
                label = label
            ),
            null
        )
    }
}
