/*
 * Hosts the settings side menu: once the view exists it builds a NavDrawerManager over the root
 * layout and loads the menu for the current login state. After recreation it reopens the submenu
 * whose title was saved, and it releases the manager's adapter subscriptions on destroy.
 */
package com.velnedex.casino_android.ui.features.main.tabs.settings

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import com.velnedex.casino_android.ui.features.main.tabs.settings.navigation.NavDrawerManager
import com.velnedex.core.preferences.SharedPreferenceManager
import com.velnedex.core.ui.base.BaseFragment
import com.velnedex.monopolycasinospain.R

class SettingsFragment : BaseFragment() {
    private var navDrawerManager: NavDrawerManager? = null

    override fun getContentView(): Int = R.layout.fragment_settings

    override fun onResume() {
        super.onResume()

        updateStatusBarWithColorRes(R.color.status_bar_color_settings_menu)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The root view of fragment_settings must be a LinearLayout, or this cast throws.
        navDrawerManager = NavDrawerManager(view as LinearLayout, requireContext())
        navDrawerManager?.initDrawer(SharedPreferenceManager.memberId.exists())

        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey(KEY_SELECTED_MENU_ITEM)) {
                navDrawerManager?.updateAdapter(savedInstanceState.getString(KEY_SELECTED_MENU_ITEM, ""))
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        navDrawerManager?.currentNavigationParent?.let {
            // Only the title is saved, so restoring opens the first menu item with that title.
            outState.putString(KEY_SELECTED_MENU_ITEM, it.title)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        navDrawerManager?.onDestroy()
    }

    companion object {
        private const val KEY_SELECTED_MENU_ITEM = "Selected menu item"
    }
}
