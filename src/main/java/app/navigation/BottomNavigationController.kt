/*
 * Drives a bottom navigation bar and toolbar from NavController destination changes.
 * bindNavigation supplies the map of feature graphs and the callbacks, sets up the badge, and
 * registers this object as the destination listener. Each destination change then decides whether
 * the bar and toolbar are shown, which menu item is checked, and what title is shown.
 * navigateIfInGraph sends feature ids either into a registered graph or to the custom listener.
 * When it navigates, it passes the id as "destination_args" so the menu check can follow the
 * navigation.
 */
package app.navigation

import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.annotation.ColorInt
import androidx.annotation.IdRes
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavDestination.Companion.hierarchy
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavOptions
import app.modules.ModuleConfigRegistry
import app.navigation.route.NavGraphInfoLocal
import app.tracking4.AnalyticsTracker
import com.velnedex.ballybet.core.navigation.models.VerticalType
import com.velnedex.ballybet.R
import com.velnedex.ballybet.library.trackingcontract.model.EventDetails
import com.velnedex.ballybet.library.trackingcontract.model.FireBaseEventProperty
import com.velnedex.ballybet.ui.features.featurenavigator.item.CasinoNavigationItem
import com.velnedex.ballybet.ui.features.featurenavigator.item.SportsNavigationItem
import com.velnedex.ballybet.ui.features.main.view.common.NavHeaderView
import com.google.android.material.bottomnavigation.BottomNavigationView
import navigation.FeatureNavigator
import geofencing.GeoFencingManager
import navigationitem.NavigationItem
import sportsbadge.SportsBadgeUseCase
import java.util.regex.Pattern

class BottomNavigationController(
    val navController: NavController,
    val navigationView: BottomNavigationView,
    private val toolbarView: NavHeaderView,
    private val featureNavigator: FeatureNavigator,
    private val behaviorTrackerHandler: AnalyticsTracker,
    val sdk: ModuleConfigRegistry,
    private val geoFencingManager: GeoFencingManager,
    private val sportsBadgeUseCase: SportsBadgeUseCase,
) : NavController.OnDestinationChangedListener {

    /**
     * Keyed by feature graph id and set only in bindNavigation, so navigateIfInGraph and
     * selectNavigationItem throw UninitializedPropertyAccessException if called earlier.
     */
    private lateinit var navGraphInfoMap: LinkedHashMap<Int, NavGraphInfoLocal>

    private lateinit var switchVerticalListener: (VerticalType, String) -> Unit
    private lateinit var customNavigationListener: (Int) -> Unit

    /**
     * The toolbar and bar are visible only for destinations under a registered graph's start
     * destination. A null label takes the true branch of updateTitle, which clears the title.
     */
    override fun onDestinationChanged(controller: NavController, destination: NavDestination, arguments: Bundle?
    ) {
        val hideBottomNavigationMenu = selectPreviousNavigationItem(destination, controller, arguments)
        toolbarView.visibility = if (hideBottomNavigationMenu) View.VISIBLE else View.GONE
        navigationView.visibility = if (hideBottomNavigationMenu) View.VISIBLE else View.GONE

        // Destinations whose label contains "Popup" leave the title unchanged.
        if (destination.label == null) {
            updateTitle(true, destination, arguments)
        } else if (!destination.label.toString().contains(("Popup"))) {
            updateTitle(hideBottomNavigationMenu, destination, arguments)
        }
    }


    private fun selectPreviousNavigationItem(
        destination: NavDestination,
        controller: NavController,
        arguments: Bundle?
    ): Boolean {
        val destinations = navGraphInfoMap.values.map { it.startDestination }

        // True when the destination or any parent in its hierarchy is the start destination of any
        // registered graph.
        val  isBottomNavigableDestination =
            destination.hierarchy.any { currentDestination ->
                destinations.any { destinationId ->
                    currentDestination.id == destinationId
                }
            }

        if (isBottomNavigableDestination) {
            // With a bundle lacking the key, getInt yields 0, and unless a menu item has id 0, the
            // first item is checked instead.
            val id = arguments?.getInt("destination_args")
            val item = id?.let { navigationView.menu.findItem(id) }
            if (id != null && item != null) {
                item.isChecked = true
            } else {
                navigationView.menu.getItem(0).isChecked = true
            }
        }
        return isBottomNavigableDestination
    }

    @ColorInt
    private fun getBadgeColor(colorKey: String): Int {
        val badgeBgColorHex = sportsBadgeUseCase.sportsBadgeBackgroundColor
        val badgeTextColorHex = sportsBadgeUseCase.sportsBadgeTextColor

        return when (colorKey) {
            "BadgeTextColor" -> badgeTextColorHex?.toColor()
                ?: navigationView.context.getColor(R.color.badge_text_color)
            "BadgeBackgroundColor" -> badgeBgColorHex?.toColor()
                ?: navigationView.context.getColor(R.color.badge_bg_color)
            else -> -1
        }
    }

    private fun String.toColor() = Color.parseColor(this)

    /**
     * Navigates to the given destination.
     * If it belongs to one of the main navigation graphs, navigates to that graph and passes the id as argument.
     * Otherwise, hands the id to the custom navigation listener.
     */
    fun navigateIfInGraph(@IdRes featureGraphId: Int): Boolean {
        // The page shown already is kept: a tab within it is switched by the page itself.
        val info = navGraphInfoMap[featureGraphId]
        // Already on that graph's start destination, nothing is navigated and true is returned.
        if (info != null && navController.currentDestination?.id == info.startDestination) return true
        // -1 marks an id absent from the map; such ids go to customNavigationListener and the
        // method returns false.
        val id = info?.id ?: -1
        if (id != -1) {
            val startDestination = navController.graph.findStartDestination().id
            // Pops back to the start destination without removing it.
            val navOptions = NavOptions.Builder().setLaunchSingleTop(true)
                .setPopUpTo(startDestination, false).build()
            // featureGraphId is sent as destination_args so selectPreviousNavigationItem can check
            // the matching menu item when the destination arrives.
            val args = Bundle()
            args.putInt("destination_args", featureGraphId)

            navController.navigate(id, args, navOptions)
            return true
        }
        customNavigationListener.invoke(featureGraphId)
        return false
    }

    /**
     * Clears the title when the bar is shown. Otherwise it uses the label, or app_name when there
     * is no label.
     */
    private fun updateTitle(hideBottomNavigationMenu: Boolean, destination: NavDestination, arguments: Bundle?) {
        if (hideBottomNavigationMenu) {
            toolbarView.setTitle(null)
        } else {
            var title: CharSequence? = destination.label
            if (title == null) {
                title = toolbarView.context.getString(R.string.app_name)
            } else {
                val label = title.toString()
                // matches() requires the whole label to be one placeholder. For "{teamName}" with
                // teamName "Lions" in arguments the title is "Lions", while "Bet {x}" is shown
                // unchanged.
                val matcher = Pattern.compile("\\{(.+?)\\}").matcher(label)
                if (matcher.matches()) {
                    val fromAttribute = matcher.group(1)
                    // A missing key keeps the raw label as the title, and null arguments give a
                    // null title.
                    title = arguments?.getString(fromAttribute, label)
                }
            }
            toolbarView.setTitle(title)
        }
    }

    /**
     * Must run before the other public methods. The destination listener is added last, so the map
     * and callbacks are set before any destination callback reaches this object.
     */
    fun bindNavigation(
        navigationGraph: LinkedHashMap<Int, NavGraphInfoLocal>,
        navigationListener: (Int) -> Unit,
        itemSelectedListener: ((Int) -> Unit)?,
        switchVerticalListener: (VerticalType, String) -> Unit,
        ) {
        navGraphInfoMap = navigationGraph
        this.customNavigationListener = navigationListener
        this.switchVerticalListener = switchVerticalListener

        val badgeText = sportsBadgeUseCase.sportsBadgeText
        // Menu item id of the badged bottom navigation item.
        val badge = navigationView.getOrCreateBadge(2131362329)
        // The badge is hidden when there is no badge text; offset, text and colours are applied
        // only when it is shown.
        badge.setVisible(badgeText != null)
        if (badgeText != null) {
            badge.verticalOffset = 10
            badge.text = badgeText
            badge.badgeTextColor = getBadgeColor("BadgeTextColor")
            badge.backgroundColor = getBadgeColor("BadgeBackgroundColor")
        }

        // Selections are handled by NavigationItemListener, which is given this controller and the
        // optional itemSelectedListener.
        navigationView.setOnItemSelectedListener(
            NavigationItemListener(this, itemSelectedListener)
        )

        navController.addOnDestinationChangedListener(this)
    }

    /**
     * Checks the menu item of the given navigation item; casino items are also navigated to.
     */
    fun selectNavigationItem(navigatorItem: NavigationItem){
        // Casino items are checked and then navigated to. Sports items are only checked, and other
        // item types are ignored. A menu without the item's id is left unchanged.
        when (navigatorItem) {
            is CasinoNavigationItem -> {
                navigatorItem.let {
                    navigationView.menu.findItem(it.id)?.isChecked = true
                }
                navigateIfInGraph(navigatorItem.id)
            }
            is SportsNavigationItem -> {
                navigatorItem.let {
                    navigationView.menu.findItem(it.id)?.isChecked = true
                }
            }
        }
    }

    /**
     * Logs the click under the given event name in the bottom-nav-bar category with a click
     * action, using clickLocation as the label.
     */
    fun trackNavClick(name: FireBaseEventProperty.EventName, clickLocation: FireBaseEventProperty.Label) {
        val eventDetails = EventDetails(
            category = FireBaseEventProperty.Category.APP_BOTTOM_NAV_BAR,
            action = FireBaseEventProperty.Action.CLICK,
            label =clickLocation ,
        )
        behaviorTrackerHandler.trackFirebaseEvent(name, eventDetails, null)
    }
}
