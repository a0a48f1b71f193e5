/*
 * Hosts the developer configuration screens: it inflates the layout, takes the NavController from
 * the layout's nav host fragment and makes the toolbar an action bar driven by that controller.
 * Toolbar navigation clicks go to ToolbarNavigationListener, and the options menu's close item
 * finishes the activity.
 */
package com.velnedex.ballybet.features.devconfig

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import androidx.navigation.NavController
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupActionBarWithNavController
import com.velnedex.ballybet.R
import dagger.hilt.android.AndroidEntryPoint
import databinding.DevConfigBinding
import listener.ToolbarNavigationListener

@AndroidEntryPoint
class DevConfigActivity : Hilt_DevConfigActivity() {
    private lateinit var binding: DevConfigBinding
    private lateinit var navController: NavController

    companion object {
        private const val DEFAULT_INDEX = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DevConfigBinding.inflate(layoutInflater)

        // The nav host fragment is created while the layout is inflated
        val navHost = supportFragmentManager
            .findFragmentById(R.id.navHostFragment) as NavHostFragment
        navController = navHost.navController
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)

        // Only the graph's start destination counts as top level, so the toolbar shows an up arrow
        // on every other destination and none on the start one.
        val appBarConfiguration = AppBarConfiguration(setOf(navController.graph.findStartDestination().id))
        setupActionBarWithNavController(navController, appBarConfiguration)
        // Set after the action bar setup, so the toolbar's navigation button is handled by
        // ToolbarNavigationListener rather than by the action bar's default up handling.
        binding.toolbar.setNavigationOnClickListener(ToolbarNavigationListener(this))
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val inflater: MenuInflater = menuInflater
        inflater.inflate(R.menu.environment_menu, menu)
        // Returning true is what makes the inflated menu show.
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_close -> {
                finish()
                // Close is consumed here; every other item returns false so it stays unhandled by
                // this method.
                true
            }
            else -> false
        }
    }
}
