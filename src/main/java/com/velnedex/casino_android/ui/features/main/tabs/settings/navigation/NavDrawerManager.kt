/*
 * Builds a tree of CasinoMenuItem nodes from the side-menu configuration, shows one level of it in
 * the drawer's ListView and handles taps on its rows. The menu comes from the remote venture
 * configuration, or else from a raw JSON resource chosen by login and suppression state.
 * initDrawer must run first, since it fills the tree and finds the list. The adapter is rebuilt
 * whenever currentNavigationParent changes, and a tapped leaf is tracked, passed to the activity's
 * callback and followed by a reset to the root.
 */
package com.velnedex.casino_android.ui.features.main.tabs.settings.navigation

import android.content.Context
import android.view.View
import android.widget.AdapterView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import com.velnedex.casino_android.ui.features.main.MainActivity
import com.velnedex.core.legacy.network.model.MenuElement
import com.velnedex.core.legacy.network.model.MenuStructure
import com.velnedex.core.managers.RemoteVentureConfigurationManager
import com.velnedex.core.preferences.SharedPreferenceManager
import com.velnedex.core.tracking.TrackerFactory
import com.velnedex.core.tracking.behaviour.TrackingDimensionProvider
import com.velnedex.core.tracking.behaviour.event.TrackingEvent
import com.velnedex.core.utils.TrackingUtils
import com.velnedex.monopolycasinospain.R
import com.google.gson.Gson
import java.io.InputStream
import java.io.InputStreamReader

class NavDrawerManager(private val drawerLayout: LinearLayout, private val context: Context) : AdapterView.OnItemClickListener {
    @Suppress("JoinDeclarationAndAssignment")
    private val isSuppressed: Boolean
    private var navigationItems = arrayListOf<CasinoMenuItem>()
    private var drawerList: ListView? = null
    /**
     * The submenu now on screen, or null at the root.
     */
    var currentNavigationParent: CasinoMenuItem? = null
        private set

    init {
        // Read once at construction, so a later change only takes effect with a new manager.
        isSuppressed = SharedPreferenceManager.isUserMarketingSuppressed.get(false)
    }

    /**
     * Releases the subscriptions of the adapter currently attached to the list.
     */
    fun onDestroy() {
        val adapter = drawerList?.adapter
        if (adapter != null && adapter is NavigationCustomAdapter) {
            adapter.onDestroy()
        }
    }

    fun initDrawer(isLoggedIn: Boolean) {
        navigationItems.clear()
        val menu = getMenuStructure(isLoggedIn, isSuppressed)
        navigationItems = createTree(null, menu.elements)

        drawerList = drawerLayout.findViewById(R.id.drawer_list)
        updateAdapter()
        drawerList?.onItemClickListener = this
    }

    /**
     * Searches each root subtree depth-first and opens the first item with a matching title; with
     * no match the list stays as it is.
     */
    fun updateAdapter(title: String) {
        navigationItems.forEach {
            val item = findItem(it, title)
            if (item != null) {
                updateAdapter(item)
                return
            }
        }
    }

    /**
     * Returns menuItem itself on an equal title, else the first match among its descendants in
     * list order, else null.
     */
    private fun findItem(menuItem: CasinoMenuItem, title: String?): CasinoMenuItem? {
        if (menuItem.title == title) {
            return menuItem
        } else if (menuItem.subItems.orEmpty().isNotEmpty()) {
            menuItem.subItems?.forEach {
                val item = findItem(it, title)
                if (item != null) {
                    return item
                }
            }
        }
        return null
    }

    /**
     * With null, shows the drawer title and all root items; otherwise hides the title, marks the
     * parent tapped and lists the parent followed by its children, so row 0 is the parent.
     */
    private fun updateAdapter(currentNavigationParent: CasinoMenuItem? = null) {
        this.currentNavigationParent = currentNavigationParent
        drawerList?.run {
            adapter = if (currentNavigationParent == null) {
                drawerLayout.findViewById<TextView>(R.id.drawer_title).visibility = View.VISIBLE
                NavigationCustomAdapter(this@NavDrawerManager.context, navigationItems.toTypedArray())
            } else {
                drawerLayout.findViewById<TextView>(R.id.drawer_title).visibility = View.GONE
                currentNavigationParent.tapped = true
                NavigationCustomAdapter(this@NavDrawerManager.context, currentNavigationParent.toArrayList().toTypedArray())
            }
        }
    }

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // Inside a submenu, position 0 is the parent itself and the rest are its children
        var selected: CasinoMenuItem? = null
        currentNavigationParent?.let { currentItem ->
            if (position == 0) {
                // Tapping the parent row goes up one level; a first-level submenu has a null
                // parent, so the root list returns.
                updateAdapter(currentItem.parent)
                return
            }
            // For example, position 3 in a submenu selects subItems[2].
            selected = currentItem.subItems?.get(position - 1)
        }
        // At the root, selected stays null and position indexes navigationItems directly.
        val item = selected ?: navigationItems[position]

        // Items with children open as a submenu instead of following a link.
        if (item.subItems.orEmpty().isNotEmpty()) {
            updateAdapter(item)
        } else {
            // If this link is a debug menu reference, we want to open a debug menu page instead of a single link
            if (displayDebugMenu(item)) return

            // The dimension provider is reset before the item's link is saved as the Name
            // dimension for this event.
            TrackerFactory.getDimensionProvider().reset()
            TrackerFactory.getDimensionProvider().save(TrackingDimensionProvider.Dimension.Name, item.link)
            TrackingUtils.trackEvent(
                TrackingEvent("App - Menu", "Click", "Menu Item"),
                false
            )
            getCallback()?.handleLink(item.link)
            // After a link is handled the drawer returns to the root list.
            updateAdapter()
        }
    }

    /**
     * The context passed in must be a MainActivity, or this cast throws.
     */
    private fun getCallback(): NavDrawer? = (context as MainActivity).settingsCallback

    /**
     * Display debug menu given specific inputs
     *
     * @param item
     * - A @CasinoMenuItem which relates to the selected menu element
     *
     * @return
     * - The returned boolean indicates whether this link is kept within the debug menu or not*/
    private fun displayDebugMenu(item: CasinoMenuItem): Boolean = false

    /**
     * A null remote side menu falls back to the bundled JSON resource.
     */
    private fun getMenuStructure(isLoggedIn: Boolean, isSuppressed: Boolean): MenuStructure =
        RemoteVentureConfigurationManager.getSideMenu(isLoggedIn, isSuppressed) ?: getMenuFromFile(isLoggedIn, isSuppressed)

    private fun getMenuFromFile(isLoggedIn: Boolean, isSuppressed: Boolean): MenuStructure {
        val inputStream = getInputStream(isLoggedIn, isSuppressed)
        // The JSON must hold an array of MenuElement objects at its top level.
        val menuStructure = MenuStructure(Gson().fromJson(InputStreamReader(inputStream), Array<MenuElement>::class.java))
        inputStream.close()
        return menuStructure
    }

    private fun getInputStream(isLoggedIn: Boolean, isSuppressed: Boolean): InputStream =
        context.resources.openRawResource(
            when {
                // Suppression only matters when logged in: a logged-out user gets menu_logged_out
                // whether suppressed or not.
                isSuppressed && isLoggedIn -> R.raw.menu_suppressed
                !isSuppressed && isLoggedIn -> R.raw.menu_logged_in
                else -> R.raw.menu_logged_out
            }
        )

    /**
     * Maps elements to nodes under parent in their order; an element with a null or blank title is
     * dropped along with all its children, and a null or empty children list leaves subItems null.
     */
    private fun createTree(parent: CasinoMenuItem?, elements: Array<MenuElement>): ArrayList<CasinoMenuItem> {
        val nodes = arrayListOf<CasinoMenuItem>()
        elements.forEach { element ->
            val title = element.title
            if (!title.isNullOrBlank()) {
                // Not all items will have links, so we just send the url (possibly empty string/null)
               val navDrawerItem = CasinoMenuItem(title, element.relativeUrl, parent)
               val children = element.children
               if (!children.isNullOrEmpty()) {
                    navDrawerItem.subItems = createTree(navDrawerItem, children)
               }
               nodes.add(navDrawerItem)
            }
        }
        return nodes
    }
}
